package app.dialog.res.entity;

/**
 * What a dialog reports to its subscriber: the code of the choice made (1000 close, 1001 and 1002
 * for the two buttons, 1005 the image ...), under both names callers read it by, and the data
 * that goes with it.
 */
public class DialogCallbackEntity {

    public int position;

    /**
     * The same value as {@link #position}.
     */
    public int code;

    public Object data;

    public DialogCallbackEntity(int position) {
        this.position = position;
        this.code = position;
    }
}
