package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralsavex.uilib.R;

/**
 * 带 Lottie 加载动画的占位图
 * <p>
 * Loading plays a looping Lottie animation with the loading text; empty and error show an icon
 * and a text, and error also a button ({@link #showButton}). A click on the icon, the text or the
 * button asks the callback to retry. Texts and icons come from the {@link PlaceHolderVo} set with
 * {@link #setLottiePlaceHolderVo(PlaceHolderVo)}, or the defaults.
 */
public class LottiePlaceHolderLayout extends IPlaceHolderLayout {

    protected PlaceHolderVo placeHolderVo;
    /**
     * Whether the error state shows the button.
     */
    protected boolean showButton = true;
    protected LottieAnimationView lottieView;
    protected ImageView imageView;
    protected TextView textView;
    protected TextView button;

    public LottiePlaceHolderLayout(Context context) {
        super(context);
    }

    public LottiePlaceHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottiePlaceHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_place_holder_lottie;
    }

    @Override
    protected void bindView(View view) {
        lottieView = view.findViewById(R.id.lottie_view);
        imageView = view.findViewById(R.id.iv_place_holder);
        textView = view.findViewById(R.id.tv_place_holder);
        button = view.findViewById(R.id.btn_jump);
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRetry() && retryListener != null) {
                    retryListener.onRetry(currentState);
                }
            }
        };
        imageView.setOnClickListener(retry);
        textView.setOnClickListener(retry);
        button.setOnClickListener(retry);
    }

    @Override
    public void updateState(State state) {
        PlaceHolderVo vo = getLottiePlaceHolderVo();
        boolean loading = state == State.LOADING;
        lottieView.setVisibility(loading ? VISIBLE : GONE);
        imageView.setVisibility(loading ? GONE : VISIBLE);
        button.setVisibility(GONE);
        if (loading) {
            lottieView.setAnimation(R.raw.loading_placeholder);
            lottieView.setRepeatCount(LottieDrawable.INFINITE);
            lottieView.playAnimation();
            setText(vo.loadingText, R.string.zz_place_holder_loading);
            return;
        }
        lottieView.cancelAnimation();
        if (state == State.EMPTY) {
            imageView.setImageResource(vo.emptyIconRes);
            setText(vo.emptyText, R.string.zz_place_holder_empty_data);
            return;
        }
        imageView.setImageResource(vo.errorIconRes);
        setText(vo.errorText, R.string.zz_place_holder_error_data);
        if (state == State.ERROR && showButton) {
            String buttonText = vo instanceof LottiePlaceHolderVo ? ((LottiePlaceHolderVo) vo).errorButtonText : null;
            button.setText(TextUtils.isEmpty(buttonText) ? getResources().getString(R.string.zz_place_holder_retry) : buttonText);
            button.setVisibility(VISIBLE);
        }
    }

    private void setText(String text, int defaultText) {
        textView.setText(TextUtils.isEmpty(text) ? getResources().getString(defaultText) : text);
    }

    @Override
    public void setStateText(State state, String text) {
        PlaceHolderVo vo = getLottiePlaceHolderVo();
        if (state == State.LOADING) {
            vo.setLoadingText(text);
        } else if (state == State.EMPTY) {
            vo.setEmptyText(text);
        } else if (state == State.ERROR || state == State.FAILURE) {
            vo.setErrorText(text);
        }
    }

    public void setLottiePlaceHolderVo(PlaceHolderVo vo) {
        this.placeHolderVo = vo;
        if (viewInitialized && currentState != null && currentState != State.SUCCESS) {
            showState(currentState);
        }
    }

    public PlaceHolderVo getLottiePlaceHolderVo() {
        if (placeHolderVo == null) {
            placeHolderVo = new LottiePlaceHolderVo();
        }
        return placeHolderVo;
    }

    public IPlaceHolderVo getPlaceHolderVo() {
        return getLottiePlaceHolderVo();
    }

    /**
     * The value handed along with a click on the jump button.
     */
    public Object getBtnJumpExtra() {
        return placeHolderVo instanceof NetAndBtnLottiePlaceHolderVo ? ((NetAndBtnLottiePlaceHolderVo) placeHolderVo).btnJumpExtra : null;
    }
}
