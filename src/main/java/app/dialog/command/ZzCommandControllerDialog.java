package app.dialog.command;

import app.dialog.common.CommonDialog;

/**
 * Asks what to do with a share command found on the clipboard: title, content and two buttons
 * (1001, 1002), as {@link CommonDialog}.
 */
public class ZzCommandControllerDialog extends CommonDialog {
}
