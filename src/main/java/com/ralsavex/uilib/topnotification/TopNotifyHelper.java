package com.ralsavex.uilib.topnotification;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.res.R;
import app.router.UrlRouter;

/**
 * Shows a notification banner over the top of an activity. Tapping it (or its button) opens the
 * notification's page; it goes away by itself after {@link #SHOW_MILLIS}.
 */
public final class TopNotifyHelper {

    public static final long SHOW_MILLIS = 4000L;

    private TopNotifyHelper() {
    }

    public static View show(Activity activity, final TopNotifyInfoVo info) {
        if (activity == null || info == null) {
            return null;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View banner = LayoutInflater.from(activity).inflate(R.layout.uilib_top_notify, content, false);
        ((TextView) banner.findViewById(R.id.top_notify_title)).setText(info.getTitle());
        ((TextView) banner.findViewById(R.id.top_notify_content)).setText(info.getContent());
        TextView button = banner.findViewById(R.id.top_notify_btn);
        TopNotifyMsgVo msg = info.getValueVo();
        String btnText = msg == null ? null : msg.getBtnText();
        button.setVisibility(TextUtils.isEmpty(btnText) ? View.GONE : View.VISIBLE);
        button.setText(btnText);

        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(banner);
                if (!TextUtils.isEmpty(info.getJumpUri())) {
                    UrlRouter.parse(info.getJumpUri()).open(v.getContext());
                }
            }
        };
        banner.setOnClickListener(open);
        button.setOnClickListener(open);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(banner, params);
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(banner);
            }
        }, SHOW_MILLIS);
        return banner;
    }
}
