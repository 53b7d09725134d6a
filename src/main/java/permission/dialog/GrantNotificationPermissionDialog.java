/*
 * Shows a dialog with a title and several lines of text taken from its params, plus two buttons.
 * initView binds the four views, attaches the button handlers, then fills the title and adds one
 * text view per content line into contentLayout. The jump button dismisses the dialog, opens a web
 * page through UrlRouter using the clicked view's context, and reports callBack(2). The close
 * button dismisses the dialog and reports callBack(1). If params or their data are null, the title
 * and content stay as the layout defines them.
 */
package permission.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.router.UrlRouter;
import app.core.ui.dialog.base.BaseDialog2;
import app.base.prefs.ServiceRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialogParam;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

import java.util.List;

@NBSInstrumented
public class GrantNotificationPermissionDialog extends BaseDialog2<GrantNotificationPermissionDialogParam> implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZTextView titleView;

    public ZZLinearLayout contentLayout;

    public ZZTextView closeButton;

    public ZZTextView jumpButton;

    /**
     * Handles clicks on the dialog as a whole, but only records the click through AutoTrackClick.
     * The two buttons use the handlers set in initView.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 127, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_grant_notification_permission;
    }

    @Override
    public void initView(BaseDialog2<GrantNotificationPermissionDialogParam> baseDialog2, @NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{baseDialog2, contentView}, this, changeQuickRedirect, false, 126, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = contentView.findViewById(R.id.tv_title);
        contentLayout = contentView.findViewById(R.id.layout_content);
        closeButton = contentView.findViewById(R.id.tv_button_close);
        jumpButton = contentView.findViewById(R.id.tv_button_jump);

        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The dialog is dismissed before navigation starts, and the result code is
                // reported last.
                dismiss();
                UrlRouter.fromUrl("https://m.market.example/platform/apppages/guidepushwechatv2/index.html?follow=1&push=0&nativeSource=dialog").jumpWithContext(v.getContext());
                callBack(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 131, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                dismiss();
                callBack(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The handlers are attached before these early returns, so both buttons still work when no
        // params were supplied.
        if (params == null) return;
        if (params.data == null) return;
        final GrantNotificationPermissionDialogParam dialogParam = params.data;
        titleView.setText(dialogParam.title);
        List<String> contents = dialogParam.contents;
        // inserted in reverse at index 1 so the lines end up in list order
        for (int i = contents == null ? -1 : contents.size() - 1; i >= 0; i--) {
            // Each insert goes to index 1, after the child already at index 0. With ["a","b"], i=1
            // puts "b" at 1, then i=0 puts "a" at 1 and pushes "b" to 2, giving a, b. If contents
            // is null the loop starts at -1 and runs no times. Inserting at index 1 needs
            // layout_content to already hold at least one child; with none, addView throws.
            String tip = dialogParam.contents.get(i);
            ZZTextView textView = new ZZTextView(contentView.getContext());
            textView.setText(tip);
            textView.setTextSize(14);
            textView.setTextColor(ServiceRegistry.getActivityResources().getColor(R.color.colorTextFirst));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 21dp side margins and 16dp top margin are converted to pixels each time through
            // the loop.
            layoutParams.leftMargin = layoutParams.rightMargin = ServiceRegistry.getDpConverter().dp2px(21);
            layoutParams.topMargin = ServiceRegistry.getDpConverter().dp2px(16);
            contentLayout.addView(textView, 1, layoutParams);
        }
    }

    /**
     * Needs no cleanup on detach.
     */
    @Override
    public void onDetach() {

    }
}
