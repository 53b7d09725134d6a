/*
 * Declares no members of its own beyond what it inherits from CommonDialog.
 */
package app.download.task;

import app.dialog.common.CommonDialog;

public class TransferTask extends CommonDialog {

}
