/*
 * Handles the network response of an OCR request started from ClipViewFragment. Errors and
 * failures become error toasts. A successful ImeiCodeVo is dispatched on how many codes it holds:
 * none shows a toast and posts FinishActivityRunnable, one jumps to the main page with that code,
 * and more than one opens a non-cancellable choose dialog. The three count checks are separate
 * ifs, not else branches.
 */
package app.check.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment;
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCodeVo;
import com.ralsavex.huntersopentandard.business.check.vo.StringItemWarrperVo;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import java.util.ArrayList;

import lib.common.util.helper.ListUtil;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

public class OcrResultCallback extends ZZCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClipViewFragment fragment;

    public OcrResultCallback(ClipViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2925, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A transport-level failure always shows the same fixed error toast; the Throwable itself
        // is not shown.
        ToastBuilder.make("网络错误，请求OCR失败，请稍后重试", ToastStyle.ERROR).show();
    }

    @Override
    public void onFail(int code, @Nullable String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 2924, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the captcha checker accepts the failure message, a fixed network-error text
        // replaces it. Otherwise the server message is shown as is.
        if (((CaptchaUrlChecker) ServiceLocator.captchaUrlChecker).check(message, false)) {
            ToastBuilder.make("网络错误，请求OCR失败，请稍后重试。", ToastStyle.ERROR).show();
        } else {
            ToastBuilder.make(message, ToastStyle.ERROR).show();
        }
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2926, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ImeiCodeVo vo = (ImeiCodeVo) o;
        // Three nested patch checks guard the success path: this callback, the static bridge on
        // ClipViewFragment, and the fragment's own handling method. The code list is read only if
        // none of them handles the call.
        if (!PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 2923, new Class[]{ImeiCodeVo.class}, Void.TYPE).isSupported) {
            ClipViewFragment target = this.fragment;
            ChangeQuickRedirect changeQuickRedirect = ClipViewFragment.changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{target, vo}, null, ClipViewFragment.changeQuickRedirect, true, 2913, new Class[]{ClipViewFragment.class, ImeiCodeVo.class}, Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(new Object[]{vo}, target, ClipViewFragment.changeQuickRedirect, false, 2909, new Class[]{ImeiCodeVo.class}, Void.TYPE).isSupported) {
                    // Example: ["A"] has size 1 and jumps with "A", while ["A","B"] has size 2 and
                    // opens the dialog listing both.
                    ArrayList<String> codeList = vo.getCodeList();
                    // 没有识别出结果时提示后关闭页面
                    if (ListUtil.get().isEmpty(codeList)) {
                        ToastBuilder.make("图片识别失败，请重新拍摄", ToastStyle.DEFAULT).show();
                        // Finishing is delayed 1000 ms through the fragment's handler, which
                        // leaves the toast on screen before the activity closes.
                        target.handler.postDelayed(new FinishActivityRunnable(target), 1000L);
                    }
                    if (ListUtil.get().getSize(codeList) == 1) {
                        target.jumpToMainPage(ListUtil.get().getItem(codeList, 0));
                    }
                    // 识别出多个结果时弹窗让用户选择
                    if (ListUtil.get().getSize(codeList) > 1 && target.getActivity() != null) {
                        StringItemWarrperVo itemsVo = new StringItemWarrperVo();
                        itemsVo.setItems(codeList);
                        DialogBuilder builder = DialogBuilder.create();
                        builder.dialogType = "choose_string_item_dialog";
                        AlertContentParams contentParams = new AlertContentParams<>();
                        contentParams.data = itemsVo;
                        builder.contentParams = contentParams;
                        AlertLayoutParams layoutParams = new AlertLayoutParams();
                        layoutParams.cancelable = false;
                        layoutParams.showCloseButton = false;
                        layoutParams.cancelOnTouchOutside = false;
                        layoutParams.position = 0;
                        builder.layoutParams = layoutParams;
                        // The chosen item comes back through ChooseItemResultCallback, which jumps
                        // on code 1002 and finishes the activity on code 1000.
                        builder.callback = new ChooseItemResultCallback(target);
                        builder.show(target.getActivity().getSupportFragmentManager());
                    }
                }
            }
        }
    }
}
