/*
 * Shows a web page inside a fragment and bridges it to native features. Setup reads route
 * arguments, appends tt, zzv, SKU and webview=zzn to the URL, builds a ZZProgressWebView with the
 * JSCall bridge and a WebViewClient, and loads the page on the first global layout. Overridden
 * hooks such as addCommonButton, setRightButtonStyle, shareToPlatform and setBackInterceptPop
 * change the header, sharing and back behavior, and their outcomes reach the page through
 * mAPI.callbackJS under callback names the page supplied. EventBus events link instances: login
 * results match this fragment's track token or toString tag, SingleTaskEvent closes other
 * single-task pages, and a finishing page posts its result to the others. Back presses pass in
 * turn through fullscreen video, a page back callback, a per-URL intercept pop and the web history
 * before the activity finishes or a dialog host is told to close.
 */
package com.ralsavex.huntersopentandard.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.device2.UriParams;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.bugly.crashreport.BuglyLog;
import app.util.LogUtil;
import com.dortefen.data.model.UploadResult;
import com.dortefen.data.upload.LogUploadListener;
import com.dortefen.data.upload.UploadTask;
import com.dortefen.data.upload.VideoUploadListener;
import com.dortefen.lib.log.core.api.Logger;
import com.dortefen.ralsavex.dao.CityInfo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.PermissionManager;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.base.share.framework.ShareHelper;
import com.ralsavex.base.share.framework.vo.ShareParamVo;
import com.ralsavex.base.share.model.ShareCallBack;
import com.ralsavex.base.share.model.ShareManager;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.base.share.vo.ShareInfoBean;
import com.ralsavex.huntersopentandard.R;
import app.event.EventBusUtils;
import app.login.LoginManager;
import com.ralsavex.huntersopentandard.common.login.event.LoginResultEvent;
import com.ralsavex.huntersopentandard.common.login.session.LoginSessionHolder;
import com.ralsavex.huntersopentandard.common.ui.pop.ActivityPopCallback;
import com.ralsavex.huntersopentandard.common.ui.pop.ActivityPopDialog;
import com.ralsavex.huntersopentandard.common.ui.pop.ActivityPopResult;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.util.CalendarUtils;
import com.ralsavex.huntersopentandard.common.util.FileUtil;
import com.ralsavex.huntersopentandard.common.util.JsonMapUtils;
import com.ralsavex.huntersopentandard.common.util.StringUtils;
import com.ralsavex.huntersopentandard.common.util.UploadUtils;
import com.ralsavex.huntersopentandard.common.webview.event.ClickRightBtnLoginEvent;
import com.ralsavex.huntersopentandard.common.webview.event.JsCallbackEvent;
import com.ralsavex.huntersopentandard.common.webview.event.OrderConfirmEvent;
import com.ralsavex.huntersopentandard.common.webview.event.PageResultEvent;
import com.ralsavex.huntersopentandard.common.webview.event.ReportMomentEvent;
import com.ralsavex.huntersopentandard.common.webview.event.SingleTaskEvent;
import com.ralsavex.huntersopentandard.common.webview.event.UserComplaintEvent;
import com.ralsavex.huntersopentandard.common.webview.event.WebviewLoginEvent;
import app.share.request.ShareLinkRequest;
import com.ralsavex.huntersopentandard.common.webview.view.MorePopupWindow;
import com.ralsavex.huntersopentandard.common.webview.view.ZZProgressWebView;
import com.ralsavex.module.webview.ability.app.callback.BackInterceptAbility.BackInterceptPopVo;
import com.ralsavex.module.webview.common.ability.app.calendar.CalendarRemindAbility.CalendarRemindParam;
import com.ralsavex.huntersopentandard.common.webview.vo.GoodsDetailVo;
import com.ralsavex.huntersopentandard.common.webview.vo.LoadingStyleVo;
import com.ralsavex.huntersopentandard.common.webview.vo.PopWindowItemVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareDataVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareInfoVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareLinkContentVo;
import com.ralsavex.huntersopentandard.common.webview.vo.UploadImageVo;
import com.ralsavex.huntersopentandard.common.webview.vo.UploadVideoVo;
import com.ralsavex.huntersopentandard.common.webview.vo.VideoResultConfig;
import com.ralsavex.huntersopentandard.common.webview.vo.WebViewNotifyResult;
import com.ralsavex.huntersopentandard.module.debug.DebugConfig;
import com.ralsavex.huntersopentandard.tools.share.ShareProxyFactory;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.login.page.LoginActivity;
import com.ralsavex.login.vo.ActivityPopWinVo;
import request.impl.RequestHub;
import request.impl.RegistryMarker;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import com.ralsavex.uilib.common.PopupBackdrop;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import app.dialog.res.view.DialogHandle;
import com.ralsavex.uilib.dialog.reflect.ParamTypeUtils;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.image.SaveImageHandler;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderBinder;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallbacks;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;
import com.ralsavex.zzrouter.vo.RouteTarget;

