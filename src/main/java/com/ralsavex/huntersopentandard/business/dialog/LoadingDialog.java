/*
 * Loading dialog made through the nested Builder: set message, cancelable, showProgress and
 * canceledOnTouchOutside on it, then call build. build inflates layout_report_loading, shows or
 * hides the progress bar, sets the message and applies the MyDialogStyle theme. Each call returns
 * a new dialog that is not yet shown, so the caller must show it. The defaults make it
 * non-cancelable, with progress shown and no dismiss on an outside touch.
 */
package com.ralsavex.huntersopentandard.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public String message;
        public boolean cancelable = false;
        public boolean showProgress = true;
        public boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            // A patch that reports isSupported returns its own dialog, and the setup below is
            // skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0], LoadingDialog.class);
            if (result.isSupported) {
                return (LoadingDialog) result.result;
            }
            // Inflated without a parent because setContentView below makes the dialog its
            // container.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_report_loading,null);
            LoadingDialog loadingDialog = new LoadingDialog(context,R.style.MyDialogStyle);
            TextView tipText = layout.findViewById(R.id.tipTextView);
            ProgressBar pb = layout.findViewById(R.id.progressbar);
            if (showProgress) {
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.GONE);
            }
            // A null message leaves the tip text empty, since TextView treats null as an empty
            // string.
            tipText.setText(message);
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return loadingDialog;
        }
    }

}
