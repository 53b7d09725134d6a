package app.share.dialog;

import com.ralsavex.base.page.BaseActivity;

import app.share.api.ShareCallback;

/**
 * Ends the busy state that saving the poster set on the activity, and shows the outcome through
 * the dialog's save toast. A cancelled permission request saves nothing and shows no toast.
 */
public class SaveImageCallback implements ShareCallback {

    public final PersonalShareDialog dialog;
    public final BaseActivity activity;

    public SaveImageCallback(PersonalShareDialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String platformName) {
        activity.setOnBusy(false);
        PersonalShareDialog.showSaveResultFor(dialog, true);
    }

    @Override
    public void onCancel() {
        activity.setOnBusy(false);
    }

    @Override
    public void onFailure(String message) {
        activity.setOnBusy(false);
        PersonalShareDialog.showSaveResultFor(dialog, false);
    }
}
