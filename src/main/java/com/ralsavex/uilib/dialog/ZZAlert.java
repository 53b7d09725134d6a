/*
 * A deprecated alert Dialog that can run a countdown on each of its buttons. Callers fill
 * countdownSeconds (button type to seconds), and optionally listener, before show(). onCreate
 * grabs the content view, loads the entry animation and creates the subscription map, and onStart
 * plays the animation. show() looks up the three buttons after super.show() and starts one RxJava
 * interval for each valid entry. Each running countdown is stored by button type so that dismiss()
 * can unsubscribe whatever is still active.
 */
package com.ralsavex.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.res.AnimRes;
import app.dialog.res.DialogIdRes;
import app.dialog.res.CountDownButtonSubscriber;
import app.dialog.res.DisableButtonAction;
import app.dialog.res.CountDownMapper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 警告对话框
 */
@Deprecated
public class ZZAlert extends Dialog {

    public interface ButtonListener {
        /**
         * 倒计时结束的监听
         *
         * @param v 按钮的view
         * @param buttonType 按钮类型
         * @param second   倒计时的时间
         */
        void onCountdownEnd(View v, int buttonType, int second);

        /**
         * 倒计时开始的监听
         *
         * @param v 按钮的view
         * @param buttonType 按钮类型
         * @param second   倒计时的时间
         */
        void onCountdownStart(View v, int buttonType, int second);

        /**
         * 按钮进行点击的时候
         *
         * @param v 按钮的view
         * @param buttonType 按钮类型
         * @param second   倒计时的时间
         */
        void onButtonClick(View v, int buttonType, int second);

    }

    public interface ClickListener {
        /**
         * 点击的监听
         *
         * @param v 按钮的view
         * @param buttonType 按钮的类型
         */
        void onClick(View v, int buttonType);
    }

    /**
     * Plain holder of alert settings: only the constructor does work, so countdownSeconds starts
     * as an empty map and style starts at 0.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public CharSequence title;
        public CharSequence message;
        public int style = 0;

        public ClickListener positiveListener;
        public ClickListener negativeListener;
        public String positiveText;
        public String negativeText;

        public View contentView;

        public boolean cancelable;

        /**
         * Maps button type (0, 1 or 2, as show() reads them) to countdown seconds.
         */
        public SparseArray<Integer> countdownSeconds;

        /**
         * Theme of the alert's window; 0 or less takes the default alert style.
         */
        public int themeResId;

        /**
         * Handed on to the alert's {@link ZZAlert#payload}.
         */
        public Object payload;

        /**
         * 创建一个Builder
         *
         * @param context context
         */
        public Builder(Context context) {
            this.context = context;
            this.countdownSeconds = new SparseArray<>();
        }

    }

    public View contentView;
    public Button positiveButton;
    public Button neutralButton;
    public Button negativeButton;

    /**
     * Running countdowns keyed by button type; countdownButton adds to it and dismiss()
     * unsubscribes them.
     */
    public SparseArray<Subscription> subscriptions;
    /**
     * As a String.format pattern, "OK" and 3 give "OK (3s)".
     */
    public String countdownFormat = "%s (%ss)";

    /**
     * Read by show(); null disables all countdowns, and an entry is skipped if its type is
     * unknown, its count is null or not positive, or its button is missing from the layout.
     */
    public SparseArray<Integer> countdownSeconds;
    public Animation inAnimation;
    public ButtonListener listener;

    /**
     * Whatever the alert's opener keeps with it.
     */
    public Object payload;
    public Object extraPayload;

    /**
     * style is the theme resource passed to Dialog.
     */
    public ZZAlert(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10878, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // contentView is the window's android.R.id.content; show() searches it for the buttons and
        // onStart animates it.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        inAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.common_dialog_in);
        // show() and dismiss() both use this map; dismiss() before onCreate finds it null and skips it.
        subscriptions = new SparseArray<>();
    }

    @Override
    public void onStart() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Guards against a start before onCreate has set the view; otherwise the entry animation
        // plays on each start.
        if (contentView != null) {
            contentView.startAnimation(inAnimation);
        }
    }

    @Override
    public void show() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.show() comes first because it runs onCreate on the first show, and onCreate sets
        // the contentView and subscriptions used below.
        super.show();
        positiveButton = contentView.findViewById(DialogIdRes.zz_alert_positive);
        neutralButton = contentView.findViewById(DialogIdRes.zz_alert_neutral);
        negativeButton = contentView.findViewById(DialogIdRes.zz_alert_negative);
        // 开始进行倒计时，按钮类型：0 取消，1 确认，2 中间
        if (countdownSeconds != null) {
            for (int i = 0; i < countdownSeconds.size(); i++) {
                Integer buttonType =
                        countdownSeconds.keyAt(i);
                // Example: entry {1: 5} maps to positiveButton with 5 seconds, while {3: 5} or {0:
                // 0} is skipped.
                Integer second = countdownSeconds.get(buttonType.intValue());
                if ((buttonType != 0 && buttonType != 1 && buttonType != 2)
                        || second == null || second <= 0) {
                    continue;
                }
                Button button = null;
                if (buttonType == 0) {
                    button = negativeButton;
                } else if (buttonType == 1) {
                    button = positiveButton;
                } else if (buttonType == 2) {
                    button = neutralButton;
                }
                if (button == null) {
                    continue;
                }
                countdownButton(buttonType, button, second);
            }
        }
    }

    /**
     * 实现倒计时按钮
     *
     * @param buttonType 按钮的类型
     * @param button     按钮
     * @param second     倒计时的时间
     */
    private void countdownButton(int buttonType, final Button button, final Integer second) {
        if(PatchProxy.proxy(new Object[]{buttonType, button, second}, this, changeQuickRedirect, false, 10881, new Class[]{int.class, Button.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Second guard, so a direct call with zero or less starts nothing and records nothing.
        if (second <= 0) {
            return;
        }
        // The label is captured before counting starts, so the subscriber receives the original
        // text.
        final String message = button.getText().toString();
        // interval starts at once and ticks every second, and take(second + 1) keeps ticks
        // 0..second: 3 seconds gives four emissions over about three seconds, then completion.
        // doOnSubscribe runs on the main thread, chosen by the later subscribeOn, and results are
        // observed on the main thread.
        Subscription subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(second + 1).map(new CountDownMapper(this, second)).subscribeOn(Schedulers.computation()).doOnSubscribe(new DisableButtonAction(this, button)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountDownButtonSubscriber(this, button, buttonType, message));
        if (listener != null) {
            // The start callback fires right after subscribe returns, with the full count.
            listener.onCountdownStart(button, buttonType, second);
        }
        // Stored so that dismiss() can stop this countdown; this needs onCreate to have created
        // the map first.
        subscriptions.append(buttonType, subscription);
    }

    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before its countdowns are stopped; entries stay in the map, and
        // ones already finished or stopped are left alone.
        super.dismiss();
        for (int i = 0; subscriptions != null && i < subscriptions.size(); i++) {
            int key = subscriptions.keyAt(i);
            Subscription s = subscriptions.get(key);
            if (s != null && !s
                    .isUnsubscribed()) {
                s.unsubscribe();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
