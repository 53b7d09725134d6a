/*
 * A loading dialog that shows a message under a progress view, with two layouts chosen by busy.
 * Builder creates it as non-cancelable and copies cancelOnBack, busy and an optional message onto
 * it. The message can be set before or after the dialog is created: setMessage stores it, and
 * updateMessage writes it only once onCreate has found the text view, and onCreate then applies
 * the stored value. The back key is handled in dispatchKeyEvent: cancelOnBack dismisses the
 * dialog, otherwise finishActivityOnBack finishes the host Activity, otherwise normal dispatch
 * runs.
 */
package com.ralsavex.base.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.core.page.R;

public class ZZLoadingDialog extends ILoadingDialog {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Default text, kept unless setMessage is called; Builder calls setMessage only when its
	 * message is non-null.
	 */
	public String message = "正在加载";
	/**
	 * Read only in onCreate, so it must be set before the dialog is first created or shown to have
	 * any effect.
	 */
	public boolean busy;

	public TextView progressTextView;

	/**
	 * Kept so that back can finish the host when this context is an Activity.
	 */
	public Context context;

	/**
	 * Not set by Builder; it has effect only when assigned directly and cancelOnBack is false.
	 */
	public boolean finishActivityOnBack;

	public boolean cancelOnBack;

	public ZZLoadingDialog(Context context) {
		super(context, R.style.lib_basepage_alert_no_bg);
		this.context = context;
	}

	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public Context context;

		public String message;

		public ZZLoadingDialog dialog;

		public boolean cancelOnBack;
		/**
		 * 是否使用 busy 样式
		 */
		public boolean busy;

		public Builder(Context context) {
			this.context = context;
		}

		public ZZLoadingDialog build() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,275,new Class[0],ZZLoadingDialog.class);
			if(proxyResult.isSupported){
				return (ZZLoadingDialog) proxyResult.result;
			}
			dialog = new ZZLoadingDialog(context);
			// Because the dialog is non-cancelable, Dialog's default back handling does not close
			// it, so back is handled only by the flags checked in dispatchKeyEvent.
			dialog.setCancelable(false);
			dialog.cancelOnBack = cancelOnBack;
			if (message != null) {
				dialog.setMessage(message);
			}
			// Set after construction but before show, which is when onCreate reads it to pick the
			// layout.
			dialog.busy = busy;
			return dialog;
		}
	}


	public final void updateMessage() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,271,new Class[0],Void.TYPE).isSupported){
			return;
		}
		// Null until onCreate; until then the message is only stored in the field.
		if (progressTextView != null) {
			progressTextView.setText(message);
		}
	}

	public void setMessage(String msg) {
		if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,272,new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}
		message = msg;
		updateMessage();
	}

	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,273,new Class[]{KeyEvent.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (boolean) proxyResult.result;
		}
		// Checked first, so when both flags are true, back only dismisses the dialog. There is no
		// action check, so the key-down event already triggers it.
		if (cancelOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		}
		// If the dialog was built with a non-Activity context, back falls through to the default
		// handling below.
		if (finishActivityOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK && context != null && context instanceof Activity) {
			((Activity)context).finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,270,new Class[]{Bundle.class},Void.TYPE).isSupported){
			return;
		}
		super.onCreate(savedInstanceState);
		if (busy) {
			setContentView(R.layout.lib_basepage_busy_progress_dialog);
		} else {
			setContentView(R.layout.lib_basepage_progress_dialog);
		}
		// The text view is looked up after the layout is set, and the message stored so far is
		// then shown.
		progressTextView = findViewById(R.id.progress_text_view);
		updateMessage();
	}
}
