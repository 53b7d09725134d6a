/*
 * Runs the message-centre screen. It embeds a ContactsListFragmentBravo as a child fragment, shows
 * a server-driven warning banner inside the list's empty view, and uses a title-bar icon to open a
 * web guide about notifications and following. onCreate reads an A/B value into pushGuideEnabled
 * and the launch flag into fromOutside, and onCreateView, initTitleBar and initContent all branch
 * on those two flags, so they must be set first. loadTopWarn fetches and renders the banner.
 * Banner actions that leave the page set needsWarnRefresh, so the next visible onResume refetches
 * it once. onResume and onHiddenChanged keep isVisibleToUser current, switch the status-bar text
 * colour and may request a notification-permission dialog.
 */
package com.ralsavex.module.im.business.contacts.bravo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.abtest.AbTestManager;
import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialogParam;
import com.ralsavex.base.notification.permission.NotificationPermissionDialogHelper;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.base.page.titlebar.PageTitleBar;
import com.ralsavex.module.im.vo.StaticWxPopupVo;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.uilib.common.BannedTipView2;
import com.ralsavex.uilib.common.CommonStyleButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.dialog.builder.DialogBuilder;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.swipemenu.SwipeMenuRecyclerView;
import com.ralsavex.util.interf.ResultCallback;
import com.ralsavex.zpm.ZPMManager;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.core.im.base.R;
import app.core.im.base.logic.request.CheatWarnRequest;
import app.core.im.base.logic.util.UnreadCountHelper;
import app.core.im.base.logic.util.UrlParamsHelper;
import app.core.im.base.logic.util.WechatFollowChecker;
import app.core.im.base.logic.util.wx.WxPopupHelper;
import lib.common.router.RouteJumper;
import app.router.Router;
import app.core.ui.statusbar.StatusBarUtils;
import lib.common.util.helper.AppHelper;
import request.impl.RequestHub;
import app.tracking2.TrackPage;
import com.ralsavex.im.module.ImTrace;

/**
 * Reached through the router for page type msgCenter with action jump, and built by jump() below.
 */
@TrackPage(id = "I1005", level = 1)
@Route(action = "jump", pageType = "msgCenter", tradeLine = "core")
public class MessageCenterFragmentBravo extends BaseFragment implements View.OnClickListener, RouteJumper {

    /**
     * Package-private. initTitleBar sets its style to 1 when launched from outside and 0
     * otherwise, and initContent may later switch it to 2 or 3 to show the guide look.
     */
    PageTitleBar titleBar;
    /**
     * Single-line banner used only for priority-3 warnings. The card views below serve priorities
     * 0 to 2. loadTopWarn hides both before each render.
     */
    private BannedTipView2 tipView;
    private View tipLayout;
    private View tipTitleLayout;
    private ZZTextView tipTitleText;
    private View tipCloseButton;
    private ZZTextView tipContentText;
    private CommonStyleButton tipOperationButton;
    /**
     * Inflated on its own and passed to the contacts fragment as its empty view, so the banner
     * views live inside it rather than in the fragment's root layout.
     */
    private ViewGroup contentView;
    private ContactsListFragmentBravo contactsFragment;
    /**
     * Fallback page for openPushGuideWeb, used only when the push guide is on and the popup config
     * gives no push-guide URL.
     */
    private static final String WEB_PUSH_GUIDE_URL_DEFAULT = "https://m.shop.example/platform/apppages/guidepushwechatv2/index.html";
    /**
     * Starts as true because onHiddenChanged fires only on a change, so a freshly added, shown
     * fragment must already count as visible.
     */
    private boolean isVisibleToUser = true;
    /**
     * True only when the arguments carry KEY_FROM_OUTSIDE, which jump() sets. It selects the title
     * style, the container margin and whether the guide style is 3 or 2.
     */
    private boolean fromOutside = false;
    /**
     * Set by banner actions that send the user elsewhere. onResume consumes it once while visible
     * to reload the banner.
     */
    private boolean needsWarnRefresh;
    /**
     * True only when the A/B value read in onCreate is exactly "1". Any other value, including
     * null, selects the follow-check behaviour.
     */
    private boolean pushGuideEnabled;

    /**
     * Reset whenever the page is hidden, so getPageNameCode reflects the latest visit.
     */
    private long pageStartTime = System.currentTimeMillis();

