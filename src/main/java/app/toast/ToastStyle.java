package app.toast;

/**
 * The look a toast is asked for. The H5 toast ability names four of them: success, fail, alert and
 * none (a plain text). The other names the callers use each stand for one of the four.
 */
public class ToastStyle {

    public static final ToastStyle NONE = new ToastStyle("none");
    public static final ToastStyle SUCCESS = new ToastStyle("success");
    public static final ToastStyle FAIL = new ToastStyle("fail");
    public static final ToastStyle ALERT = new ToastStyle("alert");

    public static final ToastStyle DEFAULT = NONE;
    public static final ToastStyle NORMAL = NONE;
    public static final ToastStyle normal = NONE;
    public static final ToastStyle defaultStyle = NONE;
    public static final ToastStyle INFO = NONE;
    public static final ToastStyle info = NONE;

    public static final ToastStyle success = SUCCESS;

    public static final ToastStyle ERROR = FAIL;
    public static final ToastStyle error = FAIL;
    public static final ToastStyle FAILURE = FAIL;
    public static final ToastStyle NETWORK_ERROR = FAIL;

    public static final ToastStyle WARNING = ALERT;
    public static final ToastStyle WARN = ALERT;
    public static final ToastStyle TIP = ALERT;
    public static final ToastStyle PROMPT = ALERT;
    public static final ToastStyle NOTICE = ALERT;

    private final String name;

    ToastStyle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
