/*
 * Shows content from a DialogContentProvider as an overlay fragment and drives its showing and
 * hiding through one of seven controllers. A show method commits the fragment. onCreateView
 * inflates the layout slots and the background, and onViewCreated uses dialogType to pick a slot
 * and a controller, then hands the controller to the provider. The dialog closes either through
 * close(), which posts a back press to pop the back-stack entry, or through the lifecycle: the
 * exit animation, onDetach and onDestroy release controllers, and onDestroy removes the root view
 * and clears the shared DialogShowState flags. A closing flag that is never reset lets close() or
 * releaseControllers() run its body at most once between them.
 */
package com.ralsavex.huntersopentandard.common.ui.custompopwindow.container;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogContentProvider;
import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogControllerHost;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.BottomFadeController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.BottomSlideController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.DoubleBottomController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.DoubleLayerController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.MiddleSlideController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.SingleContentController;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.TopSlideController;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;

import base.lib.ui.util.ScreenUtils;
import lib.common.util.helper.AppHelper;

/**
 * Each controller is built with this fragment as its DialogCallback. Every show method casts
 * contentCreator to DialogControllerHost, so a provider that does not implement it causes a
 * ClassCastException.
 */
public class DialogFragment extends BaseFragment implements DialogCallback {

    /**
     * 创建弹窗布局
     */
    private DialogContentProvider contentCreator;

    /**
     * These slots come from fragment_dialog and stay null until onCreateView. Each show method
     * fills one or two of them and makes them VISIBLE.
     */
    private ViewGroup topLayout;
    private ViewGroup middleLayout;
    private ViewGroup bottomLayout;
    private ViewGroup bottomLayerTwo;
    private ViewGroup rootView;
    private ZZDialogFrameLayout dialogBackground;

    /**
     * Only the field that matches dialogType is ever assigned, because setupDialogType tests
     * distinct values. releaseControllers dismisses whichever field is non-null.
     */
    private BottomSlideController typeZeroController;
    private SingleContentController singleContentController;
    private TopSlideController topSlideController;
    private MiddleSlideController middleSlideController;
    private DoubleLayerController doubleLayerController;
    private BottomFadeController bottomFadeController;
    private DoubleBottomController doubleBottomController;

    private ZZDialogFrameLayout.OnDialogLayoutListener layoutListener;

    /**
     * Passed only to the bottom-slide, single-content and middle-slide controllers, and read when
     * they are built. It has to be set before the view is created.
     */
    private boolean cancelable = true;

    /**
     * True only after showWithTag. onViewCreated then attaches the root to the decor view by hand,
     * and onDestroy removes it, after a 360 ms delay if controllers were not yet released.
     */
    private boolean addedToContainer = false;

    /**
     * Values 0 to 6 each select one show method in setupDialogType: 0 bottom slide, 1 single
     * content, 2 double bottom, 3 top, 4 double layer, 5 middle slide, 6 bottom fade. Any other
     * value adds no content.
     */
    public int dialogType;

    /**
     * Captured in onViewCreated before the window is switched to ADJUST_RESIZE, and put back in
     * onStop.
     */
    private int originalSoftInputMode;

    private boolean slideFromBottom = true;

    private boolean dimBackground;

    /**
     * When false, hideBackgroundIfNeeded hides the background layer and disables rootView after
     * the content is set up.
     */
    private boolean backgroundVisible = true;

    private boolean adjustSoftInput = true;

    /**
     * 副创建器回调,有时候有2个创建器
     */
    private DialogContentProvider secondaryCreator;

    /**
     * Set by whichever of close() or releaseControllers() runs first. onDestroy reads it to choose
     * between delayed and immediate removal.
     */
    private volatile boolean closing = false;

