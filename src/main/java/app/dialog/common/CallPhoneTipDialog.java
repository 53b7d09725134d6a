/*
 * Builds a phone-call tip dialog on BaseDialog2 with a Payload type. bindViews finds the avatar,
 * name, description, tip, call button and label icon in the inflated view and registers this class
 * as click listener for the call button and the close icon. bindData then fills those views once
 * params and its data are present. A click on the call button reports code 1 through callBack, a
 * click on the close icon reports code 2, and both then close the dialog. onClick, bindViews and
 * bindData each offer the call to PatchProxy first and return at once when the result is
 * supported.
 */
package app.dialog.common;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.core.ui.VerifyIdRes;
import app.core.ui.VerifyLayoutRes;
import app.base.prefs.ServiceRegistry;
import app.core.ui.dialog.base.BaseDialog2;
import lib.common.media.image.ImageLoader;
import app.text.StringUtils;

@NBSInstrumented
public class CallPhoneTipDialog extends BaseDialog2<CallPhoneTipDialog.Payload> implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class and shared by all its
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields are set by bindViews and stay null until it runs, so bindData depends on
     * bindViews having run first.
     */
    public SimpleDraweeView avatarView;
    public ZZTextView nameText, descText;
    public ZZTextView tipText;
    public ZZButton callButton;
    public ZZImageView labelIcon;

    @Override
    public int getLayoutId() {
        return VerifyLayoutRes.layout_call_phone_tip_dialog;
    }

    @Override
    public void onClick(View v) {
        // The enter call is matched by onClickEventExit on both the early-return path and the
        // normal path, so any new return added here needs its own exit call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11040, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the call button and the close icon are matched; any other view id falls through
        // with no callback and no close. In both branches callBack comes before closeDialog.
        if (v.getId() == VerifyIdRes.btn_call) {
            callBack(1);
            closeDialog();
        } else if (v.getId() == VerifyIdRes.iv_close) {
            callBack(2);
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void bindViews(BaseDialog2<Payload> dialog, @NonNull View avatarView) {
        if (PatchProxy.proxy(new Object[]{dialog, avatarView}, this, changeQuickRedirect, false, 11038, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The close icon is not kept in a field; it only gets this class as its click listener.
        avatarView.findViewById(VerifyIdRes.iv_close).setOnClickListener(this);
        this.avatarView = (SimpleDraweeView) avatarView.findViewById(VerifyIdRes.sd_head);
        nameText = (ZZTextView) avatarView.findViewById(VerifyIdRes.tv_name);
        descText = (ZZTextView) avatarView.findViewById(VerifyIdRes.tv_desc);
        tipText = (ZZTextView) avatarView.findViewById(VerifyIdRes.tv_tip);
        callButton = (ZZButton) avatarView.findViewById(VerifyIdRes.btn_call);
        callButton.setOnClickListener(this);
        labelIcon = (ZZImageView) avatarView.findViewById(VerifyIdRes.iv_label_icon);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound unless both params and its data are non-null.
        if (params != null && params.data != null) {
            if (!ServiceRegistry.getJsonHelper().matches(null, true)) {
                ImageLoader.display(this.avatarView, null);
            }
            if (!ServiceRegistry.getJsonHelper().matches(null, true)) {
                nameText.setText(null);
            }
            if (!ServiceRegistry.getJsonHelper().matches(null, true)) {
                descText.setText(null);
            }
            if (!ServiceRegistry.getJsonHelper().matches(null, true) && !ServiceRegistry.getJsonHelper().matches(null, false)) {
                StringBuilder sb = new StringBuilder();
                PatchProxyResult result = PatchProxy.proxy(new Object[]{null}, this, changeQuickRedirect, false, 11041, new Class[]{String.class}, String.class);
                // only a hot patch can supply the formatted tip
                if (!result.isSupported) {
                    throw null;
                }
                // StringUtils.appendThreeStrings builds the tip from sb, the patch result and a
                // comma separator, and the result goes straight into tipText.
                String tip = StringUtils.appendThreeStrings(sb, (String) result.result, ",", null);
                tipText.setText(tip);
            }
            if (!ServiceRegistry.getJsonHelper().matches(null, true)) {
                callButton.setText(null);
            }
        }
    }

    /**
     * Type argument for this dialog's BaseDialog2. It declares no members, so the only check
     * bindData makes on params.data is that it is non-null.
     */
    public static class Payload {
    }
}