import lib.base.app.util.ShareUrlUtils;
import app.storage.StoragePaths;
import lib.common.util.helper.AppHelper;
import com.dortefen.lib.log.core.api.LogConfig;
import lib.base.media.upload.ImageUploader;
import api.router.ApiDispatcher;
import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.router.RouteBusProvider;
import app.core.ui.statusbar.StatusBarUtils;
import app.toast.ToastHelper;
import app.toast.ToastMessage;
import app.toast.ToastStyle;
import lib.common.media.image.ImageLoader;
import lib.base.ui.util.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RouteParam
@ApiController(controller = "changeMobilePhone", module = "fragment")
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallbacks {

    /**
     * Request codes for the picker, camera, settings and publish pages. onActivityResult switches
     * on them: codes 1 and 6 fall through to dealFromSelectePicPage, while 3, 7, 8 and 10 have
     * their own cases. Code 1007, the city picker, is handled inline without a named constant.
     */
    public static final int SELECTED_PIC_REQUEST_CODE = 1; // 选取相册图片
    public static final int TAKE_PICTURE_RESULT_CODE = 2;
    public static final int TAKE_VIDEO_RESULT_CODE = 3;
    public static final int TAKE_ID_CARD_RESULT_CODE = 4;
    public static final int SELECTED_PIC_OR_VIDEO_REQUEST_CODE = 6; // 选取相册图片或短视频
    /**
     * 添加系统设置权限(WRITE_SETTINGS)后回传
     */
    public static final int WRITE_SETTING_REQUEST_CODE = 7;
    public static final int SELECT_PICTURE_V2_REQUEST_CODE = 8;
    public static final int COMMUNITY_PUBLISH_REQUEST_CODE = 10;
    public static final int TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE = 9;

    /**
     * Share scope and share type values compared against ShareInfoVo fields. SHARE_TYPE_POSTER
     * sends a weixin_zone share down the poster branch of shareToPlatform.
     */
    public static final String SHARE_ALL_CHANNEL = "allChannel";
    public static final String SHARE_ONLY_WEIXIN = "onlyWeixin";
    public static final String SHARE_TYPE_POSTER = "poster";
    public static final String SHARE_TYPE_COMMON = "common";

    /**
     * Button types for the share entry in setRightButtonStyle. The icon type shows share drawables
     * on both right buttons, and the label type shows the share text in the given color.
     */
    public static final String SHARE_BTN_TYPE_ICON = "icon";
    private static final String SHARE_BTN_TYPE_LABEL = "label";

    /**
     * Values for mTopLeftButtonType. showSearchBtn sets 1, showReportMomentButton sets 2, and
     * resetLeftButton puts it back to 0.
     */
    private static final int TOP_LEFT_BUTTON_SEARCH_TYPE = 1;
    private static final int TOP_LEFT_BUTTON_REPORT_TYPE = 2;
    /**
     * 加载页面地址
     */
    @RouteParam(name = "url")
    private String mUrl;
    /**
     * 加载页面标题
     */
    @RouteParam(name = "title")
    private String mTitle = "";
    /**
     * 是否使用WEBVIEW传回来的标题
     */
    @RouteParam(name = "USE_HTML_TITLE")
    private boolean useHtmlTitle;
    /**
     * 弹窗显示数据
     */
    @RouteParam(name = "POP_WIN_DATA")
    private ActivityPopWinVo mActivityPopWinVo;
    /**
     * Result handed to Activity.setResult in realClose. The default -1 means no result is set.
     */
    @RouteParam(name = "RESULT_CODE")
    private int mResultCode = -1;
    /**
     * 由外部传递进来的序列化数据
     */
    @RouteParam(name = "EXTEND_PARCELABLE_DATA")
    private Parcelable mParcelable;
    @RouteParam(name = "EXTEND_SERIALIZABLE_DATA")
    private Serializable mSerializable;
    @RouteParam(name = "suMetric")
    private String mSuMetric;

    /**
     * 记录WEBVIEW的来源
     */
    @RouteParam(name = "init_from")
    private String mReportFrom;

    /**
     * Webview展示类型，如果是为Dialog展示则是1
     */
    @RouteParam(name = "webShowType")
    private int mWebShowType;

    /**
     * Raw HTML for the first load. When it is non-empty, the layout listener in init() calls
     * loadDataWithBaseURL with mUrl as both base and history URL, and mUrl itself is not
     * requested.
     */
    @RouteParam(name = "webPayForm")
    private String webFormRequest;

    /**
     * SharedPreferences keys under which setArea stores the chosen city id and name.
     */
    private static final String WV_SAVE_CITY_ID = "WV_SAVE_CITY_ID";
    private static final String WV_SAVE_CITY_NAME = "WV_SAVE_CITY_NAME";

    /**
     * One shared MATCH_PARENT params object, used both for the page's fullscreen view inside the
     * holder and for the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Suffix appended to toString() to build the login tag. onEventMainThread(LoginResultEvent)
     * only acts when the event tag equals this fragment's toString() plus this suffix.
     */
    private final String M_LOGIN = "m_login";
    /**
     * Extra key added with the value 1 to photo upload replies whenever mAPI.hasSelectedList is
     * set.
     */
    private final String SHOULD_OVERRIDE_PHOTO = "shouldOverride";
    protected View mView;
    protected WebviewAPI mAPI;
    /**
     * When true, compressAndUploadVideo passes the items through compress() before uploadVideo;
     * when false, the raw paths go straight to uploadVideo.
     */
    public boolean needCompress = true;
    private SaveImageHandler mSaveImageHandler;

    /**
     * Created in initWebview with the inner web view and a handler. callJS goes through it only
     * while the fragment is added.
     */
    protected JsCallDispatcher mJSUtils;
    private ZZProgressWebView mWebView;
    private ZZRelativeLayout mWebViewContainer;
    private ZZTextView mTitleView;
    private ZZRelativeLayout mHeadBar;
    private ZZImageView mBackBtn;
    private ZZImageView mCloseBtn;
    private ZZTextView mRightBtn;
    private ZZImageView mLeftBtn;
    protected ZZLinearLayout mButtonContainer;
    private ZZLinearLayout mInnerBackLayout;
    private ZZLinearLayout mInnerButtonContainer;
    private ZZLinearLayout mInnerOldButtons;
    private ZZTextView mInnerRightBtn;
    private ZZImageView mInnerLeftBtn;
    private ZZImageView mInnerBack;
    private ZZImageView mInnerClose;
    /**
     * 顶部左边按钮类型：0:初始化，1:搜索按钮，2:举报按钮
     */
    private int mTopLeftButtonType = 0;
    private Object[] mTopLeftParams; //点击顶部左边按钮（举报或者列表）所需要的参数
    /**
     * Object exposed to page script. It wraps mAPI and mJSUtils, and onDestroy drops it.
     */
    private JSCall jsCall;
    /**
     * 跟这次webview加载url有关的标识
     */
    private String mTrackToken = "";
    /**
     * Version name appended as the zzv parameter to the URL in init().
     */
    private String mZzVersion = "";
    private String mSKU = "";
    /**
     * Copy of mUrl taken in initParam, before init() appends the tracking parameters.
     */
    private String mInputOriginalUrl;

    public String minCompressSize;
    /**
     * Selects the upload route in uploadVideo: true goes to uploadVideoToTencentCdn and false to
     * uploadVideoToWos.
     */
    public boolean useTencentCdn = false;
    public String mVideoBitrate;
    private long startCompressTime;
    /**
     * Image uploader per media request id, so that cancelUpload can cancel it and remove the
     * entry.
     */
    Map<String, ImageUploader> imageUploadRequest;
    /**
     * Local video paths already handed to UploadUtils, grouped by request id. cancelUpload cancels
     * each path in the group.
     */
    Map<String, List<String>> videoUploadRequest;
    /**
     * Log paths being uploaded, used as a set whose values are null. stopUploadLog replaces the
     * map with null, so completions that arrive later send no JS reply.
     */
    private Map<String, String> mUploadingLog;
    /**
     * Back intercept pop per page URL, so a pop set on one page does not fire after the web view
     * has moved to another page.
     */
    private Map<String, BackInterceptPopVo> mBackInterceptPopVoMap;
    private String mYpJson = "";
    /**
     * 是否需要navigation back,默认是需要的
     */
    @RouteParam(name = "goback")
    private boolean needGoBack = true;

    /**
     * 是否可以滑动返回
     */
    @RouteParam(name = "canSlideBack")
    private boolean canSlideBack = true;
    /**
     * 是否要隐藏标题栏
     */
    private boolean isHideHeadBar = false;

    /**
     * Value from the arguments, passed to the web view in initWebview. initViewByUrlParam later
     * applies the URL's own value instead.
     */
    private String disableLazyImage = null;
    /**
     * Page kind flags set by the adjust* methods from URL prefixes. Those methods only ever set
     * them to true; setIsYouPin can change isYouPin from outside.
     */
    private boolean isYouPin = false;
    private boolean isGuoGuo = false;
    private boolean isZhiMa = false;
    /**
     * When true, opening this page asks other single-task pages to close, and this page closes
     * itself when another one announces itself.
     */
    private boolean isSingleTask = false;
    /**
     * 标记WebView加载出错的情况
     */
    private boolean isWebViewError = false;
    /**
     * Read from StatusBarUtils only in the needHideHead=2 layout, and reported by
     * isStatusBarSupportTransparent.
     */
    private boolean statusBarSupportTransparent;
    private boolean isNeedOpenGPS;
    private boolean needShowOpenGPSPop;

    @RouteParam(name = "dialogBgText")
    private String dialogBgText;

    @RouteParam(name = "dialogBgColor")
    private String dialogBgColor;

    @RouteParam(name = "dialogBgTextColor")
    private String dialogTextColor;

    @RouteParam(name = "dialogBgImage")
    private String dislogBgImage;

    @RouteParam(name = "dialogBgImageFull")
    private String dislogBgImageFull;

    @RouteParam(name = "needConfirmPay")
    private String confirmPayResult;

    @RouteParam(name = "needDialog")
    private boolean needDialog;

    /**
     * Fullscreen video state: the page's custom view, the black holder added to the decor view,
     * and the callback to invoke on leaving fullscreen. back() checks customView to decide whether
     * a back press only leaves fullscreen.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private OnWebPageListener mWebPageListener;

    /**
     * 当前页面对应的返回拦截弹窗数据
     */
    private BackInterceptPopVo getBackInterceptPopVo() {
        // Keyed by the web view's current URL, the same key that setBackInterceptPop and
        // cancelBackInterceptPop use. Returns null before the web view exists, after it is
        // removed, or when no pop was set for this page.
        if (mBackInterceptPopVoMap != null && mWebView != null && mWebView.getOrignalWebView() != null) {
            return mBackInterceptPopVoMap.get(mWebView.getOrignalWebView().getUrl());
        }
        return null;
    }

    /**
     * Placeholder bound over the inner web view in onViewCreated. loadUrl and the WebViewClient
     * switch it between the error and content states.
     */
    private LottiePlaceHolderLayout mLottiePlaceHolderLayout;

    /**
     * 分享结果回调给H5
     */
    private ShareCallBack shareCallBack = new ShareCallBack() {
        @Override
        public void onPreShare(ShareInfoProxy shareInfoProxy) {

        }

        // Reports code -200 only when no platform was chosen yet; otherwise nothing is sent from
        // here.
        @Override
        public void beforeShareCancel(ShareInfoProxy shareInfoProxy) {
            if (shareInfoProxy.getSharePlatform() == null) {
                if (mAPI != null) {
                    String callback = shareInfoProxy.shareExtra.getCallback();
                    mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-200", "分享前取消"));
                }
            }
        }

        @Override
        public void onPostShare(ShareInfoProxy shareInfoProxy) {

        }

        // Traces success with the platform's enum ordinal as the channel and an empty string for a
        // missing logParam. It then replies with code 0 to the callback stored in the share extra.
        // onError follows the same shape with -1.
        @Override
        public void onComplete(ShareInfoProxy shareInfoProxy) {
            String logParam = shareInfoProxy.shareExtra.getLogParam();
            String callback = shareInfoProxy.shareExtra.getCallback();
            PageTracker.trace("ZHUANZHUANM", "SHARESUCCESS", "channel", String.valueOf(shareInfoProxy.getSharePlatform().ordinal()), "logParam", TextUtils.isEmpty(logParam) ? "" : logParam);
            if (mAPI != null) {
                mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "分享成功"));
            }

        }

        @Override
        public void onError(ShareInfoProxy shareInfoProxy, String error) {
            String logParam = shareInfoProxy.shareExtra.getLogParam();
            String callback = shareInfoProxy.shareExtra.getCallback();
            PageTracker.trace("ZHUANZHUANM", "SHAREFAIL", "channel", String.valueOf(shareInfoProxy.getSharePlatform().ordinal()), "logParam", TextUtils.isEmpty(logParam) ? "" : logParam);
            if (mAPI != null) {
                mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-1", "分享失败"));
            }

        }

        // Unlike onComplete and onError, the trace is skipped when no platform was chosen, but the
        // -1 reply to the page is still sent.
        @Override
        public void onCancel(ShareInfoProxy shareInfoProxy) {
            String logParam = shareInfoProxy.shareExtra.getLogParam();
            String callback = shareInfoProxy.shareExtra.getCallback();
            if (shareInfoProxy.getSharePlatform() != null) {
                PageTracker.trace("ZHUANZHUANM", "SHARECANCEL", "channel", String.valueOf(shareInfoProxy.getSharePlatform().ordinal()), "logParam", TextUtils.isEmpty(logParam) ? "" : logParam);
            }

            if (mAPI != null) {
                mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-1", "分享取消"));
            }
        }
    };

    /**
     * Only isYouPin pages become single-task, so adjustYouPin must run before this. The broadcast
     * makes any other single-task WebviewFragment close itself in
     * onEventMainThread(SingleTaskEvent).
     */
    private void adjustNeedSingleTask() {
        if (isSingleTask) {
            return;
        }

        if (isYouPin) {
            isSingleTask = true;
            closePreSingleTask();
        }
    }

    /**
     * Both conditions must hold: mUrl starts with one of two region prefixes and contains one of
     * two channel strings, all read from string resources.
     */
    private void adjustYouPin() {
        if (isYouPin) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            if ((mUrl.startsWith(AppHelper.resources().getString(R.string.youpin_region))
                    || mUrl.startsWith(AppHelper.resources().getString(R.string.youpin_region_ssl)))
                    && (mUrl.contains(AppHelper.resources().getString(R.string.youpin_channel))
                    || mUrl.contains(AppHelper.resources().getString(R.string.youpin_channel_huodong)))) {
                isYouPin = true;
            }
        }
    }

    /**
     * isGuoGuo makes shouldOverrideUrlLoading return false, so the web view loads every link
     * itself without the extra parameters or cookie sync.
     */
    private void adjustGuoGuo() {
        if (isGuoGuo) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith(AppHelper.resources().getString(R.string.guoguo_app))) {
                isGuoGuo = true;
            }
        }
    }

    /**
     * isZhiMa makes realBack skip the web history and close the page directly.
     */
    private void adjustZhiMa() {
        if (isZhiMa) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith(AppHelper.resources().getString(R.string.zhima_custprod))
                    || mUrl.startsWith(AppHelper.resources().getString(R.string.zhima_openapi))) {
                isZhiMa = true;
            }
        }
    }

    /**
     * 通知其他单例页面关闭
     */
    private void closePreSingleTask() {
        // toString() identifies the sender, so that the receiving handler can ignore the event it
        // posted itself.
        SingleTaskEvent event = new SingleTaskEvent();
        event.setPageName(toString());
        EventBusUtils.post(event);
    }

    /**
     * 检测当前activity 是否为空
     *
     * @return true: 为空
     */
    private boolean checkActivityIsNull() {
        return getActivity() == null;
    }

    /**
     * 登录后回来执行右侧按钮操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickRightBtnLoginEvent event) {
        if (event == null) {
            return;
        }
        // checkLoginBeforeDoSomething("clickRightBtn") sets the token as the event data, so only
        // the fragment that asked for login acts. A result of 1 repeats the right button click;
        // any other result shows a failure toast.
        if (mTrackToken.equals((String) event.getData())) {
            LogUtil.debug("asdf", "从登录后回来执行右侧按钮操作");
            if (event.getResult() == 1) {
                clickRightBtn();
            } else {
                ToastMessage.make("登录失败，请重试", ToastStyle.FAIL).show();
            }
        }
    }

    /**
     * Drops the call once the fragment is detached, or after onDestroy has cleared mJSUtils.
     */
    @Override
    protected void callJS(String callback, String resultCode, String resultDesc) {
        if (mJSUtils != null && this.isAdded()) {
            mJSUtils.callJS(callback, resultCode, resultDesc);
        }
    }

    /**
     * Registration order: EventBus first, then inflation and full setup in initAndAdjust, then
     * ApiDispatcher. onDestroyView undoes only the ApiDispatcher registration; EventBus stays
     * registered until onDestroy.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBusUtils.register(this);
        mView = inflater.inflate(R.layout.fragment_webview, container, false);
        mView.setFitsSystemWindows(false);
        LogUtil.debug("asdf", "Welcome to new WebviewFragment!");
        initAndAdjust();
        ApiDispatcher.getInstance().register(this);
        return mView;
    }

    /**
     * Binds the placeholder only when the inner web view exists. loadUrl and the client callbacks
     * use mLottiePlaceHolderLayout, and the first load waits for the global layout callback
     * registered in init().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mWebView.getOrignalWebView() != null) {
            mLottiePlaceHolderLayout = new LottiePlaceHolderLayout(getContext());
            PlaceHolderVo holderVo = new PlaceHolderVo();
            holderVo.setErrorText(AppHelper.resources().getString(R.string.load_fail_prompt));
            mLottiePlaceHolderLayout.setLottiePlaceHolderVo(holderVo);
            mLottiePlaceHolderLayout.setPlaceHolderBackgroundColor(Color.WHITE);
            PlaceHolderBinder.bind(mWebView.getOrignalWebView(), mLottiePlaceHolderLayout, this);
        }
    }

    /**
     * The error flag is cleared first; otherwise onPageFinished would show the error state again
     * after the reload.
     */
    @Override
    public void onRetry(IPlaceHolderLayout.State state) {
        isWebViewError = false;
        loadUrl(mUrl);
        mWebView.getOrignalWebView().setVisibility(View.GONE);
    }

    /**
     * Order matters: the token and version feed the URL parameters built in init(), initParam must
     * set mUrl before the adjust* checks read it, and adjustYouPin must come before
     * adjustNeedSingleTask. init() then builds the views and schedules the load. The keyboard
     * monitor returns without effect when no activity is attached.
     */
    private void initAndAdjust() {
        // Device id followed by the current milliseconds; device D at time T gives the token DT.
        // The token identifies this page in login events and is sent as the tt parameter.
        mTrackToken = AppHelper.device().getDeviceId() + String.valueOf(System.currentTimeMillis());
        mZzVersion = ActivityUtil.getVersionName();
        initParam();
        adjustYouPin();
        adjustGuoGuo();
        adjustZhiMa();
        adjustNeedSingleTask();
        init();
        monitorKeyBoardHeight();
    }

    private void init() {
        mHeadBar = mView.findViewById(R.id.title_layout);
        mBackBtn = mView.findViewById(R.id.back_btn);
        mCloseBtn = mView.findViewById(R.id.close_btn);
        mInnerBack = mView.findViewById(R.id.inner_back);
        mInnerClose = mView.findViewById(R.id.inner_close);

        mRightBtn = mView.findViewById(R.id.right_btn);
        mLeftBtn = mView.findViewById(R.id.left_btn);
        mInnerRightBtn = mView.findViewById(R.id.inner_right_btn);
        mInnerLeftBtn = mView.findViewById(R.id.inner_left_btn);
        mTitleView = mView.findViewById(R.id.activity_title);
        mButtonContainer = mView.findViewById(R.id.button_container);
        mInnerButtonContainer = mView.findViewById(R.id.inner_button_container);
        mInnerOldButtons = mView.findViewById(R.id.inner_old_button);
        mInnerBackLayout = mView.findViewById(R.id.inner_back_layout);
        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mInnerBack.setOnClickListener(this);
        mInnerClose.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mInnerRightBtn.setOnClickListener(this);
        mInnerLeftBtn.setOnClickListener(this);

        //页面进来判断是否隐藏标题栏
        mHeadBar.setVisibility(!isHideHeadBar ? View.VISIBLE : View.GONE);
        setTitle(mTitle);
        // initWebview must run before setClient, which calls mWebView directly.
        initWebview();
        setClient();
        showActivityPopWin();

        // Joins tt, zzv and SKU into one query fragment, adding & only after the first piece. The
        // token always contains the timestamp, so tt comes first; token T, version V and SKU
        // string S give tt=T&zzv=V&S.
        String params = "";
        if (!TextUtils.isEmpty(mTrackToken)) {
            params = "tt=" + mTrackToken;
        }
        if (!TextUtils.isEmpty(mZzVersion)) {
            if (TextUtils.isEmpty(params)) {
                params = params + "zzv=" + mZzVersion;
            } else {
                params = params + "&zzv=" + mZzVersion;
            }
        }
        if (!TextUtils.isEmpty(mSKU)) {
            if (TextUtils.isEmpty(params)) {
                params = params + mSKU;
            } else {
                params = params + "&" + mSKU;
            }
        }
        // appendParam adds the fragment, then webview=zzn. shouldOverrideUrlLoading checks for the
        // same marker before adding parameters to a link.
        mUrl = StringUtils.appendParam(mUrl, params);
        mUrl = StringUtils.appendParam(mUrl, "webview=zzn");
        // suMetric and init_from are added through addParam one key at a time, and only when
        // non-empty.
        if (!TextUtils.isEmpty(mSuMetric)) {
            mUrl = StringUtils.addParam(mUrl, "suMetric", mSuMetric);
        }
        if (!TextUtils.isEmpty(mReportFrom)) {
            mUrl = StringUtils.addParam(mUrl, "init_from", mReportFrom);
        }
        BuglyLog.d("WebviewFragment", "init:" + mUrl);
        // Runs on the final URL, so needHideHead and disableLazyImage are read from the URL as it
        // will be loaded.
        initViewByUrlParam(mUrl);
        Logger.info("webLog start load url:" + mUrl);
        // The load waits for the first global layout of the web view, and the listener removes
        // itself so the load runs only once. mWebView is checked because onDestroy may have nulled
        // it before layout happened.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mWebView != null) {
                    if (TextUtils.isEmpty(webFormRequest)) {
                        loadUrl(mUrl);
                        // 记录不合规的跳转
                        checkUrlAndSendLog(mUrl);
                    } else {
                        mWebView.getOrignalWebView().loadDataWithBaseURL(
                                mUrl,
                                webFormRequest,
                                "text/html", "UTF-8", mUrl);
                    }
                    // Runs any JS callback cached for the page URL; onResume does the same.
                    loadCallBackCache();
                    mWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 根据URL初始化View
     */
    private void initViewByUrlParam(String url) {
        // needHideHead=1 only hides the title bar. needHideHead=2 also shows the floating back,
        // button and old-button groups over the page, each pushed down by the status bar height so
        // it sits below the status bar. Both are plain substring checks on the whole URL.
        if (url == null) {
            return;
        }
        if (url.contains("needHideHead=1")) {
            mHeadBar.setVisibility(View.GONE);
        }
        if (url.contains("needHideHead=2")) {
            mHeadBar.setVisibility(View.GONE);
            statusBarSupportTransparent = StatusBarUtils.isTranslucentStatusBar();
            mInnerBackLayout.setVisibility(View.VISIBLE);
            mInnerBack.setVisibility(View.VISIBLE);
            mInnerButtonContainer.setVisibility(View.VISIBLE);
            mInnerOldButtons.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams backParams = (ViewGroup.MarginLayoutParams) mInnerBackLayout.getLayoutParams();
            backParams.setMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            mInnerBackLayout.setLayoutParams(backParams);
            ViewGroup.MarginLayoutParams rightParams = (ViewGroup.MarginLayoutParams) mInnerButtonContainer.getLayoutParams();
            rightParams.setMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            mInnerButtonContainer.setLayoutParams(rightParams);
            ViewGroup.MarginLayoutParams oldParams = (ViewGroup.MarginLayoutParams) mInnerOldButtons.getLayoutParams();
            oldParams.setMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            mInnerOldButtons.setLayoutParams(oldParams);
        } else {
            mInnerBack.setVisibility(View.GONE);
            mInnerClose.setVisibility(View.GONE);
            mInnerButtonContainer.setVisibility(View.GONE);
            mInnerOldButtons.setVisibility(View.GONE);
            mInnerBackLayout.setVisibility(View.GONE);
        }
        // A local variable shadows the field here. The URL's value is set after initWebview
        // applied the argument value, so it is the value the web view keeps.
        String disableLazyImage = UriParams.getQueryParameter(Uri.parse(url), "disableLazyImage");
        mWebView.setDisableLazyImage(disableLazyImage);
    }

    /**
     * Creates the progress web view in code and sizes it to fill the container. WebviewAPI,
     * JsCallDispatcher and JSCall are created even if the inner web view is missing, so mAPI is
     * non-null whenever this runs with an attached activity.
     */
    private void initWebview() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Handler bound to the thread running this setup, given to JsCallDispatcher.
        Handler handler = new Handler();
        mWebViewContainer = mView.findViewById(R.id.webview_container);
        mWebView = new ZZProgressWebView(getActivity());
        mWebViewContainer.addView(mWebView);
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebView.setLayoutParams(params);
        mWebView.setDisableLazyImage(disableLazyImage);
        mAPI = new WebviewAPI(this);
        mJSUtils = new JsCallDispatcher();
        jsCall = new JSCall(mAPI, mJSUtils);
        if (mWebView.getOrignalWebView() == null) {
            return;
        }
        // Exposes jsCall to page script under the global name ralsavexMApplication.
        mWebView.getOrignalWebView().addJavascriptInterface(jsCall, "ralsavexMApplication");
        // Long presses on the inner web view go to onLongClick, which offers to save images.
        mWebView.getOrignalWebView().setLongClickable(true);
        mWebView.getOrignalWebView().setOnLongClickListener(this);
        mJSUtils.setWebView(mWebView.getOrignalWebView());
        mJSUtils.setHandler(handler);
        // The whitelist is initialized here, before the first loadUrl consults isTrustedUrl to
        // choose the kind of cookie sync.
        WebDomainWhitelist.getInstance().init();
    }

    /**
     * 跳转到WebViewActivity
     *
     * @param context
     * @param url     加载地址
     * @param extras  附加参数
     */
    public static void jumpToWebviewActivity(Context context, String url, Map<String, Object> extras) {

        // Maps extras keys to the argument keys initParam reads; for example useHtmlTitle becomes
        // USE_HTML_TITLE and popWinData becomes POP_WIN_DATA. resultCode and requestCode go
        // through toString and parseInt, so a non-numeric value throws NumberFormatException.
        if (context == null) return;
        Intent mIntent = new Intent(context, WebviewActivity.class);
        Bundle mBundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            mBundle.putString("url", url);
        }
        int requestCode = -1;
        boolean isPlayAnim = true;
        if (extras != null) {
            if (extras.containsKey("title")) {
                mBundle.putString("title", (String) extras.get("title"));
            }
            if (extras.containsKey("useHtmlTitle")) {
                mBundle.putBoolean("USE_HTML_TITLE", (Boolean) extras.get("useHtmlTitle"));
            }
            if (extras.containsKey("parcelableData")) {
                mBundle.putParcelable("EXTEND_PARCELABLE_DATA", (Parcelable) extras.get("parcelableData"));
            }
            if (extras.containsKey("serializable")) {
                mBundle.putSerializable("EXTEND_SERIALIZABLE_DATA", (Serializable) extras.get("serializable"));
            }
            if (extras.containsKey("resultCode")) {
                mBundle.putInt("RESULT_CODE", Integer.parseInt(extras.get("resultCode").toString()));
            }
            if (extras.containsKey("requestCode")) {
                requestCode = Integer.parseInt(extras.get("requestCode").toString());
            }
            if (extras.containsKey("isPlayAnim")) {
                isPlayAnim = (Boolean) extras.get("isPlayAnim");
            }
            if (extras.containsKey("popWinData")) {
                mBundle.putSerializable("POP_WIN_DATA", (ActivityPopWinVo) extras.get("popWinData"));
            }
        }
        mIntent.putExtras(mBundle);
        // requestCode and isPlayAnim only take effect with a BaseActivity, and a requestCode of -1
        // uses plain startActivity. Any other context gets FLAG_ACTIVITY_NEW_TASK, which Android
        // requires to start an activity from outside an activity.
        if (context instanceof BaseActivity) {
            if (requestCode != -1) {
                ((BaseActivity) context).startActivityForResult(mIntent,
                        requestCode,
                        isPlayAnim);
            } else {
                context.startActivity(mIntent);
            }
        } else {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    @Override
    public boolean isStatusBarSupportTransparent() {
        return statusBarSupportTransparent;
    }

    /**
     * 登录结果回调给H5
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResultEvent event) {
        // The tag ties the result to the login this fragment launched in
        // checkLoginBeforeDoSomething("login"); results for other fragments are ignored.
        if (event != null && (this.toString() + M_LOGIN).equals(event.getTag())) {
            String callback = "";
            if (event.getCallback() != null) {
                callback = (String) event.getCallback();
            }
            if (!TextUtils.isEmpty(callback)) {
                String resultCode = event.isSuccess() ? "0" : "-1";
                if (mAPI != null) {
                    // Cookies are synced for the URL the web view currently shows, falling back to
                    // mUrl if that lookup throws. Trusted URLs get syncTrustedCookies and others
                    // get syncCookies, as in loadUrl. The reply then carries the fresh cookie
                    // string.
                    String url = mUrl;
                    try {
                        url = getWebview().getOrignalWebView().getUrl();
                    } catch (Exception e) {
                    }
                    if (WebDomainWhitelist.getInstance().isTrustedUrl(url)) {
                        LoginManager.syncTrustedCookies(ActivityUtil.getContext(), url);
                    } else {
                        LoginManager.syncCookies(ActivityUtil.getContext(), url);
                    }
                    Map<String, String> resultMap = WebviewAPI.getJSParamMap(resultCode, "0".equals(resultCode) ? "登录成功" : "登录失败", "cookie", LoginManager.getCookie());
                    mAPI.callbackJS(callback, "0", resultMap);
                }
            } else {
                // Without a callback, the page is reloaded from mUrl instead.
                loadUrl(mUrl);
            }
        }
    }

    /**
     * 页面返回结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageResultEvent event) {
        // Each finishing WebviewFragment posts this event from onStop, and every instance still
        // registered forwards the result to its own page callback.
        if (event != null) {
            onPageStateResult(event.getResult());
        }
    }

    /**
     * 接受消息返回H5
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsCallbackEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCallback() != null) {
            mAPI.callbackJS(event.getCallback(), "0", WebviewAPI.getJSParamMap("0", "业务方回调"));
        }
    }

    /**
     * Sends only when the page registered keyboardCallback. kbState is 1 when the keyboard shows
     * and 0 when it hides, and height comes from KeyboardUtil in both cases.
     */
    private void keyBoardStateCallback(String msg, String kbState, String height) {
        if (mAPI != null && mAPI.keyboardCallback != null) {
            mAPI.callbackJS(mAPI.keyboardCallback, "0", WebviewAPI.getJSParamMap("0", msg, "kbState", kbState, "height", height));
        }
    }

    /**
     * 监听软键盘显示与隐藏
     */
    private void monitorKeyBoardHeight() {
        // KeyboardUtil.attach gets a fresh KPSwitchFSPanelFrameLayout that is never added to a
        // layout here. A failure is logged, and the page then receives no keyboard callbacks.
        if (getActivity() == null) {
            return;
        }
        try {
            KeyboardUtil.attach(getActivity(), new KPSwitchFSPanelFrameLayout(getContext()), new KeyboardUtil.OnKeyboardShowingListener() {
                @Override
                public void onKeyboardShowing(boolean isShowing) {
                    if (isShowing) {
                        keyBoardStateCallback("键盘显示了", "1", String.valueOf(KeyboardUtil.getKeyboardHeight(getContext())));
                    } else {
                        keyBoardStateCallback("键盘隐藏了", "0", String.valueOf(KeyboardUtil.getKeyboardHeight(getContext())));
                    }
                }
            });
        } catch (Exception e) {
            Logger.error("EXCEPTION", e);
        }
    }

    /**
     * 已是登录状态时直接回调JS，通过反射调用
     */
    private void login(String callback) {
        // Used when checkLoginBeforeDoSomething finds the user already logged in. The reply
        // carries the current cookie string, just as after a fresh login.
        LogUtil.debug("asdf", "已经是登录状态，直接回调JS");
        if (mAPI != null) {
            mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "登录成功", "cookie", LoginManager.getCookie()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1007 carries the city picker result. With no list the page gets id 0 and the
            // nationwide label; otherwise it gets the first city's code and name.
            case 1007:
                ArrayList<CityInfo> cityInfos = null;
                if (data != null && data.hasExtra("RETURN_VALUES")) {
                    cityInfos = data.getParcelableArrayListExtra("RETURN_VALUES");
                }
                String cityId = "0";
                String cityName = "全国";
                if (!AppHelper.lists().isEmpty(cityInfos)) {
                    cityId = String.valueOf(cityInfos.get(0).getCode());
                    cityName = cityInfos.get(0).getName();
                }
                setArea(cityId, cityName);
                break;
            case COMMUNITY_PUBLISH_REQUEST_CODE:
                ActivityResultHandler.dealCommunityPublish(data, resultCode, mAPI, this);
                break;
            case WRITE_SETTING_REQUEST_CODE:
                // The runnable is cleared before it runs, so a second result or a re-entrant call
                // cannot run it twice.
                if (mAPI != null && mAPI.writeSettingRunnable != null) {
                    final Runnable tempRunnable = mAPI.writeSettingRunnable;
                    mAPI.writeSettingRunnable = null;
                    tempRunnable.run();
                }
                break;
            case TAKE_VIDEO_RESULT_CODE:
                ActivityResultHandler.dealTakeVideo(data, resultCode, mVideoResultConfig, mAPI);
                break;
            case SELECT_PICTURE_V2_REQUEST_CODE:
                ActivityResultHandler.dealSelectPictureV2(data, resultCode, mAPI, this);
                break;
            default:
                // Everything else, including codes 1 and 6, goes to dealFromSelectePicPage, which
                // ignores codes it does not handle.
                dealFromSelectePicPage(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 添加公共按钮，支持图标和文字
     */
    @Override
    public void addCommonButton(String rightBtnIcon, String rightBtnLabel,
                                String color, String rightUrl, String t_tag,
                                String tagCallback, List<PopWindowItemVo> bubbleDataVos) {
        // With a tag, matching buttons in both the outer and the inner container are updated in
        // place and nothing new is added. A tag that matches nothing falls through to creation,
        // and the new buttons carry that tag.
        if (getActivity() == null) {
            return;
        }
        if (StringUtil.isNotEmpty(t_tag)) {
            //获取外框中已经存在相应tag的按钮，并替换相应的数据
            int childCount = mButtonContainer.getChildCount();
            boolean isTagExist = false;
            for (int i = 0; i < childCount; i++) {
                View childView = mButtonContainer.getChildAt(i);
                if (t_tag.equals(childView.getTag())) {
                    replaceTagButton(childView, rightBtnIcon, rightBtnLabel, color, tagCallback, rightUrl, bubbleDataVos);
                    isTagExist = true;
                }
            }
            //更新专区的button list
            if (mInnerButtonContainer != null) {
                int count = mInnerButtonContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = mInnerButtonContainer.getChildAt(i);
                    if (t_tag.equals(childView.getTag())) {
                        replaceTagButton(childView, rightBtnIcon, rightBtnLabel, color, tagCallback, rightUrl, bubbleDataVos);
                        isTagExist = true;
                    }
                }
            }
            if (isTagExist) {
                return;
            }
        }

        // An icon takes priority over a label, and with neither no button is created. Each button
        // is built twice, once for the title bar and once for the floating inner bar, with
        // identical click handling.
        if (!TextUtils.isEmpty(rightBtnIcon)) {
            final ZZSimpleDraweeView iconButton = getCommonIconButton(false);
            final String finalUrl = rightUrl;
            ImageLoader.display(iconButton, rightBtnIcon);
            iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealRightButtonClick(v, finalUrl, tagCallback, bubbleDataVos);
                }
            });
            if (StringUtil.isNotEmpty(t_tag)) {
                iconButton.setTag(t_tag);
            }
            mButtonContainer.addView(iconButton);

            //更新专区的button list
            final ZZSimpleDraweeView iconButton2 = getCommonIconButton(true);
            ImageLoader.display(iconButton2, rightBtnIcon);
            iconButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealRightButtonClick(v, finalUrl, tagCallback, bubbleDataVos);
                }
            });

            if (mInnerButtonContainer != null) {
                if (StringUtil.isNotEmpty(t_tag)) {
                    iconButton2.setTag(t_tag);
                }
                mInnerButtonContainer.addView(iconButton2);
            }
        } else if (!TextUtils.isEmpty(rightBtnLabel)) {
            final TextView textButton = getTextButton(false);
            final String finalUrl = rightUrl;
            textButton.setText(rightBtnLabel);
            if (!TextUtils.isEmpty(color)) {
                textButton.setTextColor(Color.parseColor(color));
            }
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealRightButtonClick(v, finalUrl, tagCallback, bubbleDataVos);
                }
            });
            if (StringUtil.isNotEmpty(t_tag)) {
                textButton.setTag(t_tag);
            }
            mButtonContainer.addView(textButton);

            //更新专区的button list
            final TextView textButton2 = getTextButton(true);
            textButton2.setText(rightBtnLabel);
            if (!TextUtils.isEmpty(color)) {
                textButton2.setTextColor(Color.parseColor(color));
            }
            textButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealRightButtonClick(v, finalUrl, tagCallback, bubbleDataVos);
                }
            });
            if (mInnerButtonContainer != null) {
                if (StringUtil.isNotEmpty(t_tag)) {
                    textButton2.setTag(t_tag);
                }
                mInnerButtonContainer.addView(textButton2);
            }
        }
    }

    /**
     * 用于替换webview外框中相同tag的控件
     */
    private void replaceTagButton(View childView, String rightBtnIcon, String rightBtnLabel, String color, String tagCallback, String rightUrl, List<PopWindowItemVo> bubbleDataVos) {
        // The update must match the existing view type: an icon only updates an image button and a
        // label only a text button. Any other combination replies -2 to tagCallback, but the click
        // listener is still replaced with the new URL and bubble list.
        if (StringUtil.isNotEmpty(rightBtnIcon) && childView instanceof ZZSimpleDraweeView) {
            ImageLoader.display((SimpleDraweeView) childView, rightBtnIcon);
        } else if (StringUtil.isNotEmpty(rightBtnLabel) && childView instanceof ZZTextView) {
            TextView textButton = (ZZTextView) childView;
            textButton.setText(rightBtnLabel);
            if (!TextUtils.isEmpty(color)) {
                textButton.setTextColor(Color.parseColor(color));
            }
        } else {
            mAPI.callbackJS(tagCallback, "-2", null);
        }
        final String finalUrl = rightUrl;
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealRightButtonClick(v, finalUrl, tagCallback, bubbleDataVos);
            }
        });
    }

    /**
     * A non-blank URL is routed; otherwise a non-empty bubble list opens the popup menu.
     * tagCallback gets code 0 in every case, even when neither action applies.
     */
    private void dealRightButtonClick(View v, final String finalUrl, String tagCallback, List<PopWindowItemVo> bubbleDataVos) {
        if (!AppHelper.strings().isBlank(finalUrl, true)) {
            RouteBusProvider.parse(finalUrl).navigate(getActivity());
        } else if (!AppHelper.lists().isEmpty(bubbleDataVos)) {
            showMorePopupMenu(v, tagCallback, (ArrayList<PopWindowItemVo>) bubbleDataVos);
        }
        if (mAPI != null) {
            mAPI.callbackJS(tagCallback, "0", WebviewAPI.getJSParamMap("0", "点击了按钮"));
        }
    }

    /**
     * 显示按钮的气泡菜单
     */
    private void showMorePopupMenu(View v, final String callback, ArrayList<PopWindowItemVo> items) {
        // A tapped item sends its title and operateId to the button's callback; a null item sends
        // nothing.
        if (items == null || getActivity() == null) {
            return;
        }
        MorePopupWindow popupWindow = new MorePopupWindow(getActivity(), items);
        popupWindow.setOnItemClickListener(new MorePopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(PopWindowItemVo vo) {
                if (vo != null) {
                    mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", vo.getTitle(), "operateId", vo.getOperateId()));
                }
            }
        });
        PopupBackdrop backdrop = new PopupBackdrop(getActivity());
        backdrop.setBackdropColor(AppHelper.resources().getColor(R.color.black_alpha_12));
        backdrop.attach(v, popupWindow, null);
        // Shows the popup 75 dp to the left and 9 dp up from the anchor's bottom-left corner, over
        // the translucent backdrop attached to the anchor.
        popupWindow.showAsDropDown(v, -AppHelper.dimens().dp2px(75.0F), -AppHelper.dimens().dp2px(9.0F));
    }

    /**
     * 创建顶部图标按钮
     */
    private ZZSimpleDraweeView getCommonIconButton(boolean isInner) {
        // Outer icons are 18 dp wide with no padding. Inner icons are 28 dp wide with 7 dp side
        // padding inside a gray circle. Both fill the container height, sit centered vertically
        // and have a 15 dp right margin.
        int paddingSize = 0;
        int iconSize = 18;
        ZZSimpleDraweeView imageView = new ZZSimpleDraweeView(getActivity());
        if (isInner) {
            paddingSize = 7;
            iconSize = 28;
            imageView.setPadding(AppHelper.dimens().dp2px(paddingSize), 0, AppHelper.dimens().dp2px(paddingSize), 0);
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppHelper.dimens().dp2px(iconSize), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, AppHelper.dimens().dp2px(15f), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);
        GenericDraweeHierarchy hierarchy = null;
        // A hierarchy is built only when the view has none, so the FIT_CENTER scale type always
        // has a target.
        if (imageView.getHierarchy() != null) {
            hierarchy = imageView.getHierarchy();
        } else {
            hierarchy = new GenericDraweeHierarchyBuilder(this.getResources()).build();
            imageView.setHierarchy(hierarchy);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (isInner) {
            imageView.setBackground(AppHelper.resources().getDrawable(R.drawable.icon_circle_gray_bg));
        }
        return imageView;
    }

    /**
     * 创建顶部文字按钮
     */
    private ZZTextView getTextButton(boolean isInner) {
        // Text is 15 dip in the text_brick_red_color resource with a 15 dp right margin. Inner
        // buttons also get the gray circle background.
        ZZTextView textView = new ZZTextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, AppHelper.dimens().dp2px(15f), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        textView.setTextColor(AppHelper.resources().getColor(R.color.text_brick_red_color));
        if (isInner) {
            textView.setBackground(AppHelper.resources().getDrawable(R.drawable.icon_circle_gray_bg));
        }
        return textView;
    }

    /**
     * 从其他页面获取的地理位置保存到本地
     *
     * @param cityId
     * @param cityName
     */
    public void setArea(String cityId, String cityName) {
        // An empty id or name returns without saving or replying. Otherwise both values are
        // persisted, the page's areaCallback gets the id, and both right buttons show the city
        // name.
        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            return;
        }
        LogUtil.debug("asdf", "cityId:" + cityId);
        LogUtil.debug("asdf", "cityName:" + cityName);
        AppHelper.prefs().putString(WV_SAVE_CITY_NAME, cityName);
        AppHelper.prefs().putString(WV_SAVE_CITY_ID, cityId);
        if (mAPI != null) {
            mAPI.callbackJS(mAPI.areaCallback, "0", WebviewAPI.getJSParamMap("0", "定位成功", "cityId", cityId));
        }
        if (mRightBtn != null) {
            mRightBtn.setText(cityName);
        }
        if (mInnerRightBtn != null) {
            mInnerRightBtn.setText(cityName);
        }
    }

    @Override
    public void saveCalendarRemind(CalendarRemindParam config, int fromCode, String calendarTimes) {
        try {
            // Success needs a fromCode of 0 or more and a non-negative result from
            // CalendarUtils.addEvent. A negative value on either side, or any exception, falls
            // through to the failure trace and the -1 reply.
            if (fromCode >= 0 && CalendarUtils.addEvent(getActivity(),
                    config.getTitle(),
                    config.getNoteUrl(),
                    config.getStartTime(),
                    config.getEndTime(),
                    config.getRemindTime()) >= 0) {
                mAPI.callbackJS(config.getCallback(), "0", WebviewAPI.getJSParamMap("0", "保存日历提醒成功"));
                PageTracker.trace("ZHUANZHUANM", "writeReminderSuccess");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PageTracker.trace("ZHUANZHUANM", "writeReminderFail");
        mAPI.callbackJS(config.getCallback(), "0", WebviewAPI.getJSParamMap("-1", "保存日历提醒失败"));
    }

    /**
     * 处理从选图页面返回的图片/视频
     *
     * @param fromCode
     * @param resultCode
     * @param data
     */
    private void dealFromSelectePicPage(int fromCode, int resultCode,
                                        Intent data) {
        // Code 1 uploads picked photo paths and reports through chooseAndUploadPhotosCallback.
        // Code 6 uploads mixed images and videos per request id through chooseMediaCallback.
        // Nothing happens when the matching callback is unset.
        if (fromCode == SELECTED_PIC_REQUEST_CODE) { // 选取相册
            if (getAPI() != null && getAPI().chooseAndUploadPhotosCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("dataList")) {
                        ArrayList<String> dataList = data.getStringArrayListExtra("dataList");
                        ImageUploader uploader = new ImageUploader(dataList, new ImageUploader.UploadListener() {
                            @Override
                            public void startUpload() {
                                if (getView() != null) {
                                    // Uploader notices are posted to the view's thread before they
                                    // touch mAPI; without a view the notice is dropped.
                                    getView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // hasSelectedList adds shouldOverride=1 to every reply
                                            // in this photo flow.
                                            if (getAPI().hasSelectedList) {
                                                getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("0", "开始上传", SHOULD_OVERRIDE_PHOTO, "1"));
                                            } else {
                                                getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("0", "开始上传"));
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void update(float progress, int position) {

                            }

                            @Override
                            public void onComplete(final String[] results) {
                                if (getView() != null) {
                                    getView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onCompete(results);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onStart(int index) {

                            }

                            @Override
                            public void onSuccess(int index) {

                            }

                            @Override
                            public void onLoadingPercent(int index, float percent) {

                            }

                            @Override
                            public void onUploadNotwifiCancel() {

                            }
                        }, getFragmentManager()
                        );
                        // No progress dialog is shown; the page learns about progress only through
                        // these callbacks.
                        uploader.setShowDialog(false);
                        uploader.start();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (getView() != null) {
                        getView().post(new Runnable() {
                            @Override
                            public void run() {
                                getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("-2", "取消", SHOULD_OVERRIDE_PHOTO, "1"));
                            }
                        });
                    }
                }
            }
        } else if (fromCode == SELECTED_PIC_OR_VIDEO_REQUEST_CODE) {
            if (getAPI() != null && getAPI().chooseMediaCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("dataListWithData")) {
                        // The picker returns the request id under key_for_request_id, and that id
                        // selects which JS callback in chooseMediaCallback receives the results.
                        final Map<String, String> map = getAPI().chooseMediaCallback;
                        final String uuid = data.getStringExtra("key_for_request_id");
                        final String callback = map.get(uuid);
                        ArrayList<ImageViewVo> imageViewVoList = data.getParcelableArrayListExtra("dataListWithData");
                        if (imageViewVoList != null) {
                            final List<String> dataList = new ArrayList<String>();
                            final List<ImageViewVo> videoList = new ArrayList<>();
                            // Items typed video are kept whole for the video chain; every other
                            // item contributes only its actual path to the image upload.
                            for (ImageViewVo vo : imageViewVoList) {
                                if ("video".equals(vo.getType())) {
                                    videoList.add(vo);
                                } else {
                                    dataList.add(vo.getActualPath());
                                }
                            }
                            // A recorded video comes back separately as a VideoVo. It becomes a
                            // video item with zero coordinates, its thumbnail when present, a
                            // duration parsed from the record time (0 on failure), and its md5s,
                            // size and dimensions.
                            if (data.hasExtra("videoData")) {
                                VideoVo videoData = data.getParcelableExtra("videoData");
                                if (videoData != null) {
                                    ImageViewVo vo = new ImageViewVo();
                                    vo.setActualPath(videoData.getVideoLocalPath());
                                    if (!AppHelper.strings().isEmptyOrNull(videoData.getPicLocalPath(), false)) {
                                        vo.setThumbnailPath(videoData.getPicLocalPath());
                                    }
                                    vo.setLat(0.0);
                                    vo.setLng(0.0);
                                    vo.setType("video");
                                    vo.setDuringTime(AppHelper.parser().parseLong(videoData.getRecordTime(), 0L));
                                    vo.setPicMd5(videoData.getPicmd5());
                                    vo.setVideoMd5(videoData.getVideomd5());
                                    vo.setVideoSize(videoData.getVideoSize());
                                    vo.setWidth(videoData.getWidth());
                                    vo.setHeight(videoData.getHeight());
                                    videoList.add(vo);
                                }
                            }
                            // Images upload first and videos follow from onImageComplete. With no
                            // images, the video chain starts directly at 0 percent.
                            if (dataList.size() > 0) {
                                // Images get one share of the progress bar and each video gets
                                // another. With 3 images and 2 videos finalDivide is 3, so
                                // uploader progress 1.5 becomes (int)(1.5*100/3/3) = 16.
                                final int finalDivide = videoList.size() > 0 ? 1 + videoList.size() : 1;
                                ImageUploader uploader = new ImageUploader(dataList, new ImageUploader.UploadListener() {
                                    @Override
                                    public void startUpload() {
                                        onProgress("0", uuid, callback);
                                    }

                                    @Override
                                    public void update(float progress, int position) {
                                        onProgress(String.valueOf((int) (progress * 100.0F / dataList.size() / finalDivide)), uuid, callback);
                                    }

                                    @Override
                                    public void onComplete(final String[] results) {
                                        // 100/finalDivide, 33 in that example, is where video
                                        // progress starts.
                                        onImageComplete(callback, uuid, results, videoList, (int) (100.0F / finalDivide));
                                    }

                                    @Override
                                    public void onStart(int index) {
                                    }

                                    @Override
                                    public void onSuccess(int index) {

                                    }

                                    @Override
                                    public void onLoadingPercent(int index, float percent) {

                                    }

                                    @Override
                                    public void onUploadNotwifiCancel() {

                                    }
                                }, getFragmentManager()
                                );
                                uploader.setShowDialog(false);
                                uploader.start();
                                // Stored by request id so that cancelUpload can stop it.
                                if (imageUploadRequest == null) {
                                    imageUploadRequest = new HashMap<>();
                                }
                                imageUploadRequest.put(uuid, uploader);
                            } else if (videoList.size() > 0) {
                                compressAndUploadVideo(videoList, 0, null, callback, uuid);
                            }
                        }
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel the request id still comes from the returned intent; without an
                    // intent no reply is sent.
                    final Map<String, String> map = getAPI().chooseMediaCallback;
                    if (map != null && data != null) {
                        final String uuid = data.getStringExtra("key_for_request_id");
                        final String callback = map.get(uuid);
                        if (getView() != null) {
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    getAPI().callbackJsObj(callback, "0", WebviewAPI.getJSMap("-2", "取消", "requestId", uuid));
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 生成tt参数片段
     */
    private String getTTToUrl(String pageUrl) {
        String url = "";
        if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(mTrackToken)) {
            if (pageUrl.contains("?")) {
                url = "&tt=" + mTrackToken;
            } else {
                url = "?tt=" + mTrackToken;
            }
        }
        return url;
    }

    /**
     * 生成版本号zzv参数片段
     */
    private String getVersionToUrl(String pageUrl) {
        String url = "";
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl.contains("?")) {
                url = "&zzv=" + mZzVersion;
            } else {
                url = "?zzv=" + mZzVersion;
            }
        }
        return url;
    }

    /**
     * 生成平台区分字段SKU参数片段
     */
    private String getSKUToUrl(String pageUrl) {
        String url = "";
        if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(mSKU)) {
            if (pageUrl.contains("?")) {
                url = "&" + mSKU;
            } else {
                url = "?" + mSKU;
            }
        }
        return url;
    }

    /**
     * 加载地址
     */
    protected void loadUrl(String url) {
        LogUtil.debug("asdf", "loadUrl:" + url);
        BuglyLog.d("WebviewFragment", "loadUrl:" + url);
        // An empty URL shows the error placeholder and loads nothing.
        if (TextUtils.isEmpty(url)) {
            mLottiePlaceHolderLayout.showError();
            return;
        }
        if (mWebView != null) {
            // Cookies are synced before every load, and whitelisted URLs get the trusted variant.
            if (WebDomainWhitelist.getInstance().isTrustedUrl(url)) {
                LoginManager.syncTrustedCookies(ActivityUtil.getContext(), url);
            } else {
                LoginManager.syncCookies(ActivityUtil.getContext(), url);
            }
            mWebView.loadUrl(url);
            // The inner web view stays hidden until onPageFinished shows it; it stays hidden when
            // the error flag is set.
            if (mWebView.getOrignalWebView() != null) {
                mWebView.getOrignalWebView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getLoadUrl() {
        // Null before the web view exists and after onDestroy has removed it.
        String url = null;
        if (mWebView != null && mWebView.getOrignalWebView() != null) {
            url = mWebView.getOrignalWebView().getUrl();
        }
        return url;
    }

    @ApiAction(action = "GetUnionIdEvent", workThread = false)
    public void getUnionId(ApiRequest event) {
        // A missing event or params sends an empty unionId. Nothing is sent unless the page
        // registered checkWechatLoginCallback.
        String unionId = "";
        if (event != null && event.params != null) {
            unionId = event.params.getString("unionId");
        }

        if (mAPI != null && mAPI.checkWechatLoginCallback != null) {
            Map<String, String> params = new HashMap<>();
            params.put("unionId", unionId);
            mAPI.callbackJS(mAPI.checkWechatLoginCallback, "0", params);
        }
    }

    @Override
    public long getWebViewInitializeStartTime() {
        return mWebView != null ? mWebView.getWebViewInitializeStartTime() : 0L;
    }

    public ZZProgressWebView getWebview() {
        return mWebView;
    }

    public WebviewAPI getAPI() {
        return mAPI;
    }

    /**
     * Type 1 marks dialog display, which makes closePage notify mWebPageListener instead of
     * finishing the activity.
     */
    public boolean isWebDialog() {
        return mWebShowType == 1;
    }

    public void setWebPageListener(OnWebPageListener mWebPageListener) {
        this.mWebPageListener = mWebPageListener;
    }

    public void checkAndRefreshUrl(String url) {
        // Does nothing once the request tracker is gone or cancelled. Otherwise it runs the whole
        // setup again for the new URL, which builds another web view in the same container.
        if (tracker == null || tracker.isCancelled()) {
            return;
        }
        this.mUrl = url;
        initAndAdjust();
    }

    /**
     * 回退历史记录，跳过被替换的页面和标记为需跳过的页面
     */
    private void goBack(WebView view) {
        // First steps past the current entry while it is marked isReplaced=1. It then walks back
        // past entries marked isGoBack=1 or holding inline HTML, and closes the page if it runs
        // out. For history A, B marked isGoBack=1, and C current: index starts at 1, B is skipped,
        // A stops the walk, and goBackOrForward(-2) lands on A. If A were marked too, index 0
        // would close the page.
        if (view == null) {
            return;
        }
        // A null list falls back to a plain one-step goBack.
        WebBackForwardList list = view.copyBackForwardList();
        if (list == null) {
            view.goBack();
            return;
        }
        int currentIndex = list.getCurrentIndex();
        WebHistoryItem item = list.getItemAtIndex(currentIndex);
        int index = currentIndex - 1;
        while (item != null && StringUtil.isNotEmpty(item.getUrl())
                && item.getUrl().contains("isReplaced=1")) {
            item = list.getItemAtIndex(index);
            index--;
        }
        for (; index >= 0; index--) {
            String url;
            if (list.getItemAtIndex(index) == null) {
                url = null;
            } else {
                url = list.getItemAtIndex(index).getUrl();
            }
            if (TextUtils.isEmpty(url) || !url.contains("isGoBack=1") && !url.startsWith("data:text/html")) {
                break;
            }
            if (index == 0 && getActivity() != null) {
                closePage();
                return;
            }
        }
        if (index < 0 && getContext() != null) {
            closePage();
            return;
        }
        // The step is the target index minus the current index, so it is negative.
        view.goBackOrForward(-currentIndex + index);
    }

    private void realBack() {
        // History navigation needs needGoBack, a web view that can go back, and a page that is not
        // isZhiMa; otherwise the page closes. After going back, the close buttons appear unless
        // the page asked to hide them, and any log uploads are cancelled.
        if (needGoBack && mWebView != null && canGoBack() && !isZhiMa) {
            goBack(mWebView.getOrignalWebView());
            mCloseBtn.setVisibility(mAPI == null || !mAPI.needHiddenClose ? View.VISIBLE : View.GONE);
            if (mUrl != null && mUrl.contains("needHideHead=2")) {
                mInnerClose.setVisibility(mAPI == null || !mAPI.needHiddenClose ? View.VISIBLE : View.GONE);
            }
            stopUploadLog();
        } else {
            realClose();
        }
    }

    private void realClose() {
        if (mSaveImageHandler != null) {
            mSaveImageHandler = null;
        }
        if (getActivity() != null) {
            // mResultCode is compared as a string with -1; any other value becomes the activity
            // result before closing.
            if (!"-1".equals(String.valueOf(mResultCode))) {
                getActivity().setResult(mResultCode);
            }
            closePage();
        }
    }

    /**
     * 点击左上角返回
     */
    public void back() {
        // Checks run in this order: leave fullscreen video, hand the press to the page if it
        // registered pageBackActionCallback, show the intercept pop for this URL, and finally go
        // back in history or close.
        if (customView != null) {
            hideCustomView();
            return;
        }

        if (mAPI != null && !TextUtils.isEmpty(mAPI.pageBackActionCallback)) {
            mAPI.callbackJS(mAPI.pageBackActionCallback, "0", WebviewAPI.getJSParamMap("0", "点击返回键回调"));
            return;
        }

        final BackInterceptPopVo interceptPopVo = getBackInterceptPopVo();
        if (interceptPopVo == null) {
            realBack();
        } else {
            // The pop's closePage runs realBack. closePop removes the pop for this URL unless it
            // is marked alwaysShow, so a normal pop shows only once.
            WebviewHelper.showBackInterceptPop(this, interceptPopVo, new WebviewHelper.BackInterceptCallback() {
                @Override
                public void callback(String clickType) {
                    if (mAPI != null) {
                        mAPI.callbackJS(interceptPopVo.getCallback(), "0", WebviewAPI.getJSParamMap("0", "按钮点击回调", "clickType", clickType));
                    }
                }

                @Override
                public void closePage() {
                    realBack();
                }

                @Override
                public void closePop() {
                    if (!interceptPopVo.isAlwaysShow()) {
                        cancelBackInterceptPop();
                    }
                }
            });
        }
    }

    /**
     * 点击右上角关闭
     */
    private void close() {
        // Uses the same intercept pop as back(), but the pop's closePage closes the page outright
        // and closePop leaves the pop registered.
        final BackInterceptPopVo interceptPopVo = getBackInterceptPopVo();
        if (interceptPopVo == null) {
            realClose();
        } else {
            WebviewHelper.showBackInterceptPop(this, interceptPopVo, new WebviewHelper.BackInterceptCallback() {
                @Override
                public void callback(String clickType) {
                    if (mAPI != null) {
                        mAPI.callbackJS(interceptPopVo.getCallback(), "0", WebviewAPI.getJSParamMap("0", "按钮点击回调", "clickType", clickType));
                    }
                }

                @Override
                public void closePage() {
                    realClose();
                }

                @Override
                public void closePop() {

                }
            });

        }

    }

    @Override
    public void closePage() {
        if (isWebDialog()) {
            if (mWebPageListener != null) {
                mWebPageListener.onWebPageClose();
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void closeLoadingDialog() {
        // Uses the animated dismiss when a full background image was given, matching the animated
        // style chosen in onCreate. The handle is cleared, so a second call does nothing.
        if (closableLoadingDialog != null) {
            if (AppHelper.strings().isEmptyOrNull(dislogBgImageFull, false)) {
                closableLoadingDialog.close();
            } else {
                closableLoadingDialog.dismissWithAnim();
            }
            closableLoadingDialog = null;
        }
    }

    @Override
    public void setBackInterceptPop(BackInterceptPopVo vo) {
        // Keyed by the URL current at the time of the call; with no web view the vo is dropped.
        if (mBackInterceptPopVoMap == null) {
            mBackInterceptPopVoMap = new HashMap<>();
        }
        if (mWebView != null && mWebView.getOrignalWebView() != null) {
            mBackInterceptPopVoMap.put(mWebView.getOrignalWebView().getUrl(), vo);
        }
    }

    @Override
    public void cancelBackInterceptPop() {
        if (mBackInterceptPopVoMap != null && mWebView != null && mWebView.getOrignalWebView() != null) {
            mBackInterceptPopVoMap.remove(mWebView.getOrignalWebView().getUrl());
        }
    }

    public boolean canGoBack() {
        if (mWebView != null && mWebView.getOrignalWebView() != null) {
            return mWebView.getOrignalWebView().canGoBack();
        } else {
            return false;
        }
    }

    private void removeWebview() {
        // mWebView becomes null, so getLoadUrl, canGoBack and the layout listener see no web view
        // afterwards.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroyWebView();
            mWebView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiDispatcher.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAPI is destroyed and cleared before the web view is removed. EventBus is unregistered
        // here, after onDestroyView, so events can still arrive between the two calls.
        if (mAPI != null) {
            mAPI.onDestroy();
            mAPI = null;
        }
        removeWebview();
        if (mJSUtils != null) {
            mJSUtils = null;
        }
        if (jsCall != null) {
            jsCall = null;
        }
        EventBusUtils.unregister(this);
        stopUploadLog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view and tells the page it is hidden with pageState 2. onResume mirrors
        // this with pageState 1 and also flushes cached callbacks.
        if (mWebView != null) {
            mWebView.onPause();
        }
        onPageStateHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        loadCallBackCache();
        onPageStateShow();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when the activity is finishing: the page gets pageState 3, and mAPI.pageResult is
        // posted as a PageResultEvent to the other WebviewFragments.
        if (getActivity() != null && getActivity().isFinishing()) {
            onPageStateFinish();
            if (mAPI != null) {
                sendPageResult(mAPI.pageResult);
            }
        }

    }

    private void sendPageResult(String result) {
        PageResultEvent pageResultEvent = new PageResultEvent();
        pageResultEvent.setResult(result);
        EventBusUtils.post(pageResultEvent);
    }

    /**
     * 页面显示
     */
    private void onPageStateShow() {
        if (mAPI != null && StringUtil.isNotEmpty(mAPI.pageCallback)) {
            mAPI.callbackJS(mAPI.pageCallback, "0", WebviewAPI.getJSParamMap("0", "onPageShow", "pageState", "1"));
        }
    }

    /**
     * 页面隐藏
     */
    private void onPageStateHide() {
        if (mAPI != null && StringUtil.isNotEmpty(mAPI.pageCallback)) {
            mAPI.callbackJS(mAPI.pageCallback, "0", WebviewAPI.getJSParamMap("0", "onPageHide", "pageState", "2"));
        }
    }

    /**
     * 页面结束
     */
    private void onPageStateFinish() {
        if (mAPI != null && StringUtil.isNotEmpty(mAPI.pageCallback)) {
            mAPI.callbackJS(mAPI.pageCallback, "0", WebviewAPI.getJSParamMap("0", "onPageFinish", "pageState", "3"));
        }
    }

    /**
     * 页面返回数据
     */
    private void onPageStateResult(String result) {
        // pageState values are 1 show, 2 hide, 3 finish and 4 result. Each is sent only when the
        // page registered pageCallback, and the result is included only when non-empty.
        if (mAPI != null && StringUtil.isNotEmpty(mAPI.pageCallback)) {
            if (StringUtil.isNotEmpty(result)) {
                mAPI.callbackJS(mAPI.pageCallback, "0", WebviewAPI.getJSParamMap("0", "onPageResult", "pageState", "4", "result", result));
            } else {
                mAPI.callbackJS(mAPI.pageCallback, "0", WebviewAPI.getJSParamMap("0", "onPageResult", "pageState", "4"));
            }
        }
    }

    /**
     * 设置隐藏标题栏
     */
    public void setHideHeadbar() {
        isHideHeadBar = true;
    }

    /**
     * 执行缓存的回调
     */
    private void loadCallBackCache() {
        // Looks up a callback and description cached in PendingCallbacks under the page's current
        // URL. All three must be non-empty, and the entry is removed after one call, so it fires
        // once.
        String url = getLoadUrl();
        String callBack = PendingCallbacks.getInstance().getCallback(url);
        String resultDesc = PendingCallbacks.getInstance().getResultDesc(url);
        if (!TextUtils.isEmpty(callBack) && !TextUtils.isEmpty(resultDesc) && !TextUtils.isEmpty(url)) {
            callJS(callBack, "0", resultDesc);
            PendingCallbacks.getInstance().remove(url, callBack);
        }
    }

    protected void initParam() {
        // A key present in the arguments overwrites the field even if routing already set it.
        // USE_HTML_TITLE is read only while the flag is still false, so a true value is never
        // turned off here.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey("url")) {
            mUrl = arguments.getString("url");
            LogUtil.debug("asdf", "传入的网页地址：" + mUrl);
        }
        mInputOriginalUrl = mUrl;
        if (arguments.containsKey("title")) {
            mTitle = arguments.getString("title");
            LogUtil.debug("asdf", "传入的网页标题：" + mTitle);
        }
        if (!useHtmlTitle && arguments.containsKey("USE_HTML_TITLE")) {
            useHtmlTitle = arguments.getBoolean("USE_HTML_TITLE", false);
        }
        if (arguments.containsKey("POP_WIN_DATA")
                && (mActivityPopWinVo = (ActivityPopWinVo) arguments.getSerializable("POP_WIN_DATA")) != null) {
            LogUtil.debug("asdf", "传入的弹窗数据：" + mActivityPopWinVo.toString());
        }
        if (arguments.containsKey("RESULT_CODE")) {
            mResultCode = arguments.getInt("RESULT_CODE");
            LogUtil.debug("asdf", "传入的resultCode：" + mResultCode);
        }
        if (arguments.containsKey("EXTEND_PARCELABLE_DATA")
                && (mParcelable = arguments.getParcelable("EXTEND_PARCELABLE_DATA")) != null) {
            LogUtil.debug("asdf", "传入的序列化数据：" + mParcelable.toString());
        }
        if (arguments.containsKey("EXTEND_SERIALIZABLE_DATA")
                && (mSerializable = arguments.getSerializable("EXTEND_SERIALIZABLE_DATA")) != null) {
            LogUtil.debug("asdf", "传入的序列化数据：" + mSerializable.toString());
        }
        if (arguments.containsKey("SKU")) {
            mSKU = arguments.getString("SKU");
            LogUtil.debug("asdf", "传入的SKU：" + mSKU);
        }
        if (arguments.containsKey("suMetric")) {
            Logger.infoFormat("suMetric=%s", mSuMetric = arguments.getString("suMetric"));
        }
        if (arguments.containsKey("init_from")) {
            Logger.infoFormat("mReportFrom=%s", mReportFrom = arguments.getString("init_from"));
        }
        // needHideHead=1 as an argument hides the title bar from the start; the same value in the
        // URL is handled in initViewByUrlParam.
        if (arguments.containsKey("needHideHead") && "1".equals(arguments.getString("needHideHead"))) {
            setHideHeadbar();
        }
        if (arguments.containsKey("disableLazyImage")) {
            disableLazyImage = arguments.getString("disableLazyImage");
        }
    }

    @Override
    public void onClick(View v) {
        // The left buttons only log. The right buttons first go through
        // checkLoginBeforeDoSomething when mAPI.needLoginWhenClickRightBtn is set.
        switch (v.getId()) {
            case R.id.left_btn:
            case R.id.inner_left_btn:
                LogUtil.debug("asdf", "点击专区头部右侧左边按钮");
                break;
            case R.id.right_btn:
            case R.id.inner_right_btn:
                LogUtil.debug("asdf", "点击专区头部右侧右边按钮");
                if (mAPI.needLoginWhenClickRightBtn) {
                    checkLoginBeforeDoSomething("clickRightBtn", null);
                } else {
                    clickRightBtn();
                }
                break;
            case R.id.close_btn:
            case R.id.inner_close:
                close();
                break;
            case R.id.back_btn:
            case R.id.inner_back:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When needDialog is set, a loading dialog shows before the view exists, and the flag is
        // cleared first. A full background image selects an animated style, otherwise a plain one;
        // both close on the back key.
        super.onCreate(savedInstanceState);
        // 显示加载弹层

        if (needDialog) {
            needDialog = false;
            DialogWindowStyle style = null;
            if (AppHelper.strings().isEmptyOrNull(dislogBgImageFull, false)) {
                style = new DialogWindowStyle();
                style.setDimBackground(false);
                style.setAnimEnabled(false);
                style.setBackKeyClose(true);
                style.setAnimType(0);
            } else {
                style = new DialogWindowStyle();
                style.setDimBackground(false);
                style.setAnimEnabled(true);
                style.setEnterAnim(R.anim.webview_second_floor_dialog_close);
                style.setExitAnim(R.anim.webview_second_floor_dialog_close);
                style.setBackKeyClose(true);
                style.setAnimType(0);
            }
            DialogManager instance = DialogManager.create();
            instance.setTag("WebviewLoadingDialog");
            instance.setWindowStyle(style);
            DialogBuilder builder = new DialogBuilder<>();
            LoadingStyleVo vo = new LoadingStyleVo();
            vo.setBgColor(getDialogColor());
            vo.setBgText(getDialogBgText());
            vo.setTextColor(getDialogTextColor());
            vo.setBgImageFull(dislogBgImageFull);
            vo.setBgImage(getDialogBgImage());
            builder.setData(vo);
            instance.setParams(builder);
            instance.setCallback(new DialogCallback() {
                @Override
                public void callback(DialogResult result) {
                    super.callback(result);
                    closableLoadingDialog = null;
                    // A negative result position finishes the activity without a transition.
                    // closableLoadingDialog is cleared either way.
                    if (result != null && result.getPosition() < 0 && getActivity() != null) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            });
            closableLoadingDialog = instance.show(getFragmentManager());
        }
    }

    /**
     * Handle of the loading dialog shown in onCreate; closeLoadingDialog dismisses it and clears
     * it.
     */
    private DialogHandle closableLoadingDialog;

    private String getDialogBgImage() {
        try {
            return dislogBgImage;
        } catch (Throwable t) {
            return "";
        }
    }

    private String getDialogBgText() {
        try {
            return dialogBgText;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Adds a missing # before parsing, so ff3300 becomes #ff3300, and writes the prefixed value
     * back to the field. If parsing throws, the default_webview_bg_color resource is used.
     */
    private int getDialogColor() {
        int color;
        try {
            if (dialogBgColor != null && !dialogBgColor.startsWith("#")) {
                dialogBgColor = "#" + dialogBgColor;
            }
            color = Color.parseColor(dialogBgColor);
        } catch (Throwable t) {
            color = getResources().getColor(R.color.default_webview_bg_color);
        }
        return color;
    }

    /**
     * Same rule as getDialogColor, with white as the fallback.
     */
    private int getDialogTextColor() {
        int color;
        try {
            if (dialogTextColor != null && !dialogTextColor.startsWith("#")) {
                dialogTextColor = "#" + dialogTextColor;
            }
            color = Color.parseColor(dialogTextColor);
        } catch (Throwable t) {
            color = getResources().getColor(R.color.white);
        }
        return color;
    }

    /**
     * 通过反射调用，名称不可修改
     */
    private void clickRightBtn() {
        // rightBtnType 0 opens rightBtnUrl as a new web page titled newPageTitle, or with an empty
        // title. Type 1 shares mAPI.shareVo. Missing data for the chosen type returns quietly, and
        // other types do nothing.
        if (getActivity() == null) {
            return;
        }
        if (mAPI != null) {
            switch (mAPI.rightBtnType) {
                case 0: // 打开新页面
                    if (TextUtils.isEmpty(mAPI.rightBtnUrl)) {
                        return;
                    }
                    LogUtil.debug("asdf", "点击头部右侧按钮url：" + mAPI.rightBtnUrl);
                    String title = "";
                    if (!TextUtils.isEmpty(mAPI.newPageTitle)) {
                        title = mAPI.newPageTitle;
                    }
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("title", title);
                    WebviewHelper.jumpToWebview(getActivity(), mAPI.rightBtnUrl, extras);
                    PageTracker.trace("ZHUANZHUANM", "JUMPMRIGHTCLICK", "url", mAPI.rightBtnUrl);
                    break;
                case 1: // 分享
                    if (mAPI.shareVo == null) {
                        return;
                    }
                    specialShare(mAPI.shareVo);
                    PageTracker.trace("ZHUANZHUANM", "SHARERIGHTCLICK", "title", mAPI.shareVo.getTitle(), "url", mAPI.shareVo.getUrl(), "logParam", mAPI.shareVo.getLogParam());
                    break;
            }
        }
    }

    @Override
    public void specialShare(final ShareDataVo shareDataVo) {
        // Hands shareCallBack to WebviewAPI so share results reach the page. The activity is cast
        // to BaseActivity.
        if (shareDataVo == null || getActivity() == null) {
            return;
        }
        if (mAPI != null) {
            mAPI.specialShare(shareDataVo, shareCallBack, true, true, (BaseActivity) this.getActivity());
        }

    }

    @Override
    public void resetLeftButton() {
        // Hides both left buttons and clears the type and params set by showSearchBtn or
        // showReportMomentButton.
        mLeftBtn.setVisibility(View.GONE);
        mInnerLeftBtn.setVisibility(View.GONE);
        mTopLeftButtonType = 0;
        mTopLeftParams = null;
    }

    @Override
    public void resetRightButton() {
        // Clears the button state held in mAPI, along with the views and mParcelable. rightBtnType
        // -1 matches no case in clickRightBtn or setRightButtonStyle.
        mRightBtn.setVisibility(View.GONE);
        mRightBtn.setText("");
        mInnerRightBtn.setVisibility(View.GONE);
        mAPI.rightBtnType = -1;
        mAPI.rightBtnUrl = null;
        mAPI.shareVo = null;
        mParcelable = null;
    }

    @Override
    public void shareToPlatform(ShareInfoVo shareInfo) {
        // Builds a proxy with the log parameter appended to the URL, then branches on the platform
        // string. copy_link copies text; weixin_zone picks a mini program, wz mini app, poster or
        // plain share; four other names set their platform and share. An unknown platform returns
        // without sharing.
        if (shareInfo == null || getActivity() == null || shareInfo.getPlatform() == null || mAPI == null) {
            return;
        }
        final ShareInfoProxy mShareProxy = ShareProxyFactory.create((BaseActivity) getActivity(), shareInfo.getTitle(), shareInfo.getContent(),
                shareInfo.getPicPath(), ShareUrlUtils.appendLogParam(shareInfo.getUrl(), shareInfo.getLogParam()),
                shareInfo.getLogParam(), shareInfo.getJsCallback(), "mPage");
        String platform = shareInfo.getPlatform();
        mShareProxy.shareExtra.getLogParam();
        mAPI.setMShareExtraData(mShareProxy, shareInfo);
        mShareProxy.setShareType(shareInfo.getShareType());
        mShareProxy.setCommandShare(shareInfo.getCommandShare());
        if (platform.equals("copy_link")) {
            PageTracker.traceShare("PAGESHARE", "mCopyShareUrl", mShareProxy);
            ToastMessage.make(AppHelper.resources().getString(R.string.has_copy_link_to_clip), ToastStyle.SUCCESS).show();
            // The success toast shows before the request finishes. The copied text is the server's
            // share wording when an object comes back, and the share URL otherwise or on any
            // error.
            ShareLinkRequest request = RequestHub.create().resolve(ShareLinkRequest.class);
            request.setUrl(mShareProxy.getShareUrl());
            request.execute(tracker, new IReqWithEntityCaller<ShareLinkContentVo>() {
                @Override
                public void onSuccess(@Nullable ShareLinkContentVo object, ChildTask requestQueue) {
                    AppHelper.strings().copyToClipboard(object == null ? mShareProxy.getShareUrl() : object.getShareWording());
                }

                @Override
                public void onError(ReqError error, ChildTask requestQueue) {
                    AppHelper.strings().copyToClipboard(mShareProxy.getShareUrl());
                }

                @Override
                public void onFail(RegistryMarker response, ChildTask requestQueue) {
                    AppHelper.strings().copyToClipboard(mShareProxy.getShareUrl());
                }
            });
            return;
        } else if (platform.equals("weixin_zone")) {
            SharePlatform platform1 = SharePlatform.WEIXIN_ZONE;
            mShareProxy.setSharePlatform(platform1);
            ShareParamVo shareParamVo = shareInfo.getShareParamVo();
            GoodsDetailVo goodsDetailVo = shareInfo.getGoodsDetailVo();
            // A mini program path takes priority over the wz mini app and poster branches.
            if (StringUtil.isNotEmpty(mShareProxy.getMiniProgramPath())) {
                ShareManager.getInstance().shareMiniProgram(mShareProxy, shareCallBack);
            } else if (shareParamVo != null && shareParamVo.isWzMiniApp() && goodsDetailVo != null) {
                //小程序分享
                ShareInfoBean shareInfo1 = shareParamVo.getShareInfo();
                if (shareInfo1 != null && !TextUtils.isEmpty(shareInfo1.getMiniProgramId())) {
                    mShareProxy.setShareInfoBean(shareInfo1);
                }
                ShareManager.getInstance().shareByType(3, platform1, mShareProxy, shareCallBack);
            } else if (SHARE_TYPE_POSTER.equals(shareInfo.getShareType())) {
                //海报分享
                mAPI.productShare(mShareProxy, shareInfo.getPosterPicPath(), shareInfo.getTwoDimensionCodeX(), shareInfo.getTwoDimensionCodeY(), shareInfo.getTwoDimensionCodeW(), shareInfo.getTwoDimensionCodeColor());
                mShareProxy.isPosterShare = true;
                ShareManager.getInstance().shareByType(2, platform1, mShareProxy, shareCallBack);
            } else {
                ShareHelper.share(mShareProxy, shareCallBack);
            }
            PageTracker.traceShare("PAGESHARE", "SHARELOGGERKEYPENGYOUQUAN", mShareProxy);
            return;
        } else if (platform.equals("weixin")) {
            mShareProxy.setSharePlatform(SharePlatform.WEIXIN);
            PageTracker.traceShare("PAGESHARE", "SHARELOGGERKEYWEIXIN", mShareProxy);
        } else if (platform.equals("qq")) {
            mShareProxy.setSharePlatform(SharePlatform.QQ);
            PageTracker.traceShare("PAGESHARE", "SHARELOGGERKEYQQ", mShareProxy);
        } else if (platform.equals("q_zone")) {
            mShareProxy.setSharePlatform(SharePlatform.Q_ZONE);
            PageTracker.traceShare("PAGESHARE", "SHARELOGGERKEYZONE", mShareProxy);
        } else if (platform.equals("sina_weibo")) {
            mShareProxy.setSharePlatform(SharePlatform.SINA_WEIBO);
            PageTracker.traceShare("PAGESHARE", "SHARELOGGERKEYSINA", mShareProxy);
        } else {
            return;
        }
        ShareHelper.share(mShareProxy, shareCallBack);
    }

    @Override
    public void startTakeIDCard(boolean isFront, String tip, int quality) {
        // Navigates from the fragment so the result comes back under TAKE_ID_CARD_RESULT_CODE;
        // isFront, tip and quality are passed to the capture page.
        if (getActivity() != null) {
            RouteTarget target = RouteBusProvider.create();
            target.setTradeLine("core");
            target.setPageType("takeIDCard");
            target.setAction("jump");
            RouteBus bus = (RouteBus) target;
            bus.setFlags(16);
            bus.setRequestCode(TAKE_ID_CARD_RESULT_CODE);
            bus.putBoolean("isFront", isFront);
            bus.putString("tip", tip);
            bus.putInt("quality", quality);
            bus.navigateFromFragment(this);
        }
    }

    private VideoResultConfig mVideoResultConfig;

    @Override
    public void setVideoResultConfig(VideoResultConfig videoResultConfig) {
        mVideoResultConfig = videoResultConfig;
    }

    private void dealSaveWebImage(final String url) {
        // Shows a bottom sheet with one button. Position 0 requests storage write permission, then
        // the save runs on the io scheduler and its outcome goes as a Message to a main-looper
        // SaveImageHandler. A null map from saveImage is sent as what -1.
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setTag("SingleSelectBottomDialog");
        DialogWindowStyle style = new DialogWindowStyle();
        style.setAnimType(1);
        style.setCancelable(true);
        dialogManager.setWindowStyle(style);
        DialogBuilder pageParams = new DialogBuilder<>();
        pageParams.setButtons(new String[]{"保存图片"});
        dialogManager.setParams(pageParams);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                if (result != null && result.getPosition() == 0) {
                    PermissionManager.getInstance().request(getActivity(), false, new PermissionValue[]{new PermissionValue("android.permission.WRITE_EXTERNAL_STORAGE", true, false)}, new PermissionManager.PermissionCallback() {
                        @Override
                        public void onGrant() {
                            rx.Observable.just(url).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<String>() {
                                @Override
                                public void call(String url) {
                                    Message message = getSaveImageHandler().obtainMessage();
                                    Map<String, Object> objectMap = JsonMapUtils.saveImage(url);
                                    if (objectMap == null) {
                                        message.what = -1;
                                        getSaveImageHandler().sendMessage(message);
                                        return;
                                    }
                                    // KEY_WHAT and KEY_OBJ are copied into the message only when
                                    // they are present.
                                    if (objectMap.containsKey(JsonMapUtils.KEY_WHAT)) {
                                        message.what = (Integer) objectMap.get(JsonMapUtils.KEY_WHAT);
                                    }
                                    if (objectMap.containsKey(JsonMapUtils.KEY_OBJ)) {
                                        message.obj = objectMap.get(JsonMapUtils.KEY_OBJ);
                                    }
                                    getSaveImageHandler().sendMessage(message);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            ToastMessage.make("保存失败", ToastStyle.FAIL).show();
                        }
                    });
                }
            }
        });
        dialogManager.show(getFragmentManager());
    }


    private SaveImageHandler getSaveImageHandler() {
        // Created lazily on the main looper; realClose drops the reference.
        if (mSaveImageHandler == null) {
            mSaveImageHandler = new SaveImageHandler(Looper.getMainLooper());
        }
        return mSaveImageHandler;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false for unknown targets and editable text, so the default long-press handling
        // stays. Images open the save dialog. Every other hit type is consumed with true.
        if (v == null) {
            return false;
        }
        WebView.HitTestResult result = null;
        try {
            // For a view that is not a WebView the cast throws, result stays null, and the method
            // returns false.
            WebView webView = (WebView) v;
            result = webView.getHitTestResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
            return false;
        }
        if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
            return false;
        }
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            LogUtil.debug("ffj", "长按保存图片");
            final String imageUrl = result.getExtra();
            dealSaveWebImage(imageUrl);
        }
        return true;
    }

    @Override
    public void transferInfoByWebDialog(String data) {
        super.transferInfoByWebDialog(data);
        if (mWebPageListener != null) {
            mWebPageListener.transferInfoByWebDialog(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SingleTaskEvent event) {
        LogUtil.debug("asdf", "收到保持单例事件");
        // Only a single-task page closes, and only for an event from another instance; a finishing
        // activity ignores the event.
        if (getActivity() != null && !getActivity().isFinishing() && event != null) {
            String pendingName = event.getPageName();
            if (isSingleTask && !StringUtil.isEmpty(pendingName) && !pendingName.equals(this.toString())) {
                closePage();
            }
        }
    }

    @Override
    public void checkLoginBeforeDoSomething(String funcName, Object[] objects) {
        checkLoginBeforeDoSomething(funcName, objects, false);
    }

    @Override
    public void checkLoginBeforeDoSomething(String funcName, Object[] objects, boolean forceGoLogin) {
        // Stores an event describing the action in LoginSessionHolder.pendingEvent. It then either
        // launches login, or, when already logged in, calls the method named funcName on this
        // fragment by reflection with objects as its arguments.
        if (funcName.equals("clickRightBtn")) {
            ClickRightBtnLoginEvent event = new ClickRightBtnLoginEvent();
            event.setData(mTrackToken);
            LoginSessionHolder.pendingEvent = event;
        } else if (funcName.equals("login")) {
            WebviewLoginEvent event = new WebviewLoginEvent();
            event.setData(mTrackToken);
            if (objects != null) {
                // objects[0] is the JS callback; it is carried in the event and passed to the
                // login launch.
                event.setCallback(String.valueOf(objects[0]));
            }
            LoginSessionHolder.pendingEvent = event;
            // login has its own launch, with the tag that onEventMainThread(LoginResultEvent)
            // matches. forceGoLogin shows the login page even for a logged-in user.
            if (forceGoLogin || !LoginManager.getInstance().isLoggedIn()) {
                if (getActivity() != null) {
                    LoginActivity.launchLoginWithToken(getActivity(), 4, 0, this.toString() + M_LOGIN, event.getCallback());
                }
                return;
            }
        } else if (funcName.equals("jumpToUserComplaint")) {
            UserComplaintEvent event = new UserComplaintEvent();
            event.setData(mTrackToken);
            // objects[0] must be a Long here, and the order-confirm branch reads eight entries.
            // These casts and reads sit outside the try.
            event.setUid((Long) objects[0]);
            LoginSessionHolder.pendingEvent = event;
        } else if (funcName.equals("decryptInfoIdThenEnterOrderConfirm")) {
            OrderConfirmEvent event = new OrderConfirmEvent();
            event.setInfoId(String.valueOf(objects[0]));
            event.setSourcePageType(String.valueOf(objects[1]));
            event.setPagePath(String.valueOf(objects[2]));
            event.setLogParam(String.valueOf(objects[3]));
            event.setCateId(String.valueOf(objects[4]));
            event.setServiceId(String.valueOf(objects[5]));
            event.setKeywords(String.valueOf(objects[6]));
            event.setCallBackScene(String.valueOf(objects[7]));
            event.setData(mTrackToken);
            LoginSessionHolder.pendingEvent = event;
        } else if (funcName.equals("enterReportMoment")) {
            ReportMomentEvent event = new ReportMomentEvent();
            event.setPostId(String.valueOf(objects[0]));
            event.setInfoId(String.valueOf(objects[1]));
            LoginSessionHolder.pendingEvent = event;
        }
        // 如果是未登录状态，则登录完成后恢复
        if (!LoginManager.getInstance().isLoggedIn()) {
            if (getActivity() != null) {
                LoginActivity.launchLogin(getActivity(), 4);
            }
            return;
        }
        try {
            // Parameter types come from ParamTypeUtils for the name. A failed lookup or invoke is
            // only logged, so a renamed target fails without any visible error.
            Method method = WebviewFragment.class.getDeclaredMethod(funcName, ParamTypeUtils.getParamTypes(WebviewFragment.class, funcName));
            method.setAccessible(true);
            method.invoke(this, objects);
        } catch (Exception e) {
            LogUtil.debug("asdf", "反射执行错误：" + e.toString());
        }
    }

    @Override
    public void setActivityResult(@NonNull WebViewNotifyResult result) {
        // Returns the result to the caller as a Parcelable under resultVo, with RESULT_OK.
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultVo", result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    //======显示顶部左边菜单=====

    private void setSearchIcon(int resId) {
        if (mLeftBtn != null) {
            mLeftBtn.setImageDrawable(AppHelper.resources().getDrawable(resId));
        }
        if (mInnerLeftBtn != null) {
            mInnerLeftBtn.setImageDrawable(AppHelper.resources().getDrawable(resId));
        }
    }

    @Override
    public void showSearchBtn() {
        mTopLeftButtonType = TOP_LEFT_BUTTON_SEARCH_TYPE;
        setSearchIcon(R.drawable.wv_search);
        mLeftBtn.setVisibility(View.VISIBLE);
        mInnerLeftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReportMomentButton(Object[] params) {
        mTopLeftButtonType = TOP_LEFT_BUTTON_REPORT_TYPE;
        mTopLeftParams = params;
        setSearchIcon(R.drawable.ic_triangle_warning_black);
        mLeftBtn.setVisibility(View.VISIBLE);
        mInnerLeftBtn.setVisibility(View.VISIBLE);
    }

    private void uploadVideo(List<ImageViewVo> imageViewVoList, final int i, final List<UploadImageVo> pictureList, final List<String> videoList, final List<UploadVideoVo> param, final String callback, final String uuid, final int percent, final int range) {
        // Uploads the videoList entries one at a time by recursion on i. Each step first checks
        // whether cancelUpload flagged uuid; if so it clears the flag and stops without replying.
        // At i equal to the list size, the summary goes to onUploadVideoComplete. A null path
        // skips its item but still advances percent by range.
        if (getAPI() != null
                && getAPI().cancelMediaRequest != null
                && getAPI().cancelMediaRequest.get(uuid) != null
                && getAPI().cancelMediaRequest.get(uuid)) {
            getAPI().cancelMediaRequest.remove(uuid);
            return;
        }
        if (i == imageViewVoList.size()) {
            onUploadVideoComplete(imageViewVoList, pictureList, param, callback, uuid);
        } else {
            if (videoList.get(i) != null) {
                final ImageViewVo vo = imageViewVoList.get(i);
                if (useTencentCdn) {
                    uploadVideoToTencentCdn(imageViewVoList, i, pictureList, videoList, param, callback, uuid, percent, range, vo);
                } else {
                    uploadVideoToWos(imageViewVoList, i, pictureList, videoList, param, callback, uuid, percent, range, vo);
                }
            } else {
                uploadVideo(imageViewVoList, i + 1, pictureList, videoList, param, callback, uuid, percent + range, range);
            }
        }
    }

    /**
     * 腾讯云上传流程，暂未实现
     */
    private void uploadVideoToTencentCdn(List<ImageViewVo> imageViewVoList, final int i, final List<UploadImageVo> pictureList, final List<String> videoList, final List<UploadVideoVo> param, final String callback, final String uuid, final int percent, final int range, ImageViewVo vo) {

    }

    /**
     * 走自有的上传流程
     */
    private void uploadVideoToWos(final List<ImageViewVo> imageViewVoList, final int i, final List<UploadImageVo> pictureList, final List<String> videoList, final List<UploadVideoVo> param, final String callback, final String uuid, final int percent, final int range, final ImageViewVo imageViewVo) {
        // progress maps the file's own fraction into this item's share. With percent 33, range 33
        // and percent2 0.5, the page sees (int)(33 + 16.5) = 49.
        final UploadTask.Builder builder = UploadTask.builder(ActivityUtil.getContext());
        builder.setListener(new VideoUploadListener() {
            @Override
            public void progress(String path, long total, long prog, float percent2) {
                Logger.debug("WebviewFragment", "---->percent:" + percent * 100);
                onProgress(String.valueOf((int) (percent + range * percent2)), uuid, callback);
            }

            @Override
            public void complete(@NonNull UploadResult resultBean) {
                // A null result shows a network toast, and the chain does not move on to the next
                // item.
                if (resultBean == null) {
                    ToastMessage.make("网络异常，请稍后重试…", ToastStyle.FAIL).show();
                    return;
                }
                Logger.info(resultBean.toString());
                // Code 0 adds an UploadVideoVo with the server URLs and md5s plus width, height,
                // duration and size from the local item. Other codes are traced and skipped.
                // Either way, the next item starts with percent advanced by range.
                if (resultBean.getCode() == 0) {
                    UploadVideoVo uploadVideoVo = new UploadVideoVo();
                    uploadVideoVo.setCoverUrl(resultBean.getCoverUrl());
                    uploadVideoVo.setCoverMD5(resultBean.getCoverMd5());
                    uploadVideoVo.setCoverWidth(String.valueOf(imageViewVo.getWidth()));
                    uploadVideoVo.setCoverHeight(String.valueOf(imageViewVo.getHeight()));
                    uploadVideoVo.setVideoUrl(resultBean.getUrl());
                    uploadVideoVo.setVideoMD5(resultBean.getVideoMd5());
                    uploadVideoVo.setDuration(String.valueOf(imageViewVo.getDuringTime()));
                    uploadVideoVo.setSize(imageViewVo.getVideoSize());
                    param.add(uploadVideoVo);
                    PageTracker.trace("ZHUANZHUANM", "mUploadVideoSuccess");
                } else {
                    PageTracker.trace("ZHUANZHUANM", "mUploadVideoFailed", "code", "" + resultBean.getCode());
                }
                uploadVideo(imageViewVoList, i + 1, pictureList, videoList, param, callback, uuid, percent + range, range);
            }

            @Override
            public boolean isCancelled() {
                // Also reports cancelled when mAPI or the cancel map is gone.
                return getAPI() == null
                        || getAPI().cancelMediaRequest == null
                        || getAPI().cancelMediaRequest.get(uuid) == Boolean.TRUE;
            }
        });
        builder.setUploadToken(LoginManager.getUploadToken());
        // A thumbnail path ending in .mp4 is not used as the cover.
        if (!imageViewVo.getThumbnailPath().endsWith(".mp4")) {
            builder.setCoverPath(imageViewVo.getThumbnailPath());
        }
        UploadTask task = builder.build();
        UploadUtils.upload(videoList.get(i), task);
        // Records the path under uuid so that cancelUpload can cancel it.
        if (videoUploadRequest == null) {
            videoUploadRequest = new HashMap<>();
        }
        List<String> uuids = videoUploadRequest.get(uuid);
        if (uuids == null) {
            uuids = new ArrayList<>();
            videoUploadRequest.put(uuid, uuids);
        }
        uuids.add(videoList.get(i));
    }

    void onProgress(final String progress, final String requestId, final String callback) {
        // Posted to the view's thread as code 2 with the progress and requestId; without a view
        // the update is dropped.
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    getAPI().callbackJS(callback, "0", WebviewAPI.getJSParamMap("2", "正在上传", "progress", progress, "requestId", requestId));
                }
            });
        }
    }

    private void onCompress(final String progress, final String requestId, final String callback) {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    getAPI().callbackJS(callback, "0", WebviewAPI.getJSParamMap("3", "压缩中", "progress", progress, "requestId", requestId));
                }
            });
        }
    }

    private void compressAndUploadVideo(final List<ImageViewVo> imageViewVos, final int percent, final List<UploadImageVo> uploadImageVos, final String callback, final String uuid) {
        // On the io scheduler, fills a missing width and height from the thumbnail and a missing
        // or 0 size from the file. Then, on the main thread, it splits the remaining progress
        // evenly: percent 33 with 2 videos gives range (100-33)/2 = 33. The list must not be
        // empty, and both callers check size > 0 first.
        rx.Observable.just(imageViewVos).observeOn(rx.schedulers.Schedulers.io()).map(new rx.functions.Func1<List<ImageViewVo>, List<ImageViewVo>>() {
            @Override
            public List<ImageViewVo> call(List<ImageViewVo> imageViewVos) {
                if (imageViewVos != null) {
                    for (ImageViewVo vo : imageViewVos) {
                        if (vo != null) {
                            if (vo.getWidth() <= 0 || vo.getHeight() <= 0) {
                                int[] size = ImageLoader.getImageSize(vo.getThumbnailPath());
                                vo.setWidth(size[0]);
                                vo.setHeight(size[1]);
                            }
                            if (vo.getVideoSize() == null || vo.getVideoSize().isEmpty() || "0".equals(vo.getVideoSize())) {
                                vo.setVideoSize(String.valueOf(FileUtil.getFileSize(vo.getActualPath())));
                            }
                        }
                    }
                }
                return imageViewVos;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<List<ImageViewVo>>() {
            @Override
            public void call(List<ImageViewVo> imageViewVos) {
                if (needCompress) {
                    List<String> fileList = new ArrayList<>();
                    int range = (100 - percent) / imageViewVos.size();
                    compress(imageViewVos, 0, uploadImageVos, fileList, callback, uuid, percent, range);
                } else {
                    List<String> fileList = new ArrayList<>();
                    for (ImageViewVo vo : imageViewVos) {
                        fileList.add(vo.getActualPath());
                    }
                    int range = (100 - percent) / imageViewVos.size();
                    List<UploadVideoVo> videos = new ArrayList<>();
                    uploadVideo(imageViewVos, 0, uploadImageVos, fileList, videos, callback, uuid, percent, range);
                }
            }
        });
    }

    private void compress(List<ImageViewVo> imageViewVoList, final int i, final List<UploadImageVo> pictureList, final List<String> videoList, final String callback, final String uuid, final int percent, final int range) {
        // Walks the list by recursion, tracing each file size and adding each item's actual path
        // to videoList in order. It then hands the list to uploadVideo with a fresh result list. A
        // cancel flag for uuid stops the walk and is cleared.
        if (getAPI() != null
                && getAPI().cancelMediaRequest != null
                && getAPI().cancelMediaRequest.get(uuid) != null
                && getAPI().cancelMediaRequest.get(uuid)) {
            getAPI().cancelMediaRequest.remove(uuid);
            return;
        }
        if (imageViewVoList != null && imageViewVoList.size() > i) {
            final ImageViewVo vo = imageViewVoList.get(i);
            long videoSize;
            if (TextUtils.isEmpty(vo.getActualPath())) {
                videoSize = 0L;
            } else {
                File dataListFile = new File(vo.getActualPath());
                videoSize = dataListFile.length();
            }
            PageTracker.trace("ZHUANZHUANM", "compressFileSize", "fileSize", String.valueOf(videoSize), "minCompressSize", String.valueOf(minCompressSize));
            AppHelper.tracker().trace("VideoCompressFileSize", String.valueOf(FileUtil.formatSize(videoSize, 3)));
            // Derives a .jpeg name from createGenerateVideoName and passes that file to the media
            // scanner.
            String videoThumnailName = createGenerateVideoName(vo.getActualPath()).replace(".mp4", ".jpeg");
            AppHelper.media().scanFile(new File(videoThumnailName));
            videoList.add(vo.getActualPath());
            compress(imageViewVoList, i + 1, pictureList, videoList, callback, uuid, percent, range);
            return;
        }
        uploadVideo(imageViewVoList, 0, pictureList, videoList, new ArrayList<UploadVideoVo>(), callback, uuid, percent, range);
    }

    private String createGenerateVideoName(String string) {
        // Builds a path under mediaCompressor in the cache dir from a zz_ prefix, the current
        // milliseconds and the absolute hash of the source path.
        return StoragePaths.getCacheDir() + "mediaCompressor" + File.separator + "zz_" + System.currentTimeMillis() + "_" + Math.abs(string.hashCode()) + ".mp4";
    }

    private void onCompete(final String[] results) {
        // Joins non-empty URLs with |, so results u1, empty, u2 give u1|u2. The status is 1 when
        // every upload succeeded and 2 when some did. It is 3 with the failure text when none did,
        // when the array is empty, or when results is null.
        if (getAPI() == null) {
            return;
        }
        if (results != null) {
            StringBuilder sb = new StringBuilder();
            boolean hasFailed = false;
            boolean hasSuccess = false;
            for (String imageUrl : results) {
                if (StringUtil.isNotEmpty(imageUrl)) {
                    if (StringUtil.isNotEmpty(sb.toString())) {
                        sb.append("|");
                    }
                    sb.append(imageUrl);
                    hasSuccess = true;
                } else {
                    hasFailed = true;
                }
            }
            if (hasFailed && hasSuccess) {
                if (getAPI().hasSelectedList) {
                    getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("2", sb.toString(), SHOULD_OVERRIDE_PHOTO, "1"));
                } else {
                    getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("2", sb.toString()));
                }
            }

            if (hasSuccess && !hasFailed) {
                if (getAPI().hasSelectedList) {
                    getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("1", sb.toString(), SHOULD_OVERRIDE_PHOTO, "1"));
                } else {
                    getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("1", sb.toString()));
                }
            }

            if (!hasSuccess) {
                if (getAPI().hasSelectedList) {
                    getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("3", "上传失败", SHOULD_OVERRIDE_PHOTO, "1"));
                } else {
                    getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("3", "上传失败"));
                }
            }
        } else {
            if (getAPI().hasSelectedList) {
                getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("3", "上传失败", SHOULD_OVERRIDE_PHOTO, "1"));
            } else {
                getAPI().callbackJS(getAPI().chooseAndUploadPhotosCallback, "0", WebviewAPI.getJSParamMap("3", "上传失败"));
            }
        }
    }

    private void onImageComplete(final String callback, final String requestId, final String[] results, final List<ImageViewVo> imageViewVoList, final int percent) {
        // The code is 0 when every image uploaded, 1 when some did, and -1 when none did,
        // including an empty results array. On -1 the videos are not uploaded. Otherwise videos
        // continue from percent with the uploaded images carried along, or, with no videos, the
        // image list is reported directly.
        final List<UploadImageVo> imageList = new ArrayList<>();
        boolean hasFailed = false;
        boolean hasSuccess = false;
        for (String imageUrl : results) {
            if (StringUtil.isNotEmpty(imageUrl)) {
                UploadImageVo uploadImageVo = new UploadImageVo();
                uploadImageVo.setImageUrl(imageUrl);
                imageList.add(uploadImageVo);
                hasSuccess = true;
            } else {
                hasFailed = true;
            }
        }
        String resultCode;
        if (hasFailed && hasSuccess) {
            resultCode = "1";
        } else {
            resultCode = "-1";
        }
        if (hasSuccess && !hasFailed) {
            resultCode = "0";
        }
        if (!hasSuccess) {
            resultCode = "-1";
        }
        final String code = resultCode;
        if ("-1".equals(code)) {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        getAPI().callbackJsObj(callback, "0", WebviewAPI.getJSMap("-1", "上传失败"));
                    }
                });
            }
        } else {
            if (imageViewVoList != null && imageViewVoList.size() > 0) {
                compressAndUploadVideo(imageViewVoList, percent, imageList, callback, requestId);
            } else {
                if (getView() != null) {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            getAPI().callbackJsObj(callback, "0", WebviewAPI.getJSMap(code, "上传完成", "imageList", imageList));
                        }
                    });
                }
            }
        }

    }

    private void onUploadVideoComplete(final List<ImageViewVo> imageViewVoList, final List<UploadImageVo> pictureList, final List<UploadVideoVo> param, final String callback, final String requestId) {
        // Compares the uploaded videos with the items: all gives 0, none gives -1, and some gives
        // 1, so 3 videos with 2 uploaded give 1. The reply carries the image list from
        // onImageComplete, which is null when the chain started without images.
        String resultCode;
        int size = param == null ? 0 : param.size();
        if (size == imageViewVoList.size()) {
            resultCode = "0";
        } else {
            if (size == 0) {
                resultCode = "-1";
            } else {
                resultCode = "1";
            }
        }
        final String code = resultCode;
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    getAPI().callbackJsObj(callback, "0", WebviewAPI.getJSMap(code, "上传完成", "requestId", requestId, "imageList", pictureList, "videoList", param));
                }
            });
        }
    }

    public void cancelUpload(String callback, String requestId) {
        // Stops the image uploader and every recorded video path for requestId. It then flags the
        // id in cancelMediaRequest so the next step of compress or uploadVideo stops, drops the
        // page callback, and confirms with code 0.
        if (imageUploadRequest != null) {
            ImageUploader imageUploader = imageUploadRequest.get(requestId);
            if (imageUploader != null) {
                imageUploader.cancel();
                imageUploadRequest.remove(requestId);
            }
        }
        if (videoUploadRequest != null) {
            List<String> fileList = videoUploadRequest.get(requestId);
            if (fileList != null) {
                for (String file : fileList) {
                    if (file != null) {
                        UploadUtils.cancel(file);
                    }
                }
                videoUploadRequest.remove(requestId);
            }
        }
        if (getAPI() != null && getAPI().cancelMediaRequest != null) {
            getAPI().cancelMediaRequest.put(requestId, Boolean.TRUE);
        }
        if (getAPI() != null) {
            getAPI().chooseMediaCallback.remove(requestId);
            getAPI().callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "取消上传"));
        }
    }

    public void uploadLog(String path, final String callback) {
        // An empty path is answered at once with code 0 and an empty url. A path that is already
        // uploading is ignored without a reply.
        if (TextUtils.isEmpty(path)) {
            mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "", "url", ""));
            return;
        }
        if (mUploadingLog == null) {
            mUploadingLog = new HashMap<>();
        }
        if (mUploadingLog.containsKey(path)) {
            return;
        }
        mUploadingLog.put(path, null);

        final UploadTask.Builder builder = UploadTask.builder(ActivityUtil.getContext());
        builder.setListener(new LogUploadListener() {
            @Override
            public void complete(@NonNull UploadResult result) {
                if (result == null) {
                    return;
                }
                // The file is deleted as soon as the upload completes, before the tracking check.
                // A reply is sent only while the path is still tracked, so after stopUploadLog the
                // page gets nothing.
                FileUtil.delete(result.getFilePath());
                if (mUploadingLog != null && mUploadingLog.containsKey(result.getFilePath())) {
                    mUploadingLog.remove(result.getFilePath());
                    if (mAPI == null) {
                        return;
                    }
                    // Success needs code 0 and a non-empty url; anything else replies -300.
                    if (result.getCode() == 0 && result != null && !TextUtils.isEmpty(result.getUrl())) {
                        mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "日志上传成功", "url", result.getUrl()));
                    } else {
                        mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-300", "日志上传失败"));
                    }
                }
            }

            @Override
            public void progress(String path, long total, long prog, float percent) {
                if (mUploadingLog != null && mUploadingLog.containsKey(path)) {
                    if (mAPI != null) {
                        mAPI.callbackJS(callback, "0", WebviewAPI.getJSParamMap("1", "正在上传日志", "progress", String.valueOf(percent)));
                    }
                }
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        builder.setBucket(LogConfig.getLogBucket());
        builder.setUploadToken(LoginManager.getUploadToken());
        // Uploads go to the test environment when DebugConfig.isOnline is false.
        builder.setTestEnv(!DebugConfig.isOnline);
        UploadTask task = builder.build();
        UploadUtils.upload(path, task);
    }

    private void stopUploadLog() {
        // Cancels every tracked path and drops the map. It is called when going back in history
        // and in onDestroy.
        if (mUploadingLog == null || mUploadingLog.isEmpty()) {
            return;
        }
        for (String path : mUploadingLog.keySet()) {
            if (!TextUtils.isEmpty(path)) {
                UploadUtils.cancel(path);
            }
        }
        mUploadingLog = null;
    }

    @Override
    public void shareDealPoster(ShareInfoProxy shareInfoProxy) {
        // Shares the proxy to WEIXIN_ZONE with shareCallBack, traced under the same key that
        // weixin_zone shares use in shareToPlatform.
        ShareManager.getInstance().shareByType(5, SharePlatform.WEIXIN_ZONE, shareInfoProxy, shareCallBack);
        PageTracker.traceShare("PAGESHARE", "SHARELOGGERKEYPENGYOUQUAN", shareInfoProxy);
    }

    @Override
    public void disableSlideBack() {
        canSlideBack = false;
    }

    public boolean isCanSlideBack() {
        return canSlideBack;
    }

    @Override
    public void clearButtonContainer() {
        if (mButtonContainer != null) {
            mButtonContainer.removeAllViews();
        }
        if (mInnerButtonContainer != null) {
            mInnerButtonContainer.removeAllViews();
        }
    }

    @Override
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void setRightButtonStyle(String color) {
        // Types 0 and 2 show rightBtnLabel in the given color. Type 1 shows a share icon or the
        // share label, depending on shareVo's button type. Type 3 puts a publish icon on the
        // right. A missing label or missing share data returns before the buttons are shown; any
        // other type still makes both buttons visible. A bad color string is printed and the
        // current color kept.
        if (mAPI == null) {
            return;
        }
        switch (mAPI.rightBtnType) {
            //跳转
            case 0:
                //跳转文字
            case 2:
                if (TextUtils.isEmpty(mAPI.rightBtnLabel)) {
                    return;
                }
                if (mRightBtn != null) {
                    mRightBtn.setText(mAPI.rightBtnLabel);
                    try {
                        mRightBtn.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mInnerRightBtn != null) {
                    mInnerRightBtn.setText(mAPI.rightBtnLabel);
                    try {
                        mInnerRightBtn.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //分享
            case 1:
                if (mAPI.shareVo != null && mRightBtn != null && mInnerRightBtn != null) {
                    if (SHARE_BTN_TYPE_ICON.equals(mAPI.shareVo.getButtonType())) {
                        Drawable drawable = AppHelper.resources().getDrawable(R.drawable.wv_share);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mRightBtn.setCompoundDrawables(drawable, null, null, null);
                        Drawable drawable2 = AppHelper.resources().getDrawable(R.drawable.icon_white_share);
                        drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mInnerRightBtn.setCompoundDrawables(drawable2, null, null, null);
                    } else if (SHARE_BTN_TYPE_LABEL.equals(mAPI.shareVo.getButtonType())) {
                        mRightBtn.setText(AppHelper.resources().getString(R.string.share));
                        mInnerRightBtn.setText(AppHelper.resources().getString(R.string.share));
                        try {
                            mRightBtn.setTextColor(Color.parseColor(color));
                            mInnerRightBtn.setTextColor(Color.parseColor(color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return;
                }
                break;
            case 3:
                setIconForTextView(mRightBtn, R.drawable.ic_publis_dynamic);
                setIconForTextView(mInnerRightBtn, R.drawable.ic_publis_dynamic);
                break;
            default:
                break;
        }
        if (mRightBtn != null) {
            mRightBtn.setVisibility(View.VISIBLE);
        }
        if (mInnerRightBtn != null) {
            mInnerRightBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setIconForTextView(TextView textView, int resId) {
        // Places the drawable at its minimum size to the right of the text, 4 dp away from it.
        if (textView == null) {
            return;
        }
        Drawable addDrawable = AppHelper.resources().getDrawable(resId);
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, addDrawable, null);
        textView.setCompoundDrawablePadding(AppHelper.dimens().dp2px(4f));
    }

    /**
     * 显示活动弹窗
     */
    private void showActivityPopWin() {
        // Shows only with a url and a picture, and only when getActivityTargetPage() equals 4.
        // Taps on cancel and on the activity are traced, and so is the display itself once shown.
        if (getActivity() == null) {
            return;
        }
        if (mActivityPopWinVo == null) {
            return;
        }
        if (TextUtils.isEmpty(mActivityPopWinVo.getUrl()) || TextUtils.isEmpty(mActivityPopWinVo.getPic())) {
            return;
        }
        if (mActivityPopWinVo.getActivityTargetPage() != 4) {
            return;
        }
        ActivityPopDialog.show(getActivity().getSupportFragmentManager(), mActivityPopWinVo.getPic(), mActivityPopWinVo.getUrl(), new ActivityPopCallback() {
            @Override
            public void callback(ActivityPopResult result) {
                if (result == null) {
                    return;
                }
                if (result.getResult() == -1) { // 取消
                    PageTracker.trace("pageActive", "activeClickClose");
                } else if (result.getResult() == 1) { // 进入活动页
                    PageTracker.trace("pageActive", "activeClick");
                }
            }

            public void callback(ActivityPopResult result, int position) {

            }
        });
        PageTracker.trace("pageActive", "activePopWin");
    }

    private void setClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            // Per-client state. firstOverride drives the two-pass redirect in
            // shouldOverrideUrlLoading. proceedList and cancelList remember answers from the
            // certificate dialog for as long as this client lives.
            private boolean firstOverride = true;
            private List<String> proceedList = new ArrayList<>();
            private List<String> cancelList = new ArrayList<>();


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    LogUtil.debug("asdf", "Start loading URL: " + url);
                    super.onPageStarted(view, url, favicon);
                    // A nativeTitle query parameter replaces the header title as soon as a page
                    // starts loading.
                    String nativeTitle = UriParams.getQueryParameter(Uri.parse(url), "nativeTitle");
                    if (!AppHelper.strings().isEmpty(nativeTitle)) {
                        setTitle(nativeTitle);
                    }
                } catch (Throwable throwable) {
                    AppHelper.tracker().reportException("Webview_JNI_Error", throwable);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.debug("asdf", "Finished loading URL: " + url);
                try {
                    // The HTML title wins only when useHtmlTitle is set and the page has a title.
                    // Once onReceivedError sets isWebViewError, later page finishes keep the error
                    // state until onRetry clears it.
                    if (useHtmlTitle && !TextUtils.isEmpty(view.getTitle())) {
                        setTitle(view.getTitle());
                    }
                    if (mWebView == null) {
                        return;
                    }
                    if (isWebViewError) {
                        mLottiePlaceHolderLayout.showError();
                    } else {
                        mLottiePlaceHolderLayout.showContent();
                        if (mWebView.getOrignalWebView() != null) {
                            mWebView.getOrignalWebView().setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Throwable throwable) {
                    AppHelper.tracker().reportException("Webview_JNI_Error", throwable);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    // Traces the error code, the failing URL (empty when null) and the
                    // description, then shows the error placeholder and sets the flag that
                    // onPageFinished reads.
                    PageTracker.trace("ZHUANZHUANM", "webReceivedError", "errorCode", String.valueOf(errorCode), "failingUrl", (failingUrl == null) ? "" : failingUrl, "description", description);
                    mLottiePlaceHolderLayout.showError();
                    isWebViewError = true;
                } catch (Throwable throwable) {
                    AppHelper.tracker().reportException("Webview_JNI_Error", throwable);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                try {
                    if (!DebugConfig.isOnline) {
                        Logger.infoFormat("证书验证有错误，请检查请求:type=%s url=%s certificate=%s", error.getPrimaryError(), error.getUrl(), error.getCertificate());
                        if (handler != null) {
                            handler.proceed();
                        }
                        if (error.getPrimaryError() != SslError.SSL_UNTRUSTED) {
                            ToastHelper.make(getContext(), "HTTPS证书验证错误:" + error.getPrimaryError() + " " + error.getCertificate(), 3).show();
                        }
                        return;
                    }
                    // Every certificate error on this path is traced with its type, the page URL,
                    // the error URL and the certificate.
                    PageTracker.trace("ZHUANZHUANM", "sslErrorReport", "type", "" + error.getPrimaryError(), "failingUrl", mUrl, "url", error.getUrl(), "certificate", "" + error.getCertificate());
                    // A certificate whose key was already answered in this client's dialog is
                    // handled the same way again without asking.
                    if (proceedList.contains(certificateKey(error))) {
                        if (handler != null) {
                            handler.proceed();
                        }
                    } else if (cancelList.contains(certificateKey(error))) {
                        if (handler != null) {
                            handler.cancel();
                        }
                    } else if (view != null
                            && view.getUrl() != null
                            && view.getUrl().startsWith("https://m.m.portal.example/")
                            && error.getUrl() != null
                            && error.getUrl().startsWith("https://bsp.qcloud.qq.com/")) {
                        if (handler != null) {
                            proceedList.add(certificateKey(error));
                            handler.proceed();
                        }
                    } else {
                        // Otherwise a non-cancelable dialog asks. Positions 1001 and 1002 record
                        // the answer in proceedList or cancelList before calling the handler, and
                        // 1010 opens the certificate details without answering the handler.
                        DialogManager instance = DialogManager.create();
                        instance.setTag("CertificateDialog");
                        DialogBuilder pageParams = new DialogBuilder<>();
                        pageParams.setSpannedTitle(getSslErrorTitle(error));
                        pageParams.setExtraButtonText("查看证书");
                        pageParams.setButtons(new String[]{"继续访问", "取消"});
                        instance.setParams(pageParams);
                        DialogWindowStyle windowStyle = new DialogWindowStyle();
                        windowStyle.setCancelable(false);
                        windowStyle.setCanceledOnTouchOutside(false);
                        windowStyle.setAnimType(0);
                        instance.setWindowStyle(windowStyle);
                        instance.setCallback(new DialogCallback() {
                            @Override
                            public void callback(DialogResult result) {
                                switch (result.getPosition()) {
                                    case 1001: // 继续访问
                                        if (handler != null) {
                                            proceedList.add(certificateKey(error));
                                            handler.proceed();
                                        }
                                        break;
                                    case 1002: // 取消
                                        if (handler != null) {
                                            cancelList.add(certificateKey(error));
                                            handler.cancel();
                                        }
                                        break;
                                    case 1010: // 查看证书
                                        viewCertificate(error);
                                        break;
                                }
                            }
                        });
                        instance.show(getFragmentManager());
                    }

                } catch (Throwable throwable) {
                    AppHelper.tracker().reportException("Webview_JNI_Error", throwable);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // alipay schemes go to the system as an ACTION_VIEW intent, and a missing
                    // handler is swallowed. Returning true keeps the web view from loading them.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            if (getActivity() != null) {
                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } else {
                                ActivityUtil.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    } else {

                        LogUtil.debug("asdf", "内部跳转url：" + url);
                        if (!TextUtils.isEmpty(url)) {
                            // isGuoGuo pages let the web view load every link itself.
                            if (isGuoGuo) {
                                LogUtil.debug("asdf", "由webview处理url: " + url);
                                return false;
                            } else {
                                // Links with a fixed host prefix, and links that
                                // WebviewHelper.handleUrl handles, are consumed without loading.
                                if (url.startsWith("http://wpd.b.qq.com") || url.startsWith("https://wpd.b.qq.com")
                                        || WebviewHelper.handleUrl(getActivity(), url)) {
                                    return true;
                                } else {
                                    // The webview=zzn marker and tt are added only when the marker
                                    // is missing, so URLs that already carry it load unchanged.
                                    if (!url.contains("webview=zzn")) {
                                        url = StringUtils.appendParam(url, "webview=zzn");
                                        url = StringUtils.appendParam(url, "tt=" + mTrackToken);
                                    }
                                    LogUtil.debug("asdf", "代码执行指定由webview内部跳转到: " + url);
                                    if (WebDomainWhitelist.getInstance().isTrustedUrl(url)) {
                                        LoginManager.syncTrustedCookies(ActivityUtil.getContext(), url);
                                    } else {
                                        LoginManager.syncCookies(ActivityUtil.getContext(), url);
                                    }
                                    // Plain http loads are traced.
                                    if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http://")) {
                                        PageTracker.trace("ZHUANZHUANM", "FINDHTTPURL", "url", url);
                                    }
                                    // 处理微信WAP支付在4.4.3/4.4.4版本下出现的异常现象
                                    String VERSION = Build.VERSION.RELEASE;
                                    // On Android 4.4.3 and 4.4.4, links to a fixed payment host
                                    // take two passes. The first loads a small HTML page whose
                                    // script sets window.location to the URL and returns true. The
                                    // redirect comes back here with firstOverride false and
                                    // returns false, so the web view loads it natively, and the
                                    // flag is reset for the next link.
                                    boolean needAdjust = "4.4.3".equals(VERSION) || "4.4.4".equals(VERSION);
                                    boolean adjust = needAdjust && url.startsWith("https://wx.tenpay.com/");
                                    if (adjust) {
                                        // 第一次拦截到: 采用Html加载方式跳转, 并标记为已处理
                                        if (firstOverride) {
                                            String script = "<script>window.location.href=\"" + url + "\";</script>";
                                            mWebView.loadDataWithBaseUrl(view.getUrl(), script, "text/html", "utf-8", null);
                                            firstOverride = false;
                                            return true;
                                        } else {
                                            firstOverride = true;
                                            return false;
                                        }
                                    } else {
                                        // Every other link is loaded by this code with the current
                                        // page as Referer, and true stops the web view's own load.
                                        Map<String, String> extraHeaders = new HashMap<String, String>();
                                        extraHeaders.put("Referer", view.getUrl());
                                        mWebView.loadUrlWithHeaders(url, extraHeaders);
                                        return true;
                                    }
                                }
                            }
                        }
                        // An empty URL is consumed as well, and so is any exception thrown above.
                        return true;
                    }

                } catch (Throwable throwable) {
                    AppHelper.tracker().reportException("Webview_JNI_Error", throwable);
                    return true;
                }
            }
        });

        // Fullscreen video goes through showCustomView and hideCustomView. The video loading view
        // is inflated from layout_loading, or is null when detached.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public View getVideoLoadingProgressView() {
                if (checkActivityIsNull()) {
                    return null;
                }
                return LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading, null);
            }
        });
    }

    /**
     * 显示证书详情
     */
    private void viewCertificate(SslError error) {
        // Shows the subject, issuer, validity and shortened link from getSslErrorContent with a
        // single confirm button; it does not answer the SSL handler.
        Spanned content = getSslErrorContent(error);
        DialogManager instance = DialogManager.create();
        instance.setTag("titleContentTopAndBottomTwoBtnTypeLeft");
        DialogBuilder pageParams = new DialogBuilder<>();
        pageParams.setTitle("安全证书");
        pageParams.setContent(content);
        pageParams.setButtons(new String[]{"确定"});
        instance.setParams(pageParams);
        DialogWindowStyle windowStyle = new DialogWindowStyle();
        windowStyle.setCancelable(false);
        windowStyle.setCanceledOnTouchOutside(false);
        windowStyle.setAnimType(0);
        instance.setWindowStyle(windowStyle);

        instance.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                result.getPosition();
            }
        });
        instance.show(getFragmentManager());
    }

    //播放网络视频全屏时调用
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while a view is already fullscreen is refused by calling its callback
        // at once. The view is wrapped in a black, touch-consuming FullscreenHolder that covers
        // the whole decor view, and the status bar is hidden.
        if (checkActivityIsNull()) {
            return;
        }
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        fullscreenContainer.setFitsSystemWindows(true);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    //视频播放退出全屏时调用
    private void hideCustomView() {
        // The status bar is restored even when no view is fullscreen. The stored callback learns
        // that the view was hidden only after the holder has been removed.
        if (checkActivityIsNull()) {
            return;
        }
        setStatusBarVisibility(true);
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // Sets or clears FLAG_FULLSCREEN through the mask. On KITKAT and later it toggles
        // translucent navigation together with it, so a hidden status bar means translucent
        // navigation.
        if (checkActivityIsNull()) {
            return;
        }
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int navigationFlag = !visible ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION : 0;
            getActivity().getWindow().setFlags(navigationFlag, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Builds four lines: subject common name, issuer common name, validity range as yyyy/MM/dd,
     * and the URL. A URL of 70 characters shows its first 50 followed by an ellipsis. The whole
     * text takes the zzBlackColorForText color.
     */
    private Spanned getSslErrorContent(SslError sslError) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        SslCertificate certificate = sslError.getCertificate();
        String issuedTo = "颁发给：" + certificate.getIssuedTo().getCName() + "\n";
        String issuedBy = "颁发者：" + certificate.getIssuedBy().getCName() + "\n";
        String validity = "有效期：" + format.format(certificate.getValidNotBeforeDate()) + "至"
                + format.format(certificate.getValidNotAfterDate()) + "\n";
        String url = sslError.getUrl();
        String link = "访问的链接：" + (url.length() > 50 ? url.substring(0, 50) + "..." : url);
        SpannableString spannableString = new SpannableString(issuedTo + issuedBy + validity + link);
        spannableString.setSpan(new ForegroundColorSpan(AppHelper.resources().getColor(R.color.zzBlackColorForText)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /** The certificate's whole saved state, its encoded bytes included, so that names alone don't match. */
    private static String certificateKey(SslError error) {
        Bundle state = SslCertificate.saveState(error.getCertificate());
        StringBuilder key = new StringBuilder();
        // Sorting the keys with TreeSet makes the key independent of the bundle's iteration order,
        // so the same certificate state always yields the same string.
        for (String name : new TreeSet<>(state.keySet())) {
            Object value = state.get(name);
            // Byte arrays are Base64 encoded because String.valueOf on an array gives its type and
            // identity hash, not its contents.
            key.append(name).append('=').append(value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value)).append('|');
        }
        return key.toString();
    }

    /**
     * Maps the primary error to a message and appends the continue prompt, all in zzRedColorForZZ.
     * Unknown codes get the generic text.
     */
    private Spanned getSslErrorTitle(SslError sslError) {
        String tips;
        switch (sslError.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                tips = "该证书暂不可用";
                break;
            case SslError.SSL_EXPIRED:
                tips = "该证书不可用";
                break;
            case SslError.SSL_IDMISMATCH:
                tips = "访问的链接与该证书域名不一致";
                break;
            case SslError.SSL_UNTRUSTED:
                tips = "该证书由不被信任的授权中心颁发";
                break;
            case SslError.SSL_DATE_INVALID:
                tips = "该证书已过期";
                break;
            case SslError.SSL_INVALID:
                tips = "证书验证出现错误";
                break;
            default:
                tips = "未知的证书错误";
                break;
        }
        tips += ", 确定继续访问吗？";
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(AppHelper.resources().getColor(R.color.zzRedColorForZZ)), 0, tips.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void checkUrlAndSendLog(String url) {
        // For URLs outside a fixed prefix, only the part before the first ? is traced, so p?x=1 is
        // logged as p. Any exception is logged as a warning.
        try {
            if (!url.startsWith("https://m.market.example")) {
                PageTracker.trace("ZHUANZHUANM", "actionNoNewDomainM", "url", url.split("\\?")[0]);
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    /**
     * 设置标题栏是否可见
     * @param b
     * @return 标题栏是否存在
     */
    @Override
    public boolean setHeadBarVisible(boolean b) {
        // Returns false when the title bar was never looked up, so the caller knows nothing
        // changed.
        if ((mHeadBar == null)) {
            return false;
        }
        if (b) {
            mHeadBar.setVisibility(View.VISIBLE);
        } else {
            mHeadBar.setVisibility(View.GONE);
        }
        return true;
    }

    public void setIsYouPin(boolean isYouPin) {
        this.isYouPin = isYouPin;
    }

    @Override
    public void hideLeftTopInnerBackLayout() {
        // Hides the floating back group only when it is visible.
        if (mInnerBackLayout != null && mInnerBackLayout.getVisibility() == View.VISIBLE) {
            mInnerBackLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSkeletonIcon() {
        if (mWebView != null) {
            mWebView.hideSkeleton();
        }
    }

    public interface OnWebPageListener {
        void onWebPageClose();

        void transferInfoByWebDialog(String data);
    }

    // 全屏容器界面
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch, so nothing reaches the page under the fullscreen video.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

}