    /**
     * 禁用硬件加速
     */
    private void disableHardwareLayer() {
        // setLayerType needs API 11 or higher, and rootView is null before onCreateView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (rootView != null) {
                rootView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // The call needs an attached view for its window token. Before the view exists, nothing is
        // hidden.
        if (isAdded() && getView() != null) {
            InputMethodManager inputMethodManger = (InputMethodManager) AppHelper.app().getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManger.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void hideBackgroundIfNeeded() {
        if (dialogBackground != null && rootView != null && !backgroundVisible) {
            rootView.setEnabled(false);
            dialogBackground.setVisibility(View.GONE);
        }
    }

    /**
     * This is the only place that sets the provider and the type; the provider's view is built
     * later, in onViewCreated. secondaryCreator, which types 2 and 4 require, is not set here.
     */
    @NonNull
    public static DialogFragment newInstance(DialogContentProvider dialogFragmentPayIndex,
                                             int titleDialogType) {
        DialogFragment instance = new DialogFragment();
        instance.contentCreator = dialogFragmentPayIndex;
        instance.dialogType = titleDialogType;
        return instance;
    }

    /**
     * Called from onDestroy, either directly or through realClose.
     */
    private void dismissCreators() {
        if (this.contentCreator != null) {
            this.contentCreator.onDismiss();
        }

        if (this.secondaryCreator != null) {
            this.secondaryCreator.onDismiss();
        }
    }

    /**
     * 启用硬件加速
     */
    private void enableHardwareLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (rootView != null) {
                // The hardware layer is used only when the global DialogConfig switch allows it.
                // disableHardwareLayer sets LAYER_TYPE_NONE once releasing starts.
                if (com.ralsavex.uilib.dialog.config.DialogConfig.hardwareAccelerated) {
                    rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * 重置弹窗显示状态标记
     */
    private void resetDialogFlags() {
        // These static flags are shared by every dialog instance. The show methods set isShowing,
        // close() clears both flags, releaseControllers clears only isShowing, and onDestroy
        // clears both here.
        com.ralsavex.uilib.dialog.state.DialogShowState.isShowing = false;
        com.ralsavex.uilib.dialog.state.DialogShowState.isOpen = false;
    }

    /**
     * 设置弹窗的类型
     */
    private void setupDialogType() {
        // Any open keyboard is hidden before content is added. The hardware layer is enabled even
        // when no type matched.
        hideSoftInput();
        // 在顶部位置
        if (dialogType == 3) {
            showTopDialog();
        }

        if (dialogType == 0) {
            showBottomSlideDialog();
        }

        // 在中间位置
        if (dialogType == 5) {
            showMiddleSlideDialog();
        }

        if (dialogType == 1) {
            showSingleContentDialog();
        }

        if (dialogType == 6) {
            showBottomFadeDialog();
        }

        if (dialogType == 2) {
            showDoubleBottomDialog();
        }

        if (dialogType == 4) {
            showDoubleLayerDialog();
        }

        enableHardwareLayer();
    }

    private void showDoubleLayerDialog() {
        // Both providers are required. If either provider is null, nothing is added and close() is
        // not called. If either createView returns null, close() pops the fragment instead.
        if (contentCreator != null && secondaryCreator != null) {
            View contentView = this.contentCreator.createView(bottomLayout);
            View secondaryContentView = this.secondaryCreator.createView(bottomLayerTwo);
            if (contentView != null && secondaryContentView != null) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayerTwo.setVisibility(View.VISIBLE);
                bottomLayout.addView(contentView);
                bottomLayerTwo.addView(secondaryContentView);

                // Only the primary provider receives the controller through DialogControllerHost;
                // the secondary provider does not.
                doubleLayerController = new DoubleLayerController(bottomLayout, bottomLayerTwo,
                        dialogBackground, this);
                ((DialogControllerHost) this.contentCreator).setDialogController(doubleLayerController);
                doubleLayerController.show(true);
            } else {
                this.close();
            }
        }
    }

    private void realClose() {
        // The root's parent is the decor view on the showWithTag path and the fragment container
        // otherwise.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        dismissCreators();
    }

    private void showSingleContentDialog() {
        // With no provider the method returns without closing. A null content view triggers
        // close() instead.
        if (contentCreator == null) {
            return;
        }

        View contentView = this.contentCreator.createView(bottomLayout);
        if (contentView == null) {
            this.close();
            return;
        }

        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.addView(contentView);

        // Only this controller also receives dimBackground and a direct reference to the provider.
        singleContentController = new SingleContentController(bottomLayout, dialogBackground, this);
        singleContentController.setCancelable(cancelable);
        singleContentController.setDimBackground(dimBackground);

        ((DialogControllerHost) this.contentCreator).setDialogController(singleContentController);
        singleContentController.setContentProvider(this.contentCreator);
        singleContentController.show(true);
    }

    private void showDoubleBottomDialog() {
        if (contentCreator != null && secondaryCreator != null) {
            // Primary content goes into middleLayout and secondary content into bottomLayout.
            View contentView = this.contentCreator.createView(middleLayout);
            View secondaryContentView = this.secondaryCreator.createView(bottomLayout);
            if (contentView != null && secondaryContentView != null) {
                middleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                middleLayout.addView(contentView);
                bottomLayout.addView(secondaryContentView);

                doubleBottomController = new DoubleBottomController(middleLayout, bottomLayout,
                        dialogBackground, this);
                ((DialogControllerHost) this.contentCreator).setDialogController(doubleBottomController);
                doubleBottomController.show(true);
            } else {
                this.close();
            }
        }
    }

    private void showMiddleSlideDialog() {
        if (contentCreator == null) {
            return;
        }

        View contentView = this.contentCreator.createView(middleLayout);
        if (contentView == null) {
            this.close();
            return;
        }

        middleLayout.setVisibility(View.VISIBLE);
        middleLayout.addView(contentView);

        // cancelable is passed through the constructor here, not through a setter.
        middleSlideController = new MiddleSlideController(middleLayout, dialogBackground, this, cancelable);
        ((DialogControllerHost) this.contentCreator).setDialogController(middleSlideController);
        middleSlideController.show(true);
    }

    private void showBottomSlideDialog() {
        if (contentCreator == null) {
            return;
        }
        // Content goes into middleLayout, and slideFromBottom is passed only to this controller.
        View contentView = this.contentCreator.createView(middleLayout);
        if (contentView == null) {
            this.close();
            return;
        }

        middleLayout.setVisibility(View.VISIBLE);
        middleLayout.addView(contentView);

        typeZeroController = new BottomSlideController(middleLayout, dialogBackground, this, slideFromBottom);
        typeZeroController.setCancelable(cancelable);
        ((DialogControllerHost) this.contentCreator).setDialogController(typeZeroController);
        typeZeroController.show(true);
    }

    private void showBottomFadeDialog() {
        if (contentCreator == null) {
            return;
        }

        View contentView = this.contentCreator.createView(bottomLayout);
        if (contentView == null) {
            this.close();
            return;
        }

        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.addView(contentView);
        // Bottom-fade content goes into bottomLayout under a TopSlideController. The top dialog
        // below puts its content in topLayout under a BottomFadeController.
        topSlideController = new TopSlideController(bottomLayout, dialogBackground, this);
        ((DialogControllerHost) this.contentCreator).setDialogController(topSlideController);
        topSlideController.show(true);
    }

    private void showTopDialog() {
        if (contentCreator == null) {
            return;
        }

        View contentView = this.contentCreator.createView(topLayout);
        if (contentView == null) {
            this.close();
            return;
        }

        topLayout.setVisibility(View.VISIBLE);
        topLayout.addView(contentView);
        bottomFadeController = new BottomFadeController(topLayout, dialogBackground, this);
        ((DialogControllerHost) this.contentCreator).setDialogController(bottomFadeController);
        bottomFadeController.show(true);
    }

    /**
     * 关闭弹窗界面
     */
    private void releaseControllers() {
        // Reached from onDialogDismiss, the exit animation, onDetach and onDestroy. After close()
        // or a first run, every later call returns here.
        if (closing) {
            return;
        }
        closing = true;
        // Only isShowing is cleared here; isOpen is left for close() or onDestroy.
        com.ralsavex.uilib.dialog.state.DialogShowState.isShowing = false;
        disableHardwareLayer();
        if (typeZeroController != null) {
            typeZeroController.dismiss(null);
        }
        if (null != middleSlideController) {
            middleSlideController.dismiss(null);
        }

        if (null != singleContentController) {
            singleContentController.dismiss(null);
        }

        if (null != doubleBottomController) {
            doubleBottomController.dismiss(null);
        }
        if (null != doubleLayerController) {
            doubleLayerController.dismiss(null);
        }
        if (null != topSlideController) {
            topSlideController.dismiss(null);
        }
        if (null != bottomFadeController) {
            bottomFadeController.dismiss(null);
        }

    }

    /**
     * This only releases controllers; it does not pop the fragment, unlike close().
     */
    @Override
    public void onDialogDismiss() {
        releaseControllers();
    }

    @Override
    public void close() {
        if (closing) {
            return;
        }
        closing = true;
        // The activity is captured now because getActivity() may return null by the time the
        // posted task runs. If there is no activity, only the flags change.
        com.ralsavex.uilib.dialog.state.DialogShowState.isOpen = false;
        if (getActivity() != null) {
            final Activity activity = getActivity();
            // Deferred so the pop never runs while the fragment manager is executing transactions.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // The back press is expected to pop the entry that the show methods add to
                        // the back stack. The isAdded check skips it if the fragment is already
                        // gone.
                        activity.onBackPressed();
                    }
                }
            });
        }
        com.ralsavex.uilib.dialog.state.DialogShowState.isShowing = false;
    }

    /**
     * add(fragment, tag) gives the fragment no container, so the fragment manager does not place
     * its view anywhere. addedToContainer makes onViewCreated attach it to the decor view. The
     * back-stack entry lets close() remove it, and commitAllowingStateLoss allows showing even
     * after state has been saved.
     */
    public void showWithTag(FragmentManager fragmentManager) {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            addedToContainer = true;
            com.ralsavex.uilib.dialog.state.DialogShowState.isShowing = true;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, "DialogFragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Places the view in the activity's content frame. addedToContainer stays false, so onDestroy
     * only notifies providers and resets the flags.
     */
    public void showInActivity(FragmentManager fragmentManager) {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            com.ralsavex.uilib.dialog.state.DialogShowState.isShowing = true;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, this);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Commits the same transaction as showInActivity.
     */
    public void showInWindow(FragmentManager fragmentManager) {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            com.ralsavex.uilib.dialog.state.DialogShowState.isShowing = true;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, this);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On exit, the controllers are released first. A 360 ms alpha 1→1 animation then keeps the
        // view fully opaque, which matches the delay onDestroy uses before removing a
        // decor-attached root.
        if (!enter) {
            releaseControllers();
            AlphaAnimation a = new AlphaAnimation(1, 1);
            a.setDuration(360);
            return a;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; on the showWithTag path the container is null.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_dialog, container, false);
        middleLayout = rootView.findViewById(R.id.middle_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        topLayout = rootView.findViewById(R.id.top_layout);
        dialogBackground = rootView.findViewById(R.id.dialog_bg);
        // The listener is applied only here, so it must be set before the view is created.
        if (layoutListener != null) {
            dialogBackground.setLayoutListener(layoutListener);

        }
        bottomLayerTwo = rootView.findViewById(R.id.bottom_layout_layer_2);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addedToContainer) {
            if (!closing) {
                this.releaseControllers();
                // Controllers were not released yet, so they are released now. Removing the root
                // and clearing the flags then wait 360 ms, matching the exit animation.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        realClose();
                        resetDialogFlags();
                    }
                }, 360);

            } else {
                // Closing already ran, so the root is removed at once.
                realClose();
                resetDialogFlags();
            }
        } else {
            // The fragment manager owns the view on these paths, so only the providers and the
            // flags are reset.
            dismissCreators();
            resetDialogFlags();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.releaseControllers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 恢复原来的SoftInputMode
        getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null && view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
            // Only the showWithTag path attaches rootView to the decor view by hand.
            if (addedToContainer) {
                ((ViewGroup) getActivity().getWindow().getDecorView()).addView(rootView);
            }

            // Saved before the change so that onStop can restore it.
            originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
            if (adjustSoftInput) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // Runs after rootView has a parent and the soft-input mode has been switched.
            setupDialogType();


            if (!addedToContainer) {
                //透明状态栏下设置 fitsSystemWindows，并让布局上移状态栏高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        && (getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                    // Only MarginLayoutParams have a topMargin. With other params, only
                    // fitsSystemWindows is set.
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = -ScreenUtils.getStatusBarHeight();
                    }
                    rootView.setFitsSystemWindows(true);
                }
            }
            // Runs last, so the background is hidden only after the content and the controller are
            // in place.
            hideBackgroundIfNeeded();
        }
    }

}