    /**
     * Static and final, so the user id is read once, when the class is first initialised, and the
     * key stays fixed for the life of the process.
     */
    private static final String KEY_IS_CLOSE_NOTIFICATION_TIP = "key_is_close_notification" + AppHelper.app().getUid();

    /**
     * The second value is the start time modulo 1e9 written without padding. For example,
     * 5123456789012 ms gives "456789012", and a remainder of 123 gives "123".
     */
    @NonNull
    public Pair getPageNameCode() {
        return new Pair<>("13", Long.toString(pageStartTime % 1000000000));
    }

    /**
     * Builds an intent only for an Activity context, and returns null for any other context. The
     * public host activity shows no title bar of its own, which is why initTitleBar handles the
     * status-bar spacing for this case.
     */
    @Override
    public Intent jump(Context context, RouteBus that) {
        if (context instanceof Activity) {
            JumpingEntrancePublicActivity.Builder builder = new JumpingEntrancePublicActivity.Builder();
            builder.init(context, MessageCenterFragmentBravo.class);
            builder.setShowTitleBar(false);
            // onCreate reads this flag back into fromOutside.
            builder.putBoolean("KEY_FROM_OUTSIDE", true);
            return builder.build();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pushSwitch = AbTestManager.getInstance().getValue("androidPushSwitchGuide");
        pushGuideEnabled = "1".equals(pushSwitch);
        // Both branches send the same page-view event. The unread detail is attached only when
        // there is an unread count or an unread point.
        if (UnreadCountHelper.getUnreadCount() > 0 || UnreadCountHelper.hasUnreadPoint()) {
            ImTrace.trace("PAGEMESSAGE", "MESSAGECENTERSHOWPV", "unreadCount", String.valueOf(UnreadCountHelper.getUnreadCount())
                , "unreadPoint", UnreadCountHelper.hasUnreadPoint() ? "1" : "0",
                "detail", UnreadCountHelper.getUnreadDetail());
        } else {
            ImTrace.trace("PAGEMESSAGE", "MESSAGECENTERSHOWPV", "unreadCount", String.valueOf(UnreadCountHelper.getUnreadCount())
                , "unreadPoint", UnreadCountHelper.hasUnreadPoint() ? "1" : "0");
        }
        // getArguments() is null when the fragment is created without a bundle. In that case, and
        // when the key is absent, fromOutside stays false.
        fromOutside = (getArguments() != null && getArguments().getBoolean("KEY_FROM_OUTSIDE", false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The optional divider is hidden when the layout has one.
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        View partLine = view.findViewById(R.id.part_line);
        if (partLine != null) {
            partLine.setVisibility(View.GONE);
        }
        // initTitleBar must run before initContent, because initContent calls titleBar.setStyle,
        // both directly and from an async callback.
        initTitleBar(view);
        initContent();
        return view;
    }

    private void initTitleBar(View view) {
        // The icon image follows pushGuideEnabled. A click shows a busy state, runs the async
        // follow check, then clears the busy state and passes the result to openPushGuideWeb.
        titleBar = new PageTitleBar(view);
        titleBar.setTitle(getString(R.string.message_center));
        titleBar.getRightIcon().setImageResource(pushGuideEnabled ? R.drawable.ic_msg_center_not_push : R.drawable.ic_msg_center_not_follow_bravo);
        titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImTrace.trace("PAGEMESSAGE", "followWechatBtnClick", "pushGuide", pushGuideEnabled ? "1" : "0");

                setBusy(true);
                WechatFollowChecker.getInstance().checkFollowState(tracker, new ResultCallback<Boolean>() {
                    @Override
                    public void onComplete(Boolean result) {
                        setBusy(false);
                        openPushGuideWeb(result);
                    }

                }, "1");
            }
        });

        ZPMManager manager = ZPMManager.INSTANCE;
        manager.setSectionId(titleBar.getRightIcon(), "1");
        manager.setSortIndex(titleBar.getRightIcon(), 0, null);

        //沉浸式状态栏
        ZZView statusBarPlaceHolderView = (ZZView) view.findViewById(R.id.status_bar_place_holder_view);
        // Launched from outside, the host has no title bar. The fragment container is pushed down
        // by the status-bar height only when immersion is supported, and by 0 otherwise, and the
        // placeholder is hidden. The cast requires the container to use margin layout params.
        if (fromOutside) {
            titleBar.setStyle(1);
            View container = view.findViewById(R.id.fragment_container);
            int statusBarHeight = 0;
            if (StatusBarUtils.isImmersionSupported()) {
                statusBarHeight = AppHelper.screen().getStatusBarHeight();
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            statusBarPlaceHolderView.setVisibility(View.GONE);
        } else {
            // Embedded case: the placeholder is shown and sized to the status-bar height only for
            // a translucent status bar. The cast requires the placeholder's parent to be a
            // LinearLayout.
            titleBar.setStyle(0);
            if (StatusBarUtils.isTranslucentStatusBar()) {
                statusBarPlaceHolderView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = statusBarPlaceHolderView.getLayoutParams();
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
                p.height = StatusBarUtils.getStatusBarHeight();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Inflated with a null parent, so the explicit MATCH_PARENT by WRAP_CONTENT params are what
     * the list receives. initTipViews also starts the first banner load.
     */
    private void initContent() {
        contentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_message_center, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);

        initTipViews(contentView);

        contactsFragment = new ContactsListFragmentBravo();
        contactsFragment.setEmbedded(true);
        contactsFragment.setEmptyView(contentView);
        contactsFragment.setRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuRecyclerView> base) {

            }
        });

        // commitAllowingStateLoss lets the child transaction go through even if the host state has
        // already been saved, at the cost of the commit being lost on a later restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, contactsFragment).commitAllowingStateLoss();

        // Chooses when to show the guide style. With the push guide on, it is set at once, but
        // only when notifications are off. Otherwise the async follow check sets it when the user
        // is not following or notifications are off. Example: following is true and notifications
        // are disabled, so embedded gets style 2 and from-outside gets style 3.
        if (pushGuideEnabled == true) {
            if (!AppHelper.app().isNotificationEnabled()) {
                ImTrace.trace("PAGEMESSAGE", "followWechatBtnShow", "pushGuide", "1");

                // 显示引导推送样式
                int tipType = fromOutside ? 3 : 2;
                titleBar.setStyle(tipType);
            }
        } else {
            WechatFollowChecker.getInstance().checkFollowState(tracker, new ResultCallback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    if (!result || !AppHelper.app().isNotificationEnabled()) {
                        ImTrace.trace("PAGEMESSAGE", "followWechatBtnShow", "pushGuide", "0",
                            "follow", (result ? "1" : "0"),
                            "push", AppHelper.app().isNotificationEnabled() ? "1" : "0");

                        // 显示引导推送样式
                        int tipType = fromOutside ? 3 : 2;
                        titleBar.setStyle(tipType);
                    }
                }
            }, "1");
        }
    }

    /**
     * The status-bar colour, the IM login check and the pending banner reload run only while
     * visible. The login bridge request is sent with a null callback, so its result is ignored
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            if (StatusBarUtils.isImmersionSupported()) {
                StatusBarUtils.setDarkStatusBarText(getActivity(), true);
            }

            ApiRequest event = ApiDispatcher.getInstance().newRequest();
            event.module = "main";
            event.controller = "ApiBradge";
            event.action = "apiBradgeCheckIMLogin";
            event.params = new Bundle();
            event.params.putString("apiBradgeLoginIMParamsTag", "MessageCenterFragmentBravo");
            event.send(null);

            // Cleared after the reload starts, so one return from settings or a guide triggers
            // exactly one refetch.
            if (needsWarnRefresh) {
                loadTopWarn();
                needsWarnRefresh = false;
            }
        }
        // Called on every resume. The method itself does nothing when it is passed false.
        checkNotificationPermissionDialog(isVisibleToUser);
    }

    /**
     * Called when the host shows or hides this fragment. Hiding resets pageStartTime. Showing
     * resends the page-view event, and the hidden state is forwarded to the embedded list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pageStartTime = System.currentTimeMillis();
        }
        isVisibleToUser = !hidden;
        if (isVisibleToUser) {
            if (UnreadCountHelper.getUnreadCount() > 0 || UnreadCountHelper.hasUnreadPoint()) {
                ImTrace.trace("PAGEMESSAGE", "MESSAGECENTERSHOWPV", "unreadCount", String.valueOf(UnreadCountHelper.getUnreadCount())
                    , "unreadPoint", UnreadCountHelper.hasUnreadPoint() ? "1" : "0",
                    "detail", UnreadCountHelper.getUnreadDetail());
            } else {
                ImTrace.trace("PAGEMESSAGE", "MESSAGECENTERSHOWPV", "unreadCount", String.valueOf(UnreadCountHelper.getUnreadCount())
                    , "unreadPoint", UnreadCountHelper.hasUnreadPoint() ? "1" : "0");
            }
        }
        if (null != contactsFragment) {
            contactsFragment.onHiddenChanged(hidden);
        }
        updateNotificationSetting(hidden);
        checkNotificationPermissionDialog(isVisibleToUser);
    }

    /**
     * Only toggles the status-bar text colour, dark when shown and light when hidden. It is a
     * no-op where immersion is unsupported.
     */
    private void updateNotificationSetting(boolean hidden) {
        if (!StatusBarUtils.isImmersionSupported()) {
            return;
        }
        if (!hidden) {
            StatusBarUtils.setDarkStatusBarText(getActivity(), true);
        } else {
            StatusBarUtils.setDarkStatusBarText(getActivity(), false);
        }
    }

    /**
     * Requests dialog parameters from the host bridge only when visible and either of the two
     * unread types has a positive count. The dialog is shown in the async result. Every qualifying
     * resume or show sends a new request.
     */
    private void checkNotificationPermissionDialog(boolean isVisible) {
        // 检查是否需要显示消息中心通知授权弹窗
        if (isVisible && (UnreadCountHelper.getUnreadCountByType("zz004_local") > 0 || UnreadCountHelper.getUnreadCountByType("zz002") > 0)) {
            ApiRequest event = ApiDispatcher.getInstance().newRequest();
            event.module = "main";
            event.controller = "ApiBradge";
            event.action = "getGrantNotificationPermissionDialogParam";
            event.send(new ApiCallback<GrantNotificationPermissionDialogParam>(GrantNotificationPermissionDialogParam.class) {
                @Override
                public void onResult(int requestCode, GrantNotificationPermissionDialogParam response) {
                    NotificationPermissionDialogHelper.show(getFragmentManager(), "messageCenterShow", response);
                }
            });
        }
    }

    /**
     * The request carries the current notification-enabled state. On completion both banners are
     * hidden first, so a null warn or a priority outside 0 to 3 leaves nothing shown. A dismissal
     * timestamp stored by a priority-0 close is read by every priority, so closing one banner with
     * server timestamp T hides all banner types until the clock passes T.
     */
    private void loadTopWarn() {
        CheatWarnRequest requestSender = RequestHub.create().resolve(CheatWarnRequest.class);
        requestSender.setPushEnabled(AppHelper.app().isNotificationEnabled());
        requestSender.send(tracker, new ResultCallback<CheatWarnVo>() {
            @Override
            public void onComplete(final CheatWarnVo warn) {
                if (tipLayout != null) {
                    tipLayout.setVisibility(View.GONE);
                }
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                if (tipView != null && warn != null) {
                    switch (warn.getPriority()) {
                        // Priority 0 is shown when its showId differs from the last closed one, or
                        // when the stored timestamp has passed. Example: stored id "a" with time
                        // T, then warn "b" shows at once, while warn "a" waits until after T. With
                        // nothing stored, the default of 0 lets it show.
                        case 0:
                            //未关闭过该条提示或已过关闭时间后显示
                            if (!AppHelper.strings().isEqual(warn.getShowId(), AppHelper.prefs().getString("key_msg_center_last_show_id", null))
                                || System.currentTimeMillis() > AppHelper.prefs().getLong("key_msg_center_last_timestamp", 0)) {
                                tipLayout.setVisibility(View.VISIBLE);

                                tipTitleLayout.setVisibility(View.VISIBLE);
                                tipTitleText.setText(warn.getTitle());
                                tipContentText.setText(warn.getContent());
                                tipContentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                // The button is hidden when the server sends no label.
                                tipOperationButton.setVisibility(AppHelper.strings().isEmpty(warn.getButton(), false) ? View.GONE : View.VISIBLE);
                                tipOperationButton.setText(warn.getButton());
                                tipOperationButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnInfoClick", "priority", "0", "showId", warn.getShowId());
                                        // Without a goUrl the click is only traced and nothing
                                        // opens.
                                        if (!AppHelper.strings().isEmpty(warn.getGoUrl(), false)) {
                                            RouteBus routeBus = Router.parse(warn.getGoUrl());
                                            routeBus.navigate(getActivity());
                                        }
                                    }
                                });

                                // Closing stores the showId and the server-provided timestamp,
                                // which gate later renders of every priority.
                                tipCloseButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tipLayout.setVisibility(View.GONE);
                                        AppHelper.prefs().putString("key_msg_center_last_show_id", warn.getShowId());
                                        AppHelper.prefs().putLong("key_msg_center_last_timestamp", warn.getTimestamp());
                                        ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnCloseClick", "showId", warn.getShowId());
                                    }
                                });

                                ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnShow", "priority", "0", "showId", warn.getShowId());
                            }
                            break;
                        //引导用户开启消息通知权限
                        case 1:
                            //已过关闭时间后显示
                            if (System.currentTimeMillis() > AppHelper.prefs().getLong("key_msg_center_last_timestamp", 0)) {
                                tipLayout.setVisibility(View.VISIBLE);

                                tipTitleLayout.setVisibility(View.GONE);
                                tipContentText.setText(warn.getTitle());
                                tipContentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                tipOperationButton.setText(warn.getButton());
                                tipOperationButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnInfoClick", "priority", "1", "showId", warn.getShowId());
                                        Intent intent;
                                        // From Android O, the app's own notification settings
                                        // screen is opened. Older versions fall back to the app
                                        // details screen using a package URI.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                                        } else {
                                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        }
                                        // needsWarnRefresh is set only after startActivity
                                        // returns. If no settings screen can be started, the
                                        // exception is printed and no refresh is queued.
                                        try {
                                            getActivity().startActivity(intent);
                                            needsWarnRefresh = true;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnShow", "priority", "1", "showId", warn.getShowId());
                            }
                            break;
                        //引导关注公众号
                        case 2:
                            // Priority 2 click: with a goUrl it navigates there. Without one, it
                            // shows the guide dialog only when guides has items. With neither, the
                            // click does nothing and is not traced.
                            if (System.currentTimeMillis() > AppHelper.prefs().getLong("key_msg_center_last_timestamp", 0)) {
                                tipLayout.setVisibility(View.VISIBLE);

                                tipTitleLayout.setVisibility(View.GONE);
                                tipContentText.setText(warn.getTitle());
                                tipContentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                tipOperationButton.setText(warn.getButton());
                                tipOperationButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (AppHelper.strings().isEmpty(warn.getGoUrl(), false)) {
                                            if (warn.getGuides() != null && !AppHelper.lists().isEmpty(warn.getGuides().items)) {
                                                ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnInfoClick", "priority", "2", "showId", warn.getShowId(), "guideAbTest", "1");

                                                DialogBuilder manager = DialogBuilder.create();
                                                manager.setType("followWechatGuide");
                                                // The dialog is cancelable and receives the guides
                                                // object as its data. Only a result at position 0
                                                // sends the subscription request.
                                                DialogParams params = new DialogParams<>();
                                                params.setData(warn.getGuides());
                                                manager.setParams(params);
                                                DialogWindowStyle style = new DialogWindowStyle();
                                                style.setCancelable(true);
                                                style.setPosition(0);
                                                manager.setStyle(style);
                                                manager.setCallback(new DialogCallback() {
                                                    @Override
                                                    public void callback(DialogResult result) {
                                                        if (result != null && result.getPosition() == 0) {
                                                            ApiRequest event = ApiDispatcher.getInstance().newRequest();
                                                            event.module = "main";
                                                            event.controller = "ApiBradge";
                                                            event.action = "subWechatOnceMessage";
                                                            event.params = new Bundle();
                                                            event.params.putString("wxScene", warn.getGuides().wxScene);
                                                            event.params.putString("wxTemplatedId", warn.getGuides().templateId);
                                                            event.params.putString("wxReserved", warn.getGuides().reserved);
                                                            // The bridge response is only logged, and the banner
                                                            // is not updated from it.
                                                            event.send(new ApiCallback<String>(String.class) {
                                                                @Override
                                                                public void onResult(int requestCode, String response) {
                                                                    Logger.log(response);
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                                manager.show(getActivity().getSupportFragmentManager());

                                                // Set right after the dialog is shown, not on its
                                                // result, so the next visible resume reloads the
                                                // banner whatever the user picked.
                                                needsWarnRefresh = true;
                                            }
                                        } else {
                                            ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnInfoClick", "priority", "2", "showId", warn.getShowId(), "guideAbTest", "0");
                                            RouteBus bus = Router.parse(warn.getGoUrl());
                                            bus.navigate(getActivity());

                                            needsWarnRefresh = true;
                                        }
                                    }
                                });
                                ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnShow", "priority", "2", "showId", warn.getShowId());
                            }
                            break;

                        // Priority 3 uses the compact tipView with its close control hidden. The
                        // right icon type is 2 when a goUrl exists and 0 otherwise, and refresh()
                        // is called before the view is made visible.
                        case 3:
                            if (System.currentTimeMillis() > AppHelper.prefs().getLong("key_msg_center_last_timestamp", 0)) {
                                tipView.setCloseVisible(false);
                                tipView.setTipText(warn.getTitle());

                                tipView.setRightIconType(AppHelper.strings().isEmpty(warn.getGoUrl(), false) ? 0 : 2);
                                tipView.refresh();

                                tipView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnInfoClick", "priority", "3", "showId", warn.getShowId());
                                        if (!AppHelper.strings().isEmpty(warn.getGoUrl(), false)) {
                                            RouteBus bus = Router.parse(warn.getGoUrl());
                                            bus.navigate(getActivity());
                                        }
                                    }
                                });
                                tipView.setVisibility(View.VISIBLE);
                                ImTrace.trace("PAGEMESSAGE", "msgCenterTopWarnShow", "priority", "3", "showId", warn.getShowId());
                            }
                        // Case 3 reaches this label without its own break. The default branch only
                        // breaks, so nothing further runs.
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Binds the banner fields from contentView, so it must run after contentView is inflated. The
     * banner callback null-checks only tipLayout and tipView, so the other fields must be bound
     * before loadTopWarn is called at the end.
     */
    private void initTipViews(View view) {
        tipView = (BannedTipView2) view.findViewById(R.id.banned_tip_view);
        tipView.setVisibility(View.GONE);

        tipLayout = view.findViewById(R.id.layout_tip);
        tipLayout.setVisibility(View.GONE);

        tipTitleLayout = view.findViewById(R.id.layout_tip_title);
        tipTitleText = (ZZTextView) view.findViewById(R.id.tv_tip_title);
        tipCloseButton = view.findViewById(R.id.img_tip_close);

        tipContentText = (ZZTextView) view.findViewById(R.id.tv_tip_content);
        tipOperationButton = (CommonStyleButton) view.findViewById(R.id.tv_tip_operation);

        loadTopWarn();
    }

    /**
     * With the push guide on, the URL is the config's push-guide URL, or the default when that is
     * null or empty. Otherwise it is the config URL. A null config or an exception leaves no URL,
     * and nothing opens.
     */
    public void openPushGuideWeb(boolean hasSubscribedTemplate) {
        String url = null;
        try {
            StaticWxPopupVo vo = WxPopupHelper.getWxPopupVo();


            if(vo!=null){
                if(pushGuideEnabled){
                    url = vo.getAndroidPushGuideUrl();
                    if(url == null || url.isEmpty()){
                        url = WEB_PUSH_GUIDE_URL_DEFAULT;
                    }
                }else{
                    url = vo.getUrl();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!AppHelper.strings().isNullOrEmpty(url, false)) {

            // With the push guide, follow is always "1". Otherwise it mirrors the follow check.
            // Example: guide off, not subscribed and notifications on give follow=0 and push=1.
            if(pushGuideEnabled) {
                url = UrlParamsHelper.appendParams(url, "follow", "1", "push", (AppHelper.app().isNotificationEnabled() ? "1" : "0"));
            }else{
                url = UrlParamsHelper.appendParams(url, "follow", (hasSubscribedTemplate ? "1" : "0"), "push", (AppHelper.app().isNotificationEnabled() ? "1" : "0"));
            }

            // Opens the resulting URL as a core web page titled with the message-notice string.
            Router.build().setTradeLine("core").setPageType("web").setAction("jump")
                .setParam("url", url)
                .setParam("title", AppHelper.app().getString(R.string.setting_message_notice))
                .navigate(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
    }
}
