/*
 * Receives the result of the item-choice dialog that OcrResultCallback opens when OCR finds
 * several codes, and acts on the held ClipViewFragment according to the result code. Code 1002
 * passes the chosen string to jumpToMainPage, and code 1000 finishes the host activity. A null
 * entity or any other code does nothing.
 */
package app.check.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class ChooseItemResultCallback extends DialogSubscriber {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClipViewFragment fragment;

    public ChooseItemResultCallback(ClipViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDialogCallback(DialogCallbackEntity dialogCallbackEntity) {
        if (PatchProxy.proxy(new Object[]{dialogCallbackEntity}, this, changeQuickRedirect, false, 2928, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dialogCallbackEntity == null) {
            return;
        }
        // Example: code 1002 with data "X" jumps with "X", while code 1001 reaches the inner
        // return and nothing happens.
        int code = dialogCallbackEntity.code;
        if (code != 1000) {
            if (code == 1002) {
                // The data is cast to String, so for code 1002 it must carry the chosen item text.
                String data = (String) dialogCallbackEntity.data;
                ClipViewFragment target = fragment;
                ChangeQuickRedirect changeQuickRedirect = ClipViewFragment.changeQuickRedirect;
                // The jump runs only when no patch on ClipViewFragment handles this bridge call.
                if (!PatchProxy.proxy(new Object[]{target, data}, null, ClipViewFragment.changeQuickRedirect, true, 2914, new Class[]{ClipViewFragment.class, String.class}, Void.TYPE).isSupported) {
                    target.jumpToMainPage(data);
                }
                return;
            }
            return;
        }
        // getActivity() returns null once the fragment is detached, so finish is guarded.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
