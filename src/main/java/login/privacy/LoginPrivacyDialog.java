/*
 * Privacy-consent dialog built on BaseDialog2. getLayoutId supplies the layout, and initView finds
 * four text views and routes their clicks to onClick. onClick opens the user agreement or privacy
 * policy through UrlRouter, or logs the refuse or accept choice. Refusing always closes the
 * dialog. Accepting closes it and reports position 1003 to the callback, but only when a callback
 * is set.
 */
package login.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.common.ZZTextView;

import lib.common.util.helper.AppHelper;
import login.config.AppUrlConfig;
import app.router.UrlRouter;
import app.dialog.res.entity.DialogCallbackEntity;
import app.core.ui.dialog.base.BaseDialog2;
import lego.client.ActionLogWriter;

/**
 * 隐私政策dialog.
 */
@NBSInstrumented
public class LoginPrivacyDialog extends BaseDialog2 implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 取消按钮
	 */
	public TextView unagreeView;

	/**
	 * 确定按钮.
	 */
	public TextView agreeView;

	/**
	 * 用户协议.
	 */
	public ZZTextView userInfoView;

	/**
	 * 隐私政策.
	 */
	public ZZTextView privacyPolicyView;

	@Override
	public int getLayoutId() {
		return R.layout.hunter_login_privacy_dialog_layout_content;
	}

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1755, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (params == null) {
		}
	}

	@Override
	public void initView(BaseDialog2 dialog, @NonNull View v) {
		if (PatchProxy.proxy(new Object[]{dialog, v}, this, changeQuickRedirect, false, 1754, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The four view fields stay null until this runs, so initView must come before any click
		// handling.
		userInfoView = v.findViewById(R.id.tv_user_info);
		privacyPolicyView = v.findViewById(R.id.tv_privacy_policy);
		agreeView = v.findViewById(R.id.tv_agree);
		unagreeView = v.findViewById(R.id.tv_unagree);

		// 点击事件.
		userInfoView.setOnClickListener(this);
		privacyPolicyView.setOnClickListener(this);
		agreeView.setOnClickListener(this);
		unagreeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Instrumentation enter and exit bracket the whole handler, so the redirect's early return
		// must also call onClickEventExit.
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1756, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Each id has its own if rather than else-if; the ids are distinct, so at most one branch
		// runs per click.
		if (v.getId() == R.id.tv_user_info) {// 点击了用户协议
			// Links open from the app's top context, and the dialog stays open behind them.
			UrlRouter.from(AppUrlConfig.userAgreementUrl).jumpWithContext(AppHelper.app().getTopContext());
		}

		if (v.getId() == R.id.tv_privacy_policy) {// 点击了隐私政策
			UrlRouter.from(AppUrlConfig.privacyPolicyUrl).jumpWithContext(AppHelper.app().getTopContext());
		}

		if (v.getId() == R.id.tv_unagree) {// 点击了不同意
			// A refusal is logged and then the dialog closes; no callback position is sent from
			// this branch.
			ActionLogWriter.logAction(AppHelper.app().getContext(), "pageLoginProtocolAlert", "protocolRefuse");
			closeDialog();
		}

		if (v.getId() == R.id.tv_agree) {// 点击了同意并登录
			ActionLogWriter.logAction(AppHelper.app().getContext(), "pageLoginProtocolAlert", "protocolAcceptAndLogin");
			// Without a callback, an accept press only logs and the dialog stays open. With one,
			// the close is requested before 1003 is delivered.
			if (callback != null) {
				closeDialog();
				callback.onCallback(new DialogCallbackEntity(1003));
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
