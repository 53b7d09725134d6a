package app.dialog.res.view;

/**
 * A shown dialog, as its opener keeps it.
 */
public interface DialogHandle {

    /**
     * Closes the dialog.
     */
    void close();

    /**
     * Closes the dialog after its exit animations.
     */
    default void dismissWithAnim() {
        close();
    }
}
