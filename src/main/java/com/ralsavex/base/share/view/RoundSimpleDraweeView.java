package com.ralsavex.base.share.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view whose four corners can each be rounded or square.
 */
public class RoundSimpleDraweeView extends SimpleDraweeView {

    /** Corner radius in dp for a rounded corner. */
    private static final float CORNER_RADIUS_DP = 8f;

    public RoundSimpleDraweeView(Context context) {
        super(context);
    }

    public RoundSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounds the corners given true, clockwise from top left; false leaves a corner square.
     */
    public void setRoundCorners(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float r = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(
                topLeft ? r : 0f, topRight ? r : 0f, bottomRight ? r : 0f, bottomLeft ? r : 0f));
    }
}
