/*
 * A Dialog that sends the physical back key to the DialogFragmentV2 that owns it, instead of using
 * the Dialog's own cancel behaviour. When the fragment may be closed by back, onBackPressed marks
 * it closing once, resets the root layout's layer type, notifies one close receiver and records a
 * close type. Then, whether the fragment is closable or not, it tells the fragment's module and
 * logs the press. Each step is guarded by a PatchProxy check on the fragment, and a handled check
 * skips what it guards.
 */
package com.ralsavex.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.util.LogUtil;

import app.dialog.res.AlertStyle;
import app.dialog.res.report.MiddleReport;
import app.dialog.res.report.DialogHelper;
import app.dialog.res.module.DialogModule;

public class CoreDialog extends Dialog {
	/**
	 * Owner told about back presses; when it is null, a back press has no effect, because
	 * super.onBackPressed is never called.
	 */
	public AlertStyle fragment;
	public CoreDialog(@NonNull Context context, @StyleRes int themeResId, AlertStyle fragment) {
		super(context, themeResId);
		this.fragment = fragment;
	}

	@Override
	public void onBackPressed() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10847, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(fragment != null) {
			// The cast throws ClassCastException for any AlertStyle that is not a
			// DialogFragmentV2.
			DialogFragmentV2 dialogFragment = (DialogFragmentV2) fragment;
			// 物理返回键：可关闭时先关闭弹窗，再通知弹窗模块
			if (!PatchProxy.proxy(new Object[0], dialogFragment, DialogFragmentV2.changeQuickRedirect, false, 11269, new Class[0],
					void.class).isSupported && !PatchProxy.proxy(new Object[0], dialogFragment, DialogFragmentV2.changeQuickRedirect,
					false, 11265, new Class[0], void.class).isSupported) {
				if (dialogFragment.cancelOnBackPressed) {
					// isClosing makes closing happen once: a later back press while it is true
					// skips the layer reset and the receiver call.
					if (!PatchProxy.proxy(new Object[0], dialogFragment, DialogFragmentV2.changeQuickRedirect, false, 11264,
							new Class[0], void.class).isSupported && !dialogFragment.isClosing) {
						dialogFragment.isClosing = true;
						// Resets the root layout to no layer before closing; skipped when
						// rootLayout is null or when the guard reports the step handled.
						if (!PatchProxy.proxy(new Object[0], dialogFragment, DialogFragmentV2.changeQuickRedirect, false, 11252,
								new Class[0], void.class).isSupported) {
							ViewGroup contentLayout = dialogFragment.rootLayout;
							if (contentLayout != null) {
								contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
							}
						}
						// Only one receiver is told: dialogHelper is preferred, and
						// middleDialogHelper is used only when dialogHelper is null.
						DialogHelper reportResults = dialogFragment.dialogHelper;
						if (reportResults != null) {
							reportResults.onClose(null);
						} else {
							MiddleReport middleDialogHelper = dialogFragment.middleDialogHelper;
							if (middleDialogHelper != null) {
								middleDialogHelper.onClose(null);
							}
						}
					}
					// Set on every back press when cancelOnBackPressed is true, even if the
					// fragment was already closing; the field is static, so all fragments share
					// it.
					DialogFragmentV2.closeType = 102;
				}
				// Reached whether or not the fragment can be cancelled by back, so the module
				// hears every press that passes the first two guards.
				DialogModule dialogModule = dialogFragment.module;
				if (dialogModule != null) {
					dialogModule.onBackPressed();
				}
				LogUtil.logFormat(20, "DialogFragmentV2%s", "\u89e6\u53d1\u7269\u7406\u8fd4\u56de\u952e");
			}
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
