/*
 * Shows a full-width dialog with a number input, a submit button and a close icon, built from the
 * input_qr_number_view layout. The constructor registers a KeyboardVisibilityListener on the host
 * activity's decor view and gives it a KeyboardListener that dismisses the dialog whenever it is
 * told the keyboard is hidden. onCreate then binds the views and posts a ShowInputRunnable to the
 * input. It hands the editor action, text changes, submit click, close click and dismiss event to
 * listener classes that each receive this dialog. Most steps sit behind a PatchProxy check, so an
 * installed Robust patch can take over that step.
 */
package com.ralsavex.huntersopentandard.business.check.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.common.ZZEditText;

import f.k.f.t.a.imei.ClearOnDismissListener;
import f.k.f.t.a.imei.DismissClickListener;
import f.k.f.t.a.imei.ImeiClickListener;
import f.k.f.t.a.imei.ImeiEditorActionListener;
import f.k.f.t.a.imei.InputTextWatcher;
import f.k.f.t.a.imei.KeyboardVisibilityListener;
import f.k.f.t.a.imei.ShowInputRunnable;

public class ImeiDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView submitView;
    public TextView cancelView;
    /**
     * Optional label for the submit button; it is copied into submitView only during onCreate, so
     * it must be set before the dialog is first shown, and null keeps the layout's own text.
     */
    public String submitText;
    public TextView titleView;
    public TextView messageView;
    public ZZEditText inputEdit;
    public ImageView closeView;
    public boolean dismissed = false;
    public ResultCallback resultCallback;
    public long lastTapTime = 0L;
    public static long dismissTime;

    public interface ResultCallback {
    }

    /**
     * 键盘收起监听
     */
    public interface KeyboardListener {
        /**
         * bottomNavMargin is passed along, but the listener built in the constructor ignores it
         * and acts on keyboardVisible alone.
         */
        void onKeyboardToggled(boolean keyboardVisible, int bottomNavMargin);
    }

    public ImeiDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialogStyle);
        KeyboardListener listener = new KeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyboardToggled(boolean keyboardVisible, int bottomNavMargin) {
                // The boolean goes into the patch argument array as byte 1 or 0; if a patch
                // handles the call, the dismiss below is skipped.
                if (PatchProxy.proxy(new Object[]{keyboardVisible ? (byte) 1 : (byte) 0, new Integer(bottomNavMargin)}, this, changeQuickRedirect, false, 2719, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!keyboardVisible) {
                    ImeiDialog.this.dismiss();
                }
            }
        };
        // The context must be an Activity; any other Context, such as an application context,
        // throws ClassCastException here.
        Activity activity = (Activity) context;
        if (!PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 2713, new Class[]{Activity.class, KeyboardListener.class}, Void.TYPE).isSupported) {
            View decorView = activity.getWindow().getDecorView();
            // Registered in the constructor, so it is already in place when show() later runs
            // onCreate.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, decorView, listener));
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2711, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_qr_number_view);
        // Touches outside the window do not dismiss it; the close icon, the keyboard listener or
        // an explicit dismiss call do.
        setCanceledOnTouchOutside(false);
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2714, new Class[0], Void.TYPE).isSupported) {
            this.submitView = (TextView) findViewById(R.id.submit);
            this.cancelView = (TextView) findViewById(R.id.cancel);
            this.titleView = (TextView) findViewById(R.id.title);
            this.messageView = (TextView) findViewById(R.id.message);
            this.inputEdit = (ZZEditText) findViewById(R.id.et_number);
            this.closeView = (ImageView) findViewById(R.id.iv_close);
            // Posting defers ShowInputRunnable until the input is attached to a window, which
            // happens after onCreate returns.
            this.inputEdit.post(new ShowInputRunnable(this));
            this.inputEdit.setOnEditorActionListener(new ImeiEditorActionListener(this));
            this.inputEdit.addTextChangedListener(new InputTextWatcher(this));
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 10 is a fixed height in pixels. The block below overrides gravity and height, so
            // these values do not last.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = 10;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(layoutParams);
        }
        // Must run after the binding block above, because submitView is assigned only there.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2715, new Class[0], Void.TYPE).isSupported && this.submitText != null) {
            this.submitView.setText(this.submitText);
        }
        // Applied last, so it wins: the window is centred, full width and wraps its content.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2716, new Class[0], Void.TYPE).isSupported) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(layoutParams);
            // These listeners need submitView and closeView from the binding block, so this block
            // must stay after it.
            setOnDismissListener(new ClearOnDismissListener(this));
            this.submitView.setOnClickListener(new ImeiClickListener(this));
            this.closeView.setOnClickListener(new DismissClickListener(this));
        }
    }
}
