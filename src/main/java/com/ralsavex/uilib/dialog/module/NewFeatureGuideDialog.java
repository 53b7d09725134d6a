/*
 * Shows a guide dialog with a title, body text, a horizontally scrolling list of category items
 * and a jump button, and advances the list every two seconds. initView finds the views and derives
 * scrollStep from the screen width. bindData fills them from params.data, wires the clicks and
 * starts the timer. onStop and stopAutoScroll cancel the timer subscription, and onResume starts a
 * new one only after such a cancel. Each tick runs autoScroll on the main thread, which moves the
 * list by scrollStep pixels.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.util.GallerySnapHelper;

import app.info.locator.ServiceLocator;
import app.core.ui.LayoutRes;
import app.core.ui.VerifyIdRes;
import app.core.ui.dialog.base.BaseDialog2;
import app.core.ui.dialog.base.ClickableDialog;
import app.router.UrlRouter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class NewFeatureGuideDialog extends ClickableDialog<NewFeatureGuideDialog.NewFeatureGuideDialogParams> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZTextView titleText;
    public ZZTextView contentText;
    public RecyclerView cateRecycler;
    public int scrollStep;
    public View rootView;
    public CommonStyleButton jumpBtn;

    /**
     * Handle to the running interval. It is null until bindData has data to show, so onResume
     * alone never starts a timer.
     */
    public Subscription scrollTimer;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11167, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The jump button's tag holds the jumpUrl set in bindData. callBack reports 1004 with the
        // params, the router navigates to that address, and then the dialog closes. A tap that
        // reaches the root view itself reports 1000 and closes.
        if (v.getId() == VerifyIdRes.btn_jump) {
            callBack(1004, params);
            UrlRouter.route((String) v.getTag()).navigate(v.getContext());
            closeDialog();
        } else if (v == rootView) {
            callBack(1000, params);
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a timer that exists and was cancelled, for example by onStop, is replaced; a live
        // one is left running, so resuming does not add a second interval beside it.
        if (scrollTimer != null && scrollTimer.isUnsubscribed()) {
            scrollTimer = startAutoScroll(cateRecycler);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollTimer != null && !scrollTimer.isUnsubscribed()) {
            scrollTimer.unsubscribe();
        }
    }

    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollTimer != null && !scrollTimer.isUnsubscribed()) {
            scrollTimer.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.layout_new_feature_guide_dialog_v2;
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no params or no data, the views keep their layout content, no click listeners are
        // set and no timer starts.
        if(params!=null && params.data!=null) {
            NewFeatureGuideDialogParams dataVo = params.data;
            titleText.setText(dataVo.title);
            contentText.setText(dataVo.content);
            GallerySnapHelper helper = new GallerySnapHelper();
            helper.attachToRecyclerView(cateRecycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            cateRecycler.setLayoutManager(layoutManager);
            cateRecycler.setAdapter(new FeatureGuideAdapter(dataVo.cates));
            layoutManager.setInitialPrefetchItemCount(1);

            //添加button
            jumpBtn.setText(dataVo.buttonText);
            jumpBtn.setTag(dataVo.jumpUrl);
            jumpBtn.setOnClickListener(this);
            rootView.setOnClickListener(this);
            // Started only after the adapter and horizontal LinearLayoutManager are in place,
            // since each tick reads that layout manager.
            scrollTimer = startAutoScroll(cateRecycler);
        }
    }

    @Override
    public void initView(BaseDialog2<NewFeatureGuideDialogParams> baseDialog2, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog2, view}, this, changeQuickRedirect, false, 11160, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        int imageWidth = ServiceLocator.deviceUtil.getScreenWidth();
        // 111 * width is an int product, divided as a float and then truncated. A 1080px wide
        // screen gives 119880 / 375 = 319.68, so each tick moves 319px.
        scrollStep = (int) (111 * imageWidth / 375.0f);
        rootView = view;
        titleText = view.findViewById(VerifyIdRes.tv_title);
        contentText = view.findViewById(VerifyIdRes.tv_content);
        cateRecycler = view.findViewById(VerifyIdRes.rv_idle_goods);
        jumpBtn = view.findViewById(VerifyIdRes.btn_jump);
    }

    public final Subscription startAutoScroll(final RecyclerView recyclerView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 11162, new Class[]{RecyclerView.class}, Subscription.class);
        if (result.isSupported) {
            return (Subscription) result.result;
        }
        // interval emits its first value after two seconds and then every two seconds. observeOn
        // delivers each onNext on the main thread, so the RecyclerView is only touched from the UI
        // thread. The returned Subscription is the only handle to stop it, and the subscriber
        // keeps a reference to the list until then.
        return Observable.interval(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        autoScroll(recyclerView);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private static void autoScroll(final NewFeatureGuideDialog dialog,final RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{dialog, recyclerView}, null, changeQuickRedirect, true, 11168, new Class[]{NewFeatureGuideDialog.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }

        // This second hook checks for a patch to the instance method autoScroll(RecyclerView),
        // which delegates here, with dialog as its target.
        if (PatchProxy.proxy(new Object[]{recyclerView}, dialog, changeQuickRedirect, false, 11163, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // The cast assumes the LinearLayoutManager set in bindData; any other manager type would
        // throw ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // When no item is fully visible, the lookup returns RecyclerView.NO_POSITION (-1), so this
        // becomes 0 and the list still scrolls. From position 3 it becomes 4, and the list moves
        // scrollStep pixels horizontally over 300ms on an accelerating curve.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        // scroll on only while the next position stays below Integer.MAX_VALUE - 1
        if (firstVisibleItemPosition < Integer.MAX_VALUE - 1) {
            recyclerView.smoothScrollBy(dialog.scrollStep, 0, new AccelerateInterpolator(), 300);
        }
    }

    private void autoScroll(RecyclerView recyclerView) {
        autoScroll(this,recyclerView);
    }

    /**
     * Payload read by bindData: cates feeds FeatureGuideAdapter, and jumpUrl becomes the jump
     * button's tag that onClick routes to.
     */
    @Keep
    public static class NewFeatureGuideDialogParams {
        public String title;//标题
        public String content;//内容
        public List<NewFeatureGuideCateVo> cates;//数据
        public String buttonText;//按钮文字
        public String jumpUrl;//跳转url
    }

    /**
     * One list item, handed to FeatureGuideAdapter through NewFeatureGuideDialogParams.cates.
     */
    @Keep
    public static class NewFeatureGuideCateVo {
        public String cateId;
        public String cateImgUrl;
        public String cateWantDesc;
    }
}
