package app.lib.ui.scanner;

import com.ralsavex.uilib.R;

/**
 * What the scanner's handlers tell each other: decode a preview frame or an album picture, the
 * outcomes, and quit.
 */
public final class DecodeMessages {
    public static final int decode = R.id.decode;
    public static final int decode_succeeded = R.id.decode_succeeded;
    public static final int decode_failed = R.id.decode_failed;
    public static final int decode_img = R.id.decode_img;
    public static final int decode_img_succeeded = R.id.decode_img_succeeded;
    public static final int decode_img_failed = R.id.decode_img_failed;
    public static final int auto_focus = R.id.auto_focus;
    public static final int restart_preview = R.id.restart_preview;
    public static final int quit = R.id.quit;

    private DecodeMessages() {
    }
}
