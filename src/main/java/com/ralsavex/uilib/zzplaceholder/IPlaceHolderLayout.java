package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 占位图布局的基类
 * <p>
 * It wraps a content view (see {@link PlaceHolderBinder}) and lays a placeholder over it: loading,
 * empty, error or failure. {@link State#SUCCESS} shows the content again. The placeholder view is
 * inflated from {@link #getLayoutId()} the first time a placeholder state is shown; subclasses find
 * their views in {@link #bindView(View)} (or {@link #initView(View)}) and draw a state in
 * {@link #showState(State)} (or {@link #updateState(State)}). A click that asks for a retry calls
 * the {@link PlaceHolderCallbacks} set with {@link #setPlaceHolderCallback(PlaceHolderCallbacks)}.
 */
public abstract class IPlaceHolderLayout extends ConstraintLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public enum State {
        LOADING, EMPTY, ERROR, FAILURE, SUCCESS
    }

    /**
     * The state shown now; null until the first state is set.
     */
    protected State currentState;
    /**
     * True once the placeholder view is inflated and bound.
     */
    protected boolean viewInitialized;
    /**
     * False while the layout must leave its placeholder alone.
     */
    protected boolean enabled = true;
    protected PlaceHolderCallbacks retryListener;
    protected View placeHolderView;
    protected View contentView;
    /**
     * A view kept above the placeholder, or null.
     */
    protected View headerView;

    /**
     * Where the content view stood before it was wrapped by this layout.
     */
    public ViewGroup parentGroup;
    public int contentIndex;
    public ViewGroup.LayoutParams contentLayoutParams;

    private Integer placeHolderBackgroundColor;

    public IPlaceHolderLayout(Context context) {
        super(context);
    }

    public IPlaceHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPlaceHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Stores the text the given state shows.
     */
    public abstract void setStateText(State state, String text);

    /**
     * Finds the views of the inflated placeholder; by default hands them to {@link #initView(View)}.
     */
    protected void bindView(View rootView) {
        initView(rootView);
    }

    protected void initView(View rootView) {
    }

    /**
     * Draws the given placeholder state; by default hands it to {@link #updateState(State)}.
     */
    public void showState(State state) {
        updateState(state);
    }

    public void updateState(State state) {
    }

    public void setState(State state) {
        if (state == null) {
            return;
        }
        currentState = state;
        if (state == State.SUCCESS) {
            if (placeHolderView != null) {
                placeHolderView.setVisibility(GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
            }
            return;
        }
        ensurePlaceHolderView();
        placeHolderView.setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(INVISIBLE);
        }
        showState(state);
    }

    /**
     * Shows the given state with the given text.
     */
    public void setState(State state, String text) {
        setStateText(state, text);
        setState(state);
    }

    public State getState() {
        return currentState;
    }

    public void showLoading() {
        setState(State.LOADING);
    }

    public void showEmpty() {
        setState(State.EMPTY);
    }

    public void showError() {
        setState(State.ERROR);
    }

    public void showContent() {
        setState(State.SUCCESS);
    }

    /**
     * A retry is offered only while the placeholder shows an empty, error or failure state.
     */
    protected boolean canRetry() {
        return enabled && currentState != null && currentState != State.LOADING && currentState != State.SUCCESS;
    }

    public void setPlaceHolderCallback(PlaceHolderCallbacks callback) {
        this.retryListener = callback;
    }

    public PlaceHolderCallbacks getPlaceholderChangeListener() {
        return retryListener;
    }

    /**
     * Puts the content view under this layout; it fills the layout and the placeholder lies over it.
     */
    public void setContentView(View contentView) {
        if (this.contentView != null) {
            removeView(this.contentView);
        }
        this.contentView = contentView;
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setPlaceHolderBackgroundColor(@ColorInt int color) {
        placeHolderBackgroundColor = color;
        if (placeHolderView != null) {
            placeHolderView.setBackgroundColor(color);
        }
    }

    private void ensurePlaceHolderView() {
        if (placeHolderView != null) {
            return;
        }
        placeHolderView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(placeHolderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (placeHolderBackgroundColor != null) {
            placeHolderView.setBackgroundColor(placeHolderBackgroundColor);
        }
        bindView(placeHolderView);
        viewInitialized = true;
    }
}
