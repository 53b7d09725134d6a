/*
 * Aliases for the channel id and channel name arrays that NotificationHelper indexes.
 */
package app.notification;

import com.ralsavex.huntersopentandard.R;

public final class NotificationResources {
    public static final int notification_id = R.array.notification_id;
    public static final int notification_name = R.array.notification_name;
}
