package app.dialog.command;

import app.dialog.common.CommonDialog;

/**
 * Shows what a share command led to: title, content and its buttons (1001, 1002), as
 * {@link CommonDialog}.
 */
public class ZzCommandControllerResultDialog extends CommonDialog {
}
