package com.ralsavex.uilib.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's Fresco {@link SimpleDraweeView}, used in code and layouts under this name. Images load
 * through Fresco's pipeline (setImageURI and the controller), which the application initializes
 * at start.
 */
public class ZZSimpleDraweeView extends SimpleDraweeView {

    public ZZSimpleDraweeView(Context context) {
        super(context);
    }

    public ZZSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
