package lib.shared.module.im.ui.util.text;

/**
 * 分享确认弹窗的文案
 */
public final class DialogTextFormatter {

    private DialogTextFormatter() {
    }

    public static String formatTitle(String userName) {
        return "发送给：" + (userName == null ? "" : userName);
    }

    /**
     * 留言，没有时为空
     */
    public static String formatContent(String message) {
        return message == null ? "" : message;
    }
}
