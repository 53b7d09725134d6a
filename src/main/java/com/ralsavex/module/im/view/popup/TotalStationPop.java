/*
 * Shows an in-app notice banner that slides down from above, fills one of three layouts according
 * to the notice type, and routes a tap to a page that depends on that type. A caller first calls
 * bind to store the activity and notice and rebuild the child views, then calls showFor to animate
 * the banner in and schedule its dismissal. Dismissal slides the banner up by its own height,
 * removes it from its parent and clears PopupHolder.popRef; a tap or an upward fling also ends it.
 * When an array of notices is set, showNextInfo shows them in turn through delayed runnables
 * posted on this view.
 */
package com.ralsavex.module.im.view.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.lib.bridge.api.AnalyticsEvent;
import base.lib.bridge.api.AnalyticsTracker;
import base.lib.image.util.ImageLoader;
import base.lib.module.common.EventTracker;
import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import app.router.RouteBusProvider;
import lib.common.util.helper.AppHelper;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.dortefen.base.core.log.util.Logger;
import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.module.im.business.chat.helper.ChatMetricHelper;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.zzrouter.vo.RouteBus;

/**
 * The banner starts INVISIBLE and is made visible only when the show animation starts, so the
 * VISIBLE checks below tell whether it has actually been shown.
 */
public class TotalStationPop extends ZZRelativeLayout {

    private BaseActivity activity;
    /**
     * The notice currently bound; every inflate method and the tap handler read it, so bind must
     * run before they do.
     */
    private TotalStationInfo info;
    /**
     * Optional queue walked by showNextInfo; infoIndex is the position of the next notice to show.
     */
    private TotalStationInfo[] infos;
    /**
     * Minimum upward fling distance in pixels, converted from 20dp, that dismisses the banner.
     */
    private int swipeThreshold = AppHelper.dimension().dp2px(20.0F);
    /**
     * Height in pixels, converted from 70dp, above the resting position where the show animation
     * starts.
     */
    private int slideDistance = AppHelper.dimension().dp2px(70.0F);
    private int infoIndex = 0;

