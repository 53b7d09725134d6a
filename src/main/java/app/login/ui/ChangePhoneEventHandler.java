/*
 * Dialog callback for the phone-change fragment that closes the page when the dialog reports
 * position 1002 and ignores every other position. Both this callback and the fragment's exit step
 * pass through Robust hooks first.
 */
package app.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;
import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class ChangePhoneEventHandler extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ChangeMobilePhoneFragment changeMobileFragment;

    public ChangePhoneEventHandler(ChangeMobilePhoneFragment changeFragment) {
        this.changeMobileFragment = changeFragment;
    }

    @Override
    public void callback(DialogCallbackEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1810, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only position 1002 acts; any other position leaves the fragment untouched.
        if (entity.position == 1002) {
            ChangeMobilePhoneFragment fragment = changeMobileFragment;
            // Static hook (null target, isStatic true) numbered 1789 on the fragment class. When a
            // patch handles it, exitPage is not called here.
            if (!PatchProxy.proxy(new Object[]{fragment}, null, ChangeMobilePhoneFragment.changeQuickRedirect, true, 1789, new Class[]{ChangeMobilePhoneFragment.class}, Void.TYPE).isSupported) {
                fragment.exitPage();
            }
        }
    }
}
