/*
 * A LottieAnimationView subclass that adds no behaviour of its own; each of its three constructors
 * passes its arguments straight to the matching LottieAnimationView constructor, so it plays
 * animations exactly as the parent does.
 */
package com.ralsavex.huntersopentandard.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Description: 使用lottie实现的刷新动画view
 */
public class ZZLottieAnimationView extends LottieAnimationView {

    public ZZLottieAnimationView(Context context) {
        super(context);
    }

    public ZZLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
