package app.core.ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.base.DialogContract;
import app.dialog.model.AlertContentParams;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.res.module.LifecycleModule;
import app.dialog.res.module.DialogModule;

/**
 * Base of the app's dialogs. A dialog is the content that {@link DialogFragmentV2} shows: it
 * inflates {@link #getLayoutId()}, looks up its views in one of the view hooks ({@link #initView}
 * and the names beside it), fills them from {@link #params} in {@link #bindData()} (or
 * {@link #initData()}), and reports clicks to {@link #callback} with {@link #callBack(int)}.
 *
 * @param <T> type of {@code params.data}
 */
public abstract class BaseDialog2<T> extends DialogModule<T>
        implements DialogContract, LifecycleModule, View.OnClickListener {

    public AlertContentParams<T> params;

    /**
     * {@link #params} under the names some dialogs read; set to params when the view is made.
     */
    public AlertContentParams<T> contentParams;
    public AlertContentParams<T> dialogParams;

    public DialogSubscriber<?> callback;

    /**
     * Context of the dialog's view; set when the view is made.
     */
    public Context context;

    /**
     * Whether the back key closes the dialog.
     */
    public boolean cancelable = true;

    /**
     * Where the dialog shows: 0 middle, 1 bottom, 3 top, 7 full screen, 8 right.
     */
    public int position;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * View hooks: a dialog overrides the one it names to look up the views of its layout.
     */
    public void onBindView(BaseDialog2<T> dialog, @NonNull View rootView) {
    }

    public void initView(BaseDialog2<T> dialog, @NonNull View rootView) {
    }

    public void initViews(BaseDialog2<T> dialog, @NonNull View rootView) {
    }

    public void bindViews(BaseDialog2<T> dialog, @NonNull View rootView) {
    }

    /**
     * Data hooks: run after the view hooks to fill the views from {@link #params}.
     */
    public void initData() {
    }

    public void bindData() {
    }

    /**
     * Called once the dialog's view is gone.
     */
    public void onDismiss() {
    }

    @Override
    public View createView(ViewGroup container) {
        context = container.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        contentParams = params;
        dialogParams = params;
        onBindView(this, view);
        initView(this, view);
        initViews(this, view);
        bindViews(this, view);
        initData();
        bindData();
        return view;
    }

    /**
     * Reports the choice {@code code} (1000 close, 1001/1002 or 1003/1004 the buttons, 1005 the
     * image) to the subscriber.
     */
    @Override
    public void callBack(int code) {
        callBack(code, null);
    }

    /**
     * Reports {@code code} with {@code data} (the entity's {@code data}) to the subscriber.
     */
    public void callBack(int code, Object data) {
        if (callback != null) {
            DialogCallbackEntity entity = new DialogCallbackEntity(code);
            entity.data = data;
            callback.onDialogCallback(entity);
        }
    }

    public void notifyPosition(int position) {
        callBack(position);
    }

    public void notifyClick(int code) {
        callBack(code);
    }

    public void notifyCallback(int code) {
        callBack(code);
    }

    public void onAction(int code) {
        callBack(code);
    }

    /**
     * Closes the dialog with its exit animation.
     */
    public void closeDialog() {
        if (helper != null) {
            helper.onClose(null);
        } else if (fragment != null) {
            fragment.close();
        }
    }

    public void dismissDialog() {
        closeDialog();
    }

    public void dismiss() {
        closeDialog();
    }

    /**
     * Reports {@code code}, then closes the dialog.
     */
    public void dismiss(int code) {
        callBack(code);
        closeDialog();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Shows this dialog in a new {@link DialogFragmentV2} at {@link #position}.
     */
    public DialogFragmentV2 show(FragmentManager fragmentManager, String tag) {
        DialogFragmentV2 host = new DialogFragmentV2();
        host.module = this;
        host.showState = position;
        host.cancelOnBackPressed = cancelable;
        host.show(fragmentManager, tag);
        return host;
    }

    /**
     * The activity of the fragment showing this dialog.
     */
    public FragmentActivity requireActivity() {
        return fragment.requireActivity();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void attach(Context context) {
    }

    @Override
    public void create(Bundle savedInstanceState) {
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void activityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroyView() {
        onDismiss();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }
}
