package com.ralsavex.uilib.zzplaceholder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralsavex.uilib.R;

/**
 * View binding of R.layout.layout_zz_place_holder.
 */
public final class LayoutZzPlaceHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout btnContainer;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    @NonNull
    public final Guideline guideline20Percent;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final LinearLayout placeholderContainer;

    @NonNull
    public final ConstraintLayout placeholderLayout;

    @NonNull
    public final TextView titleView;

    private LayoutZzPlaceHolderBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull LinearLayout btnContainer, @NonNull TextView btnNegative, @NonNull TextView btnPositive,
            @NonNull Guideline guideline20Percent, @NonNull TextView messageView,
            @NonNull LinearLayout placeholderContainer, @NonNull ConstraintLayout placeholderLayout,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnContainer = btnContainer;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.guideline20Percent = guideline20Percent;
        this.messageView = messageView;
        this.placeholderContainer = placeholderContainer;
        this.placeholderLayout = placeholderLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZzPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_zz_place_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZzPlaceHolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animation_view;
            LottieAnimationView animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }
            id = R.id.btn_container;
            LinearLayout btnContainer = rootView.findViewById(id);
            if (btnContainer == null) {
                break missingId;
            }
            id = R.id.btn_negative;
            TextView btnNegative = rootView.findViewById(id);
            if (btnNegative == null) {
                break missingId;
            }
            id = R.id.btn_positive;
            TextView btnPositive = rootView.findViewById(id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.guideline_20_percent;
            Guideline guideline20Percent = rootView.findViewById(id);
            if (guideline20Percent == null) {
                break missingId;
            }
            id = R.id.message_view;
            TextView messageView = rootView.findViewById(id);
            if (messageView == null) {
                break missingId;
            }
            id = R.id.placeholder_container;
            LinearLayout placeholderContainer = rootView.findViewById(id);
            if (placeholderContainer == null) {
                break missingId;
            }
            ConstraintLayout placeholderLayout = (ConstraintLayout) rootView;
            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }
            return new LayoutZzPlaceHolderBinding((ConstraintLayout) rootView, animationView, btnContainer,
                    btnNegative, btnPositive, guideline20Percent, messageView, placeholderContainer,
                    placeholderLayout, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
