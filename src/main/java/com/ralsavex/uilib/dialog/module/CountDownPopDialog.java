/*
 * Shows a promotional dialog with a title, cover image, current and struck-through old price, text
 * around a countdown, one confirm button and a close button, and dismisses itself when the
 * countdown runs out. initView must run first so that bindData can fill the looked-up views from
 * viewParams.data. bindData also starts an RxJava timer that counts on a computation thread,
 * delivers each remaining-seconds value on the main thread and dismisses the dialog on completion.
 * Its subscription is kept in countDownSubscription so that onClick and onDestroy can stop it once
 * the dialog goes away.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.image.ZZImageView;

import app.base.prefs.ServiceRegistry;
import core.kit.ui.R;
import core.kit.ui.dialog.base.BaseDialog;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;
import core.kit.ui.image.HeaderFont;
import lib.common.media.image.ImageLoader;
import app.util.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description :
 * CountDownCouponDialog
 */

@NBSInstrumented
public class CountDownPopDialog extends BaseDialog<CountDownPopDialog.CountDownPopParams> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConstraintLayout priceLayout;

    public SimpleDraweeView coverImage;

    public TextView priceView;

    public TextView oldPriceView;

    public TextView preTextView;

    public TextView sufTextView;

    public TextView countDownView;

    public TextView confirmButton;

    @Keep
    private ZZImageView mIvClose;

    /**
     * Set only when bindData starts a timer; stays null when countDown is 1000 ms or less, so
     * every unsubscribe site checks for null first.
     */
    public Subscription countDownSubscription;
    public TextView titleView;
    /**
     * Lets the confirm button dismiss the dialog; it becomes true in bindData as soon as
     * viewParams is non-null, even when data or the countdown is missing.
     */
    public boolean hasCountDown;


    /**
     * Each view is looked up once here and cached in fields, because bindData and onClick assume
     * these fields are already set.
     */
    @Override
    public void initView(BaseDialog2 dialog, @NonNull View dialogView) {
        if (PatchProxy.proxy(new Object[]{dialog, dialogView}, this, changeQuickRedirect, false, 11054, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {return;}
        ConstraintLayout contentLayout = dialogView.findViewById(R.id.countdown_layout_content);
        titleView = dialogView.findViewById(R.id.countdown_tv_title);
        coverImage = dialogView.findViewById(R.id.countdown_sdv_img);
        priceLayout = dialogView.findViewById(R.id.countdown_layout_price);
        priceView = dialogView.findViewById(R.id.countdown_tv_price);
        oldPriceView = dialogView.findViewById(R.id.countdown_tv_old_price);
        preTextView = dialogView.findViewById(R.id.countdown_tv_pre);
        sufTextView = dialogView.findViewById(R.id.countdown_tv_suf);
        countDownView = dialogView.findViewById(R.id.countdown_tv_countdown);
        countDownView.setTypeface(HeaderFont.headerFont);
        confirmButton = dialogView.findViewById(R.id.countdown_btn_confirm);
        confirmButton.setOnClickListener(this);
        mIvClose = dialogView.findViewById(R.id.common_dialog_close_btn);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11055, new Class[0], Void.TYPE).isSupported) {return;}
        AlertContentParams<CountDownPopParams> params = viewParams;
        if (params == null) return;

        // Set before the data check, so a null data object still leaves confirm able to dismiss.
        hasCountDown = true;
        CountDownPopParams data = params.data;
        if (data == null) return;

        // The title is hidden rather than left blank when empty, so the layout does not keep an
        // empty row.
        if (LogUtil.isEmpty(data.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(data.getTitle());
        }
        ImageLoader.display(coverImage, ImageLoader.formatUrl(data.getImg(), 0));

        // The price row is hidden only when both prices are empty; if just one is present, the row
        // shows and the other view gets whatever the formatter returns for the empty value.
        if (ServiceRegistry.getJsonHelper().isEmpty(data.price) && ServiceRegistry.getJsonHelper().isEmpty(data.oldPrice)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceView.setText(ServiceRegistry.getHtmlFormatter().formatPrice(data.price, 10, 14));
            oldPriceView.setText(strikethroughText(ServiceRegistry.getHtmlFormatter().formatText(data.oldPrice)));
        }
        preTextView.setText(data.preText);
        sufTextView.setText(data.sufText);

        // Only the first button's text is used; with no buttons the label from the layout stays.
        if (!ServiceRegistry.getCollectionUtils().isEmpty(data.buttons)) {
            confirmButton.setText(data.buttons.get(0).buttonText);
        }
        // A countdown of 1000 ms or less starts no timer, so the dialog stays open until a button
        // is pressed.
        if (data.countDown <= 1000) return;
        // Milliseconds are cut down to whole seconds, e.g. 5500 ms gives 5, and the extra 500 ms
        // are dropped.
        remainSeconds = (int) (data.countDown / 1000);
        // interval(0, 1s) fires at once and then every second; take(remainSeconds + 1) keeps ticks
        // 0 through remainSeconds, so 5 seconds yields six ticks and then completes.
        countDownSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(remainSeconds + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 11065, new Class[]{Long.class}, Long.class);
                        if (result.isSupported) {return (Long) result.result;}
                        // Turns the tick index into seconds left: with remainSeconds 5, ticks 0..5
                        // map to 5, 4, 3, 2, 1, 0, so the last value shown is zero.
                        return remainSeconds - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11061, new Class[0], Void.TYPE).isSupported) {return;}
                        // Runs on the main thread after the zero value has been shown, closing the
                        // dialog when time is up.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11062, new Class[]{Throwable.class}, Void.TYPE).isSupported) {return;}
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Long mCountDown) {
                        if (PatchProxy.proxy(new Object[]{mCountDown}, this, changeQuickRedirect, false, 11063, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Splits seconds into h:mm:ss, e.g. 3725 gives hour 1, minute 2 and second
                        // 5; the hour stays unpadded while minutes and seconds go through
                        // padTwoDigits.
                        Long mHour = mCountDown / 3600;
                        Long mMin = (mCountDown % 3600) / 60;
                        Long mSecond = (mCountDown % 3600) % 60;
                        if (countDownView != null) {
                            countDownView.setText(ServiceRegistry.getActivityResources().getString(R.string.countdown_text, String.valueOf(mHour + ""),
                                    CountDownPopDialog.this.padTwoDigits(mMin), CountDownPopDialog.this.padTwoDigits(mSecond)));
                        }
                    }
                });
    }

    /**
     * Left-pads a single digit with "0", e.g. 7 becomes "07" and 0 becomes "00"; values of 10 and
     * above are returned as they are.
     */
    private String padTwoDigits(long numb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numb}, this, changeQuickRedirect, false, 11056, new Class[]{long.class}, String.class);
        if (result.isSupported) {return (String) result.result;}
        if (numb > 9) {
            return String.valueOf(numb);
        }
        return "0" + numb;
    }


    /**
     * Written in bindData before the timer starts and read by the map step on each tick to turn
     * the tick index into seconds left.
     */
    public int remainSeconds;


    /**
     * Puts the text into the price_prefix string resource and strikes through the whole result,
     * prefix included.
     */
    private Spanned strikethroughText(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11059, new Class[]{String.class}, Spanned.class);
        if (result.isSupported) {return (Spanned) result.result;}
        String priceStr = ServiceRegistry.getActivityResources().getString(R.string.price_prefix, s);
        SpannableString spanStr = new SpannableString(priceStr);
        spanStr.setSpan(new StrikethroughSpan(), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Confirm reports code 1004 and close reports code 1000, both passing viewParams back through
     * callBack.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11057, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.countdown_btn_confirm) {
            callBack(1004, viewParams);
            if (hasCountDown) {
                dismiss();
                // The timer is stopped after dismissing so onNext and onCompleted no longer touch
                // this dialog's views or dismiss it again.
                if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                    countDownSubscription.unsubscribe();
                }
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            callBack(1000, viewParams);
            dismiss();
            if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                countDownSubscription.unsubscribe();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Stops a still-running timer when the dialog is destroyed by some other path than the two
     * buttons.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11058, new Class[0], Void.TYPE).isSupported) {return;}
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
    }

    @Keep
    public static class CountDownPopParams {
        private List<ButtonVo> buttons;

        private String img;
        private String title;
        private String preText;
        private String sufText;

        /**
         * Read as milliseconds: bindData divides it by 1000 and starts no timer unless it is above
         * 1000.
         */
        private long countDown;

        private String price;
        private String oldPrice;

        public List<ButtonVo> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonVo> buttons) {
            this.buttons = buttons;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getPreText() {
            return preText;
        }

        public void setPreText(String preText) {
            this.preText = preText;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSufText() {
            return sufText;
        }

        public void setSufText(String sufText) {
            this.sufText = sufText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Only buttonText is read by this dialog, as the confirm button's label.
     */
    @Keep
    public static class ButtonVo {
        private String buttonText;
        private String jumpUrl;

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_count_down_coupon_dialog;
    }
}
