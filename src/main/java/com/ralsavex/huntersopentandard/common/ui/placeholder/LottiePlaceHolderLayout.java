/*
 * Switches a placeholder between two groups of child views: a loading group made of an animated
 * image and a caption, and a result group made of an icon, a text and an optional button for the
 * empty and error states. initView finds all the views and wires taps to retryListener.
 * updateState then shows one group, hides the other and fills texts and icons from
 * lottiePlaceHolderVo, starting the frame animation on LOADING and stopping it on EMPTY or ERROR.
 * setStateText and the getter create the LottiePlaceHolderVo on first use.
 */
package com.ralsavex.huntersopentandard.common.ui.placeholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;

public class LottiePlaceHolderLayout extends IPlaceHolderLayout {
    private ImageView imageView;
    private TextView textView;
    private Button button;
    private View rootView;
    private ZZImageView loadingAnimation;
    private LottiePlaceHolderVo lottiePlaceHolderVo;
    private TextView loadingTextView;

    public LottiePlaceHolderLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_layout_place_holder_lottie;
    }

    @Override
    protected void initView(final View view) {
        // The loading caption and loading animation get no click handler, so only the icon, the
        // text and the button can trigger a retry.
        rootView = view;
        imageView = (ImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.text);
        button = (Button) view.findViewById(R.id.button);
        loadingTextView = view.findViewById(R.id.loading_text);
        loadingAnimation = view.findViewById(R.id.loading_animation);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (canRetry() && retryListener != null) retryListener.onRetry(currentState);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (canRetry() && retryListener != null) {
                    retryListener.onRetry(currentState);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (canRetry() && retryListener != null) {
                    // Beyond canRetry(), the button retries only while visible, that is only in
                    // EMPTY or ERROR with a non-empty button text.
                    if (button.getVisibility() == VISIBLE) {
                        retryListener.onRetry(currentState);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setStateText(final State state, final String value) {
        // The LottiePlaceHolderVo is created before the checks, so a call with null arguments
        // still leaves one in place, and a null or empty value never overwrites a text.
        if (this.lottiePlaceHolderVo == null) {
            this.lottiePlaceHolderVo = new LottiePlaceHolderVo();
        }

        if (state == null || TextUtils.isEmpty(value)) {
            return;
        }

        if (state == State.LOADING) {
            this.lottiePlaceHolderVo.setLoadingText(value);
        } else if (state == State.EMPTY) {
            this.lottiePlaceHolderVo.setEmptyText(value);
        } else if (state == State.ERROR) {
            this.lottiePlaceHolderVo.setErrorText(value);
        }
    }

    public LottiePlaceHolderVo getLottiePlaceHolderVo() {
        // Called with nulls only to create the LottiePlaceHolderVo, so this getter never returns
        // null.
        setStateText(null, null);
        return this.lottiePlaceHolderVo;
    }

    public void setLottiePlaceHolderVo(final LottiePlaceHolderVo lottiePlaceHolderVo) {
        this.lottiePlaceHolderVo = lottiePlaceHolderVo;
    }

    public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LottiePlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startLoadingAnimation() {
        // Acts only when the image's drawable is an AnimationDrawable, and skips start() while it
        // is already running, so a repeated LOADING does not call it again.
        if (loadingAnimation != null && loadingAnimation.getDrawable() instanceof AnimationDrawable && !((AnimationDrawable) loadingAnimation.getDrawable()).isRunning()) {
            ((AnimationDrawable) loadingAnimation.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        // Stops whenever the drawable is an AnimationDrawable, whether it is running or not.
        if (loadingAnimation != null && loadingAnimation.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingAnimation.getDrawable()).stop();
        }
    }

    @Override
    public void updateState(final State state) {
        // Each branch sets the visibility of all five child views, so what is shown does not
        // depend on the previous state. The branches read lottiePlaceHolderVo fields directly, so
        // a LottiePlaceHolderVo must exist before a state change after initialization.
        switch (state) {
            case LOADING:
                if (viewInitialized) {
                    startLoadingAnimation();
                    loadingAnimation.setVisibility(VISIBLE);
                    loadingTextView.setVisibility(VISIBLE);
                    loadingTextView.setText(lottiePlaceHolderVo.loadingText);
                    imageView.setVisibility(GONE);
                    textView.setVisibility(GONE);
                    button.setVisibility(GONE);
                }
                break;
            case EMPTY:
                if (viewInitialized) {
                    stopLoadingAnimation();
                    loadingAnimation.setVisibility(GONE);
                    loadingTextView.setVisibility(GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(lottiePlaceHolderVo.emptyIconRes);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(lottiePlaceHolderVo.emptyText);
                    // An empty emptyButtonText hides the button, which, given the visibility check
                    // in its click handler, also stops it from retrying.
                    if (TextUtils.isEmpty(lottiePlaceHolderVo.emptyButtonText)) {
                        button.setVisibility(GONE);
                    } else {
                        button.setVisibility(View.VISIBLE);
                        button.setText(lottiePlaceHolderVo.emptyButtonText);
                    }
                }
                break;
            case ERROR:
                if (viewInitialized) {
                    stopLoadingAnimation();
                    loadingAnimation.setVisibility(GONE);
                    loadingTextView.setVisibility(GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(lottiePlaceHolderVo.errorIconRes);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(lottiePlaceHolderVo.errorText);
                    // Same rule for errorButtonText in the error state.
                    if (TextUtils.isEmpty(lottiePlaceHolderVo.errorButtonText)) {
                        button.setVisibility(GONE);
                    } else {
                        button.setVisibility(View.VISIBLE);
                        button.setText(lottiePlaceHolderVo.errorButtonText);
                    }

                }
                break;
        }
    }


}
