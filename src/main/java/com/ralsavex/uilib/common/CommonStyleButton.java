/*
 * A text view used as a button, whose background drawable and text color list come from one of
 * three style numbers. The number is read from the style XML attribute at construction and can be
 * changed later through setStyle. Both paths end in applyStyle, which replaces the background and
 * the text colors each time it runs.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import foundation.kit.ui.res.ButtonColors;
import foundation.kit.ui.res.Drawables;
import foundation.kit.ui.res.Styleables;

/**
 * Describe 通用按钮控件
 **/
public class CommonStyleButton extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void applyStyle(Context context, int style) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, 10469, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The default label sits on case 1 and falls through into it, so any number other than 2
        // or 3, such as 0 or 7, gets the strong style.
        switch (style) {
            default:
            case 1:
                setBackgroundDrawable(context.getResources().getDrawable(Drawables.btn_strong_style));
                setTextColor(context.getResources().getColorStateList(ButtonColors.btn_strong_color));
                break;
            case 2:
                setBackgroundDrawable(context.getResources().getDrawable(Drawables.btn_second_style));
                setTextColor(context.getResources().getColorStateList(ButtonColors.btn_second_color));
                break;
            case 3:
                setBackgroundDrawable(context.getResources().getDrawable(Drawables.btn_weak_style));
                setTextColor(context.getResources().getColorStateList(ButtonColors.btn_weak_color));
                break;
        }
    }

    public void setStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 10470, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyStyle(getContext(), style);
    }

    public CommonStyleButton(Context context) {
        this(context, null);
    }

    public CommonStyleButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attributes and defStyleAttr 0, so creation
     * from XML and from code follows one path.
     */
    public CommonStyleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 10468, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CommonStyleButton);
            // When the attribute is missing, 1 is used, which is the strong style.
            int style = typedArray.getInt(Styleables.CommonStyleButton_style, 1);
            applyStyle(context, style);
            // The TypedArray is recycled once its single value has been read, as Android requires.
            typedArray.recycle();
        }
    }
}
