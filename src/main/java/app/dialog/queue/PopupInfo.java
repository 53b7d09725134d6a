package app.dialog.queue;

/**
 * A popup's entry in the popup queue.
 */
public class PopupInfo {

    public String id;
}
