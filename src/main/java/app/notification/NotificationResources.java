package app.notification;

/**
 * Resource ids of the two string arrays read by NotificationHelper.createBuilder.
 */
public final class NotificationResources {
    public static final int notification_id = 2130903040;
    public static final int notification_name = 2130903041;
}
