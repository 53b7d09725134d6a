/*
 * Dialog callback for the prompt saying a phone number is already bound. It keeps the fragment and
 * number passed to its constructor. When the dialog reports button position 1002, it asks that
 * fragment to request a captcha for the stored number; any other position does nothing.
 */
package app.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

/**
 * 手机号已绑定提示框的按钮回调
 *
 */
public class BindConfirmAction extends DialogSubscriber {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final ChangeMobilePhoneFragment fragment;

	/**
	 * 手机号.
	 */
	public final String phoneNumber;

	public BindConfirmAction(ChangeMobilePhoneFragment fragment, String phoneNumber) {
		this.fragment = fragment;
		this.phoneNumber = phoneNumber;

	}

	@Override
	public void onCallback(DialogCallbackEntity data) {
		// Returns early when the PatchProxy redirect reports that it has handled this call in
		// place of the body below.
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1796, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
			return;
		}

		if (data.position == 1002) {
			// A second redirect check, on the fragment's own hook, can also take over; the captcha
			// request runs only when that check declines.
			if (!PatchProxy.proxy(new Object[]{fragment, phoneNumber}, null, ChangeMobilePhoneFragment.changeQuickRedirect, true, 1786,
					new Class[]{ChangeMobilePhoneFragment.class, String.class}, Void.TYPE).isSupported) {
				fragment.requestCaptcha(phoneNumber);
			}
		}
	}
}
