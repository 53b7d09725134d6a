/*
 * Shows one placeholder image and one text line for the loading, empty and error states, taking
 * icons and strings from the PlaceHolderVo held in defaultPlaceHolderVo. initView finds the two
 * views and wires their taps to retryListener, and updateState then writes icons and texts into
 * them. updateState does nothing until viewInitialized is true or while no PlaceHolderVo is set.
 * Texts can be filled one at a time through setStateText, which creates the PlaceHolderVo on first
 * use.
 */
package com.ralsavex.huntersopentandard.common.ui.placeholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;

/**
 * 默认的占位状态View
 */
public class DefaultPlaceHolderLayout extends IPlaceHolderLayout {
    protected ImageView imageView;
    protected TextView textView;
    protected PlaceHolderVo defaultPlaceHolderVo;

    public DefaultPlaceHolderLayout(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.support_layout_place_holder_default;
    }


    /***
     * 根据状态更新显示的图片和文案
     */
    @Override
    public void updateState(final State state) {
        // A state change that arrives before initialization is dropped, not queued, so the views
        // only reflect a later updateState call.
        switch (state) {
            case LOADING:
                if (viewInitialized) {
                    if (defaultPlaceHolderVo != null) {
                        // A zero loading icon hides the image; the EMPTY and ERROR branches set it
                        // back to visible.
                        if (defaultPlaceHolderVo.loadingIconRes == 0) {
                            imageView.setVisibility(GONE);
                        }
                        imageView.setImageResource(defaultPlaceHolderVo.loadingIconRes);
                        textView.setText(defaultPlaceHolderVo.loadingText);
                    }
                }
                break;
            case EMPTY:
                if (viewInitialized) {
                    if (defaultPlaceHolderVo != null) {
                        imageView.setVisibility(VISIBLE);
                        imageView.setImageResource(defaultPlaceHolderVo.emptyIconRes);
                        textView.setText(defaultPlaceHolderVo.emptyText);
                    }
                }
                break;
            case ERROR:
                if (viewInitialized) {
                    if (defaultPlaceHolderVo != null) {
                        imageView.setVisibility(VISIBLE);
                        imageView.setImageResource(defaultPlaceHolderVo.errorIconRes);
                        textView.setText(defaultPlaceHolderVo.errorText);
                    }
                }
                break;
        }
    }

    /**
     * findView 并设置点击重试
     */
    @Override
    protected void initView(View view) {
        // Both views forward a tap to retryListener with the state current at the time of the tap,
        // and only when canRetry() allows it.
        imageView = view.findViewById(R.id.img);
        textView = view.findViewById(R.id.text);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRetry() && retryListener != null) {
                    retryListener.onRetry(currentState);
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRetry() && retryListener != null) {
                    retryListener.onRetry(currentState);
                }
            }
        });
    }

    /***
     * 根据状态设置对应的文案
     */
    @Override
    public void setStateText(final State state, final String value) {
        // The PlaceHolderVo is created before the argument checks, so even a call with a null
        // state or an empty text leaves one in place.
        if (this.defaultPlaceHolderVo == null) {
            this.defaultPlaceHolderVo = new PlaceHolderVo();
        }
        // A null or empty value is ignored, so this method cannot clear a text that was set
        // earlier.
        if (state == null || TextUtils.isEmpty(value)) {
            return;
        }
        if (state == State.LOADING) {
            this.defaultPlaceHolderVo.setLoadingText(value);
        } else if (state == State.EMPTY) {
            this.defaultPlaceHolderVo.setEmptyText(value);
        } else if (state == State.ERROR) {
            this.defaultPlaceHolderVo.setErrorText(value);
        }
    }

    public PlaceHolderVo getDefaultPlaceHolderVo() {
        // Called with nulls only for its side effect of creating the PlaceHolderVo, so this getter
        // never returns null.
        setStateText(null, null);
        return this.defaultPlaceHolderVo;
    }

    /**
     * Replaces all icons and texts at once; a null here makes updateState skip every state until
     * setStateText or the getter creates a new one.
     */
    public void setDefaultPlaceHolderVo(final PlaceHolderVo defaultPlaceHolderVo) {
        this.defaultPlaceHolderVo = defaultPlaceHolderVo;
    }


    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