    /**
     * Posted by showNextInfo so each queued notice follows the previous one after a delay.
     */
    private final Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNextInfo();
        }
    };

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the slide-out when the banner was never made visible, for example when the
            // show animation has not started yet.
            if (getVisibility() == VISIBLE) {
                dismissWithAnimation();
            }
        }
    };

    /**
     * Detects flings from the touch stream handed over by the touch listener set in refreshView.
     */
    private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.debug("zccTest -> onFling");
            // Start Y minus end Y is positive only for an upward fling; for example, a fling from
            // y=300 to y=240 gives 60, which dismisses when 60 exceeds swipeThreshold.
            if (e1.getY() - e2.getY() > swipeThreshold) {
                Logger.debug("zccTest -> HaHaHa");
                dismissWithAnimation();
            }
            return true;
        }
    });

    public TotalStationPop(Context context) {
        this(context, null);
    }

    public TotalStationPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept hidden until showWithAnimation starts, so a bound but unshown banner does not flash
        // in its resting position.
        setVisibility(INVISIBLE);
    }

    /**
     * Fills the default layout: it hides whichever text is empty and re-centres the other, shows
     * the button only next to visible content, and loads the image.
     */
    private void inflateNormalView() {
        inflate(getContext(), ImLayoutRes.menu_total_station_pop, this);
        ZZSimpleDraweeView sdv = findViewById(IdRes.dialog_url);
        TextView contentTitle = (ZZTextView) findViewById(IdRes.content_title);
        TextView contentText = (ZZTextView) findViewById(IdRes.content_text);
        TextView buttonView = (ZZTextView) findViewById(IdRes.station_btn);

        String title = info.getTitle();
        String content = info.getContent();

        // 判断title 是否为空
        if (TextUtils.isEmpty(title)) {
            // With no title, the content text drops its ALIGN_BOTTOM rule and is centred
            // vertically instead, with 8dp of bottom padding.
            contentTitle.setVisibility(View.GONE);
            RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
            if (clp != null) {
                // removeRule exists only from API 17; on older versions, adding the rule with
                // anchor 0 clears it the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    clp.removeRule(RelativeLayout.ALIGN_BOTTOM);
                } else {
                    clp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                }
                clp.addRule(RelativeLayout.CENTER_VERTICAL);
                contentText.setPadding(0, 0, 0, AppHelper.dimension().dp2px(8.0F));
            }
        } else {
            // A limit of 1 or less leaves the max lines set in the layout unchanged.
            if (info.getTitleMaxLines() > 1) {
                contentTitle.setMaxLines(info.getTitleMaxLines());
            }
            contentTitle.setText(title);
        }

        // 判断content 是否为空
        if (TextUtils.isEmpty(content)) {
            // The same re-centring as above, applied to the title when the content is empty.
            contentText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) contentTitle.getLayoutParams();
            if (clp != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    clp.removeRule(RelativeLayout.ALIGN_TOP);
                } else {
                    clp.addRule(RelativeLayout.ALIGN_TOP, 0);
                }
                clp.addRule(RelativeLayout.CENTER_VERTICAL);
                contentTitle.setPadding(0, 0, 0, AppHelper.dimension().dp2px(8.0F));
            }
        } else {
            if (info.getContentMaxLines() > 1) {
                contentText.setMaxLines(info.getContentMaxLines());
            }
            contentText.setText(content);
        }

        // btn 是否显示
        buttonView.setVisibility(GONE);
        // The button is shown only beside visible content; when it is, the content gets a 100dp
        // right margin to leave room for it.
        if (contentText.getVisibility() == VISIBLE) {
            if (info.getDetail() != null && !AppHelper.string().isNullOrEmpty(info.getDetail().getBtnText(), false)) {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(info.getDetail().getBtnText());
                ((ViewGroup.MarginLayoutParams) contentText.getLayoutParams()).setMargins(AppHelper.dimension().dp2px(10.0F), 0, AppHelper.dimension().dp2px(100.0F), 0);
            }
        }

        GenericDraweeHierarchy gdh = sdv.getHierarchy();
        // A placeholder res id of 0 means none, so the layout's default hierarchy is kept.
        if (info.getPlaceholderRes() != 0) {
            gdh.setPlaceholderImage(info.getPlaceholderRes());
        }
        String imgUrl = info.getImageUrl();
        if (imgUrl != null) {
            ImageLoader.setImageUri(sdv, Uri.parse(imgUrl));
        }
        // 加载详情图片
        if (info.getDetail() != null && StringUtil.isNotEmpty(info.getDetail().getPic())) {
            ImageLoader.setImageUrl(sdv, ImageLoader.resizePicUrl(info.getDetail().getPic(), 96));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap runs the type-specific action first, then detaches the banner and clears
                // the shared popRef without an animation.
                if (info != null) {
                    handleInfoClick(info);
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(TotalStationPop.this);
                        PopupHolder.popRef = null;
                    }
                }
            }
        });
    }

    /**
     * Fills the community layout from the response's title, content, image and jump URL; the tap
     * listener is set only when a jump URL exists.
     */
    private void inflateCommunityView() {
        inflate(getContext(), ImLayoutRes.menu_total_station_pop_community, this);
        ZZSimpleDraweeView sdv = findViewById(IdRes.sdv_image);
        TextView tvTitle = (ZZTextView) findViewById(IdRes.tv_title);
        TextView tvContent = (ZZTextView) findViewById(IdRes.tv_content);

        if (info instanceof TotalStationInfoCommunityVo) {
            TotalStationInfoCommunityVo vo = (TotalStationInfoCommunityVo) info;

            // With no response, the layout stays inflated but its text and image are never filled.
            if (vo.response == null) return;

            TotalStationInfoCommunityVo.Response.Text title = vo.response.title;
            if (title != null) {
                tvTitle.setText(title.text);
                // The typeface follows each text's own bold flag, so title and content can differ.
                tvTitle.setTypeface(vo.response.title.isBoldText() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            TotalStationInfoCommunityVo.Response.Text content = vo.response.content;
            if (content != null) {
                tvContent.setText(content.text);
                tvContent.setTypeface(vo.response.content.isBoldText() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            // 加载图片
            ImageLoader.setImageUrl(sdv, ImageLoader.resizeImageUrl(vo.response.imageUrl, 120));

            if (!AppHelper.string().isEmpty(vo.response.jumpUrl)) {
                final String jumpUrl = vo.response.jumpUrl;
                final String businessCode = vo.response.businessCode;
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates first, then removes the banner and records the tap with the
                        // response's business code.
                        RouteBusProvider.fromUrl(jumpUrl).navigate(v.getContext());

                        // 移除弹窗
                        if (getParent() != null) {
                            ((ViewGroup) getParent()).removeView(TotalStationPop.this);
                            PopupHolder.popRef = null;
                        }

                        // 埋点
                        EventTracker.track("totalStationInfo", "totalStationInfoClick",
                                "type", "community",
                                "businessCode", businessCode);
                    }
                });
            }
        }
    }


    /**
     * Like the community layout, but it stacks a base image under a mask image and shows a button
     * only when the response names one.
     */
    private void inflateSpecialUserView() {
        inflate(getContext(), ImLayoutRes.menu_total_station_pop_special_user, this);
        ZZSimpleDraweeView baseView = findViewById(IdRes.sdv_base_image);
        ZZSimpleDraweeView maskView = findViewById(IdRes.sdv_mask_image);
        TextView tvTitle = (ZZTextView) findViewById(IdRes.tv_title);
        TextView tvContent = (ZZTextView) findViewById(IdRes.tv_content);
        TextView tvButton = (ZZTextView) findViewById(IdRes.tv_button);

        if (info instanceof TotalStationInfoSpecialUserVo) {
            TotalStationInfoSpecialUserVo vo = (TotalStationInfoSpecialUserVo) info;

            if (vo.response == null) return;

            TotalStationInfoCommunityVo.Response.Text title = vo.response.title;
            if (title != null) {
                tvTitle.setText(title.text);
                tvTitle.setTypeface(vo.response.title.isBoldText() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            TotalStationInfoCommunityVo.Response.Text content = vo.response.content;
            if (content != null) {
                tvContent.setText(content.text);
                tvContent.setTypeface(vo.response.content.isBoldText() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            // 加载图片
            ImageLoader.setImageUrl(baseView, ImageLoader.resizeImageUrl(vo.response.baseImageUrl, 120));
            // The mask image is passed with a resize size of 0, unlike the base image's 120.
            ImageLoader.setImageUrl(maskView, ImageLoader.resizeImageUrl(vo.response.maskImageUrl, 0));

            // set button
            if (vo.response.button != null) {
                // Visibility is set in both branches, so a null button hides it and a non-null one
                // shows it.
                tvButton.setVisibility(VISIBLE);
                tvButton.setText(vo.response.button);
            } else {
                tvButton.setVisibility(GONE);
            }

            if (!AppHelper.string().isEmpty(vo.response.jumpUrl)) {
                final String jumpUrl = vo.response.jumpUrl;
                final String businessCode = vo.response.businessCode;
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouteBusProvider.fromUrl(jumpUrl).navigate(v.getContext());

                        // 移除弹窗
                        if (getParent() != null) {
                            ((ViewGroup) getParent()).removeView(TotalStationPop.this);
                            PopupHolder.popRef = null;
                        }

                        // 埋点
                        EventTracker.track("totalStationInfo", "totalStationInfoClick",
                                "type", "specialUser",
                                "businessCode", businessCode);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the child views for the current notice; removeAllViews stops repeated binds from
     * stacking layouts inside this view.
     */
    private void refreshView() {
        if (info == null) return;
        removeAllViews();
        // The type must not be null, because a switch on a null String throws
        // NullPointerException; any type other than the two named ones uses the default layout.
        switch (info.getType()) {
            case "community":
                inflateCommunityView();
                break;
            case "specialUser":
                inflateSpecialUserView();
                break;
            default:
                inflateNormalView();
                break;
        }

        // Every touch goes to the detector, and when the detector reports an event as handled, the
        // view's own touch handling for that event is skipped.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }


    /**
     * 处理info的点击事件
     *
     * @param info 点击的消息
     */
    private void handleInfoClick(TotalStationInfo info) {
        // Dispatches on the notice type string; a type not listed below is ignored apart from the
        // tap's removal of the banner.
        if (info == null) {
            return;
        }
        if ("cmt".equals(info.getType())) {
            // Only the "cmt" and "msg" branches return early when no activity is bound.
            if (activity == null) {
                return;
            }

            EventTracker.track("totalStationInfo", "totalStationInfoClick",
                    "type", "commit");

            if (info.getDetail() != null && !StringUtil.isEmpty(info.getDetail().getInfoId())) {
                jumpToInfoDetail(info.getDetail().getInfoId(), info.getDetail().getMetric());
            }
        } else if ("msg".equals(info.getType())) {
            if (activity == null) return;
            EventTracker.track("totalStationInfo", "totalStationInfoClick", "type", "message");
            if (info.getDetail() != null) {
                UserBaseVo userBaseVo = new UserBaseVo();
                GoodsBaseVo goodsBaseVo = new GoodsBaseVo();

                // A uid or info id that is missing or not numeric throws NumberFormatException
                // here, which is caught, so the chat page still opens with whatever ids were set.
                try {
                    // 设置chat 参数
                    userBaseVo.setUserId(Long.valueOf(info.getDetail().getUid()));
                    goodsBaseVo.setGoodsId(Long.valueOf(info.getDetail().getInfoId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Opens the chat page with the user, goods and coterie id, plus a metric built
                // from the ids as they stand after parsing.
                RouteBus bus = RouteBusProvider.create().setTradeLine("core").setPageType("chat").setAction("jump");

                bus.putObject("CHAT_USER_INSTANCE", userBaseVo);
                bus.putObject("CHAT_GOODS_INSTANCE", goodsBaseVo);
                bus.putString("CHAT_COTERIE_ID", info.getDetail().getCid());
                // 埋点
                bus.putString("metric", ChatMetricHelper.createMetric(
                        String.valueOf(userBaseVo.getUserId()),
                        String.valueOf(goodsBaseVo.getGoodsId()),
                        "totalalert"));

                bus.navigate(activity);
            }

        } else if ("smmsg".equals(info.getType())) {
            if (info.getDetail() != null) {
                // Opens the "chatSm" page with the parsed uid; if parsing fails, the route is
                // still sent without mUid.
                RouteBus bus = RouteBusProvider.create().setTradeLine("core").setPageType("chatSm").setAction("jump");

                try {
                    bus.putLong("mUid", Long.valueOf(info.getDetail().getUid()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                bus.navigate(activity);
            }

        } else if ("order".equals(info.getType())) {
            EventTracker.track("totalStationInfo", "totalStationInfoClick", "type", "order");
            if (info.getDetail() != null && !StringUtil.isEmpty(info.getDetail().getId())) {
                // Sends a bridge event naming the order id to the "main" module's
                // jumpToOrderDetailOrRefresh action instead of routing directly.
                String testMetic = info.getDetail().getId();
                AnalyticsEvent event = AnalyticsTracker.getInstance().newEvent();
                event.setModule("main");
                event.setController("ApiBradge");
                event.setAction("jumpToOrderDetailOrRefresh");
                event.putParam("orderId", testMetic);
                event.prepare();
                event.send(null);
            }
        } else if ("buyed".equals(info.getType())) {
            EventTracker.track("totalStationInfo", "totalStationInfoClick", "type", "order");
            RouteBus bus = RouteBusProvider.create().setTradeLine("core").setPageType("myBuyList").setAction("jump");
            bus.navigate(activity);
        } else if ("selled".equals(info.getType())) {
            EventTracker.track("totalStationInfo", "totalStationInfoClick", "type", "order");
            RouteBus bus = RouteBusProvider.create().setTradeLine("core").setPageType("mySellList").setAction("jump");
            bus.navigate(activity);
        } else if ("sendFailed".equals(info.getType())) {
            // This branch records the notice's typeLabel instead of a fixed type string.
            EventTracker.track("totalStationInfo", "totalStationInfoClick", "type", info.getTypeLabel());
            RouteBusProvider.fromUrl(info.getUrl()).navigate(activity);
        } else if ("autoReply".equals(info.getType())) {
            // The trace value is read from extras only when extras exist, and is cast to String.
            EventTracker.track("totalStationInfo", "totalStationInfoClick", "type", "autoReply",
                    "trace", info.getExtras() != null ? (String) info.getExtras().get("trace") : null);
            RouteBusProvider.fromUrl(info.getUrl()).navigate(activity);
        } else if ("httpContactsMsg".equals(info.getType())) {
            // Unlike the branches above it, this one routes only when a URL is present.
            if (info.getUrl() != null) {
                RouteBusProvider.fromUrl(info.getUrl()).navigate(activity);
            }
        }
    }

    /**
     * 跳转到info详情页面
     */
    private void jumpToInfoDetail(String infoId, String metric) {
        // Opens the info detail page with the id, a fixed FROM value and the metric passed through
        // unchanged.
        RouteBus bus = RouteBusProvider.create().setTradeLine("core").setPageType("infoDetail").setAction("jump");
        bus.putString("infoId", infoId);
        bus.putString("FROM", "35");
        bus.putString("metric", metric);
        bus.navigate(activity);
    }

    /**
     * Returns an unbound, invisible banner; bind and showFor must follow for anything to appear.
     */
    public static TotalStationPop create(Context context) {
        return new TotalStationPop(context);
    }

    /**
     * 消失动画
     */
    private void dismissWithAnimation() {
        // Slides from the resting position to minus the measured height over 500ms, which moves
        // the whole banner above its top edge.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "translationY", 0, -getMeasuredHeight())
                .setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation ends, the banner is detached from its parent only if it is
                // still attached, and popRef is cleared in either case.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(TotalStationPop.this);
                }
                // 将popRef 置为null
                PopupHolder.popRef = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled slide-out clears popRef but leaves the view attached wherever it
                // stopped.
                PopupHolder.popRef = null;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * 滑动动画
     */
    private void showWithAnimation() {
        // Slides 70dp down into the resting position over 500ms; the view becomes visible only
        // when this starts.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "translationY", -slideDistance, 0)
                .setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // 开启动画时 显示出来
                TotalStationPop.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Binds and shows infos[infoIndex], then advances the index. Every notice but the last
     * schedules the next one after 2000ms, and the last one schedules dismissal after 4000ms. For
     * 3 notices, calls see index 0, then 1, then 2 (the last, which schedules dismissal), and
     * after that index 3 falls through both branches, so later calls do nothing.
     */
    private void showNextInfo() {
        if (infos == null) return;

        if (infoIndex < infos.length - 1) {
            // 刷新为下一条并出现，2秒后继续显示下一条
            bind(activity, infos[infoIndex++]);
            showWithAnimation();
            postDelayed(showNextRunnable, 2000);
        } else if (infoIndex == infos.length - 1) {
            bind(activity, infos[infoIndex++]);
            showWithAnimation();
            postDelayed(dismissRunnable, 4000);
        }
    }

    /*-----------对外接口--------------*/
    public void cancelAutoDismiss() {
        // Cancels only the pending dismissal; a queued showNextRunnable still runs and can
        // schedule a new dismissal.
        removeCallbacks(dismissRunnable);
    }

    /**
     * Replaces the activity and notice and rebuilds the child views at once, without changing
     * visibility or position.
     */
    public void bind(BaseActivity activity, TotalStationInfo info) {
        this.activity = activity;
        this.info = info;
        refreshView();
    }

    /**
     * 弹出时长
     *
     * @param lastTime 时长
     */
    public void showFor(long lastTime) {
        // Cancels any earlier dismissal so only this duration counts; lastTime is in milliseconds
        // because postDelayed takes milliseconds.
        removeCallbacks(dismissRunnable);
        showWithAnimation();
        postDelayed(dismissRunnable, lastTime);
    }
}
