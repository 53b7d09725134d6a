/*
 * Dialog callback for the change-phone prompt. It reaches the fragment through the
 * ChangePhoneCaptchaCaller given at construction. Positions 1000 and 1001 both reset the
 * fragment's inputs, and position 1002 calls LoginActivity.JumpToLoginActivityChangeMobile with
 * the fragment's activity. Any other position is ignored.
 */
package app.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

/**
 * 更换手机号提示框的按钮回调
 *
 */
public class ChangeMobileStatusHandler extends DialogSubscriber {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final ChangePhoneCaptchaCaller resultCallback;

	public ChangeMobileStatusHandler(ChangePhoneCaptchaCaller resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public void onCallback(DialogCallbackEntity data) {
		// Returns early when the PatchProxy redirect reports that it has handled this call.
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1809, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
			return;
		}
		switch (data.position) {
			case 1000:
			case 1001: {
				ChangeMobilePhoneFragment fragment = resultCallback.changeMobileFragment;
				// A redirect on the fragment's own hook can take over the reset; when it does, the
				// switch ends without calling resetInputs.
				if (PatchProxy.proxy(new Object[]{fragment}, null, ChangeMobilePhoneFragment.changeQuickRedirect, true, 1788,
						new Class[]{ChangeMobilePhoneFragment.class}, Void.TYPE).isSupported) {
					break;
				}
				fragment.resetInputs();
				break;
			}
			case 1002:
				// The three boolean flags are passed unchanged to the LoginActivity entry point.
				LoginActivity.JumpToLoginActivityChangeMobile(resultCallback.changeMobileFragment.getActivity(), false, true, true);
				break;
			default:
				break;
		}
	}
}
