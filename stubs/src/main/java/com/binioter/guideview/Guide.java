// Stand-in for GuideView's Guide (com.binioter:guideview), which no registry serves here: the
// overlay a GuideBuilder makes. show(activity) lays a translucent mask over the activity's window
// with the target left clear and the components around it, then calls onShown; a tap on the mask
// (or dismiss()) takes it away and calls onDismiss.
package com.binioter.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Guide {

    private final GuideBuilder config;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (maskView != null || activity == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        MaskView mask = new MaskView(activity, config);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            MaskView.LayoutParams lp = new MaskView.LayoutParams(component);
            ViewGroup.LayoutParams given = view.getLayoutParams();
            if (given != null) {
                lp.width = given.width;
                lp.height = given.height;
            }
            mask.addView(view, lp);
        }
        mask.setOnClickListener(v -> dismiss());
        maskView = mask;
        parent.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.visibilityListener != null) {
            config.visibilityListener.onShown();
        }
    }

    public void dismiss() {
        MaskView mask = maskView;
        if (mask == null) {
            return;
        }
        maskView = null;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        if (config.visibilityListener != null) {
            config.visibilityListener.onDismiss();
        }
    }
}
