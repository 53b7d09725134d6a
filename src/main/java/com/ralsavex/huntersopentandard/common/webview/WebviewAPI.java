package com.ralsavex.huntersopentandard.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.framework.vo.ShareParamVo;
import com.ralsavex.base.share.model.ShareCallBack;
import com.ralsavex.base.share.model.ShareManager;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.webview.apkdownload.ApkDownloadService;
import com.ralsavex.huntersopentandard.common.webview.apkdownload.ApkDownloader;
import com.ralsavex.huntersopentandard.common.webview.vo.PopWindowItemVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareDataVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareInfoVo;
import com.ralsavex.huntersopentandard.common.webview.vo.VideoResultConfig;
import com.ralsavex.huntersopentandard.common.webview.vo.WebViewNotifyResult;
import com.ralsavex.huntersopentandard.debug.apitest.ApiTest;
import com.ralsavex.huntersopentandard.tools.share.ShareProxyFactory;
import com.ralsavex.module.webview.ability.app.callback.BackInterceptAbility.BackInterceptPopVo;
import com.ralsavex.module.webview.common.ability.app.calendar.CalendarRemindAbility.CalendarRemindParam;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.zzrouter.vo.RouteBus;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.router.UrlRouter;
import app.toast.ToastMessage;
import app.toast.ToastStyle;
import lib.base.app.util.ShareUrlUtils;
import lib.common.util.helper.AppHelper;

/**
 * The old container's JS API: a page calls a public method by name through JSCall.executeCmd
 * with one JSON object of arguments (its "callback" names the page function that hears the
 * answer). Answers carry {code, msg, ...}. The public fields hold what a page asked for; the
 * fragment reads them when the moment comes (page shown/hidden, back pressed, right button
 * clicked, pictures returned ...).
 */
public class WebviewAPI {
    private IWebviewFramgent fragment;

    public String keyboardCallback;
    public String areaCallback;
    public String chooseAndUploadPhotosCallback;
    public boolean hasSelectedList;
    /**
     * requestId -> callback of each chooseMedia call; cancelMediaRequest marks the cancelled ones.
     */
    public Map<String, String> chooseMediaCallback = new HashMap<>();
    public Map<String, Boolean> cancelMediaRequest = new HashMap<>();
    public String checkWechatLoginCallback;
    public String pageBackActionCallback;
    public String getMapLocationCallback;
    public String pageCallback;
    public String pageResult;
    public boolean needHiddenClose;
    public Runnable writeSettingRunnable;
    /**
     * Right button: type 0 opens rightBtnUrl (titled newPageTitle), 1 shares shareVo, 2 is a plain
     * label, 3 the publish icon; -1 none.
     */
    public int rightBtnType = -1;
    public String rightBtnLabel;
    public String rightBtnUrl;
    public String newPageTitle;
    public ShareDataVo shareVo;
    public boolean needLoginWhenClickRightBtn;

    public WebviewAPI(IWebviewFramgent fragment) {
        this.fragment = fragment;
    }

    public static Map<String, String> getJSParamMap(String code, String msg, String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> getJSMap(String code, String msg, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return map;
    }

    public void callbackJS(String callback, String resultCode, Map<String, String> result) {
        if (fragment != null) {
            fragment.callJS(callback, resultCode, result == null ? "" : new JSONObject(result).toString());
        }
    }

    public void callbackJsObj(String callback, String resultCode, Map<String, Object> result) {
        if (fragment != null) {
            fragment.callJS(callback, resultCode, result == null ? "" : new Gson().toJson(result));
        }
    }

    /**
     * {title}: the page's title bar text.
     */
    @ApiTest(name = "设置标题", param = "title|callback", testParam = "[{\"title\":\"标题\",\"callback\":\"cb\"}]")
    public void setTitle(JSONObject args) {
        fragment.setTitle(args.optString("title"));
        callbackJS(args.optString("callback"), "0", getJSParamMap("0", "设置成功"));
    }

    /**
     * Closes the page.
     */
    @ApiTest(name = "关闭页面", param = "callback", testParam = "[{\"callback\":\"cb\"}]")
    public void closePage(JSONObject args) {
        callbackJS(args.optString("callback"), "0", getJSParamMap("0", "关闭页面"));
        fragment.closePage();
    }

    /**
     * {url, onlyWifi}: downloads the installer package; the callback hears {fileName, state
     * (0 downloading, 1 done, 2 stopped, 3 failed), progress}.
     */
    @ApiTest(name = "下载安装包", param = "url|onlyWifi|callback", testParam = "[{\"url\":\"\",\"onlyWifi\":\"1\",\"callback\":\"cb\"}]")
    public void downloadApk(JSONObject args) {
        final String callback = args.optString("callback");
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        ApkDownloader.getInstance().setProgressListener(new ApkDownloader.ProgressListener() {
            @Override
            public void onProgress(String fileName, String state, int progress) {
                callbackJS(callback, "0", getJSParamMap("0", "下载进度", "fileName", fileName, "state", state,
                        "progress", String.valueOf(progress)));
            }
        });
        context.startService(new Intent(context, ApkDownloadService.class)
                .putExtra("download_url", args.optString("url", null))
                .putExtra("download_only_wifi", !"0".equals(args.optString("onlyWifi", "1"))));
    }

    /**
     * {callback}: hears the page's state: 1 shown, 2 hidden, 3 finished, 4 a result came back.
     */
    @ApiTest(name = "页面状态回调", param = "callback", testParam = "[{\"callback\":\"cb\"}]")
    public void setPageStateCallback(JSONObject args) {
        pageCallback = args.optString("callback");
    }

    /**
     * {result}: handed to the page below when this page finishes.
     */
    @ApiTest(name = "设置页面返回数据", param = "result", testParam = "[{\"result\":\"ok\"}]")
    public void setPageResult(JSONObject args) {
        pageResult = args.optString("result");
    }

    /**
     * {callback}: hears {kbState 1 shown / 0 hidden, height} when the soft keyboard changes.
     */
    @ApiTest(name = "监听键盘", param = "callback", testParam = "[{\"callback\":\"cb\"}]")
    public void monitorKeyboard(JSONObject args) {
        keyboardCallback = args.optString("callback");
    }

    /**
     * {callback}: back goes to the page instead of closing it; an empty callback gives back to
     * the container.
     */
    @ApiTest(name = "拦截返回键", param = "callback", testParam = "[{\"callback\":\"cb\"}]")
    public void setPageBackAction(JSONObject args) {
        pageBackActionCallback = args.optString("callback");
    }

    /**
     * {hidden}: "1" keeps the close button hidden when going back.
     */
    @ApiTest(name = "隐藏关闭按钮", param = "hidden", testParam = "[{\"hidden\":\"1\"}]")
    public void hideCloseButton(JSONObject args) {
        needHiddenClose = "1".equals(args.optString("hidden"));
    }

    /**
     * {type, label, url, title, color, needLogin, shareInfo}: the title bar's right button (see
     * rightBtnType); shareInfo is the share's JSON for type 1.
     */
    @ApiTest(name = "设置右上角按钮", param = "type|label|url|title|color|needLogin|shareInfo",
            testParam = "[{\"type\":\"2\",\"label\":\"说明\",\"color\":\"#333333\"}]")
    public void setRightButton(JSONObject args) {
        rightBtnType = args.optInt("type", -1);
        rightBtnLabel = args.optString("label");
        rightBtnUrl = args.optString("url");
        newPageTitle = args.optString("title");
        needLoginWhenClickRightBtn = "1".equals(args.optString("needLogin"));
        String shareInfo = args.optString("shareInfo");
        shareVo = TextUtils.isEmpty(shareInfo) ? null : new Gson().fromJson(shareInfo, ShareDataVo.class);
        fragment.setRightButtonStyle(args.optString("color"));
    }

    @ApiTest(name = "重置右上角按钮", param = "callback", testParam = "[{}]")
    public void resetRightButton(JSONObject args) {
        fragment.resetRightButton();
    }

    /**
     * {callback, maxCount, selectedList}: picks pictures and uploads them; the callback hears the
     * start, then {code 1 all / 2 some uploaded, msg the urls joined by "|"} or 3 failed.
     */
    @ApiTest(name = "选图并上传", param = "maxCount|selectedList|callback", testParam = "[{\"maxCount\":\"3\",\"callback\":\"cb\"}]")
    public void chooseAndUploadPhotos(JSONObject args) {
        chooseAndUploadPhotosCallback = args.optString("callback");
        hasSelectedList = !TextUtils.isEmpty(args.optString("selectedList"));
        RouteBus bus = pictureRoute(args.optInt("maxCount", 1));
        bus.putString("key_for_pic_paths", args.optString("selectedList"));
        bus.setRequestCode(WebviewFragment.SELECTED_PIC_REQUEST_CODE);
        bus.jumpWithFragment(fragment);
    }

    /**
     * {callback, maxCount}: picks pictures and videos and uploads them; the callback hears
     * {requestId, progress} while uploading, then {imageList, videoList}.
     */
    @ApiTest(name = "选图片视频并上传", param = "maxCount|callback", testParam = "[{\"maxCount\":\"3\",\"callback\":\"cb\"}]")
    public void chooseMedia(JSONObject args) {
        String requestId = UUID.randomUUID().toString();
        chooseMediaCallback.put(requestId, args.optString("callback"));
        RouteBus bus = pictureRoute(args.optInt("maxCount", 1));
        bus.putBoolean("can_take_video", true);
        bus.putBoolean("key_for_show_video_list", true);
        bus.putString("key_for_request_id", requestId);
        bus.setRequestCode(WebviewFragment.SELECTED_PIC_OR_VIDEO_REQUEST_CODE);
        bus.jumpWithFragment(fragment);
    }

    private RouteBus pictureRoute(int maxCount) {
        RouteBus bus = UrlRouter.newRouteBus();
        bus.module = "core";
        bus.action = "selectPic";
        bus.method = "jump";
        bus.putInt("SIZE", maxCount);
        return bus;
    }

    /**
     * {callback, requestId}: stops the uploads of that chooseMedia call.
     */
    @ApiTest(name = "取消上传", param = "requestId|callback", testParam = "[{\"requestId\":\"\",\"callback\":\"cb\"}]")
    public void cancelUpload(JSONObject args) {
        if (fragment instanceof WebviewFragment) {
            ((WebviewFragment) fragment).cancelUpload(args.optString("callback"), args.optString("requestId"));
        }
    }

    /**
     * {callback, requestId}: records a video; the callback hears the video's uri.
     */
    @ApiTest(name = "拍摄视频", param = "requestId|callback", testParam = "[{\"requestId\":\"1\",\"callback\":\"cb\"}]")
    public void takeVideo(JSONObject args) {
        VideoResultConfig config = new VideoResultConfig();
        config.setCallback(args.optString("callback"));
        config.setRequestId(args.optString("requestId"));
        fragment.setVideoResultConfig(config);
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), WebviewFragment.TAKE_VIDEO_RESULT_CODE);
    }

    /**
     * {callback}: hears {unionId} once the WeChat login answers.
     */
    @ApiTest(name = "微信登录检查", param = "callback", testParam = "[{\"callback\":\"cb\"}]")
    public void checkWechatLogin(JSONObject args) {
        checkWechatLoginCallback = args.optString("callback");
    }

    /**
     * {callback}: logs in first if needed; the callback hears {code 0, cookie}.
     */
    @ApiTest(name = "登录", param = "callback", testParam = "[{\"callback\":\"cb\"}]")
    public void login(JSONObject args) {
        fragment.checkLoginBeforeDoSomething("login", new Object[]{args.optString("callback")});
    }

    /**
     * {brightness 0-255, callback}: sets the system screen brightness, asking for the
     * write-settings permission first when the app lacks it.
     */
    @ApiTest(name = "设置屏幕亮度", param = "brightness|callback", testParam = "[{\"brightness\":\"200\",\"callback\":\"cb\"}]")
    public void setScreenBrightness(final JSONObject args) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (Settings.System.canWrite(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, args.optInt("brightness"));
            callbackJS(args.optString("callback"), "0", getJSParamMap("0", "设置成功"));
        } else if (writeSettingRunnable == null) {
            writeSettingRunnable = new Runnable() {
                @Override
                public void run() {
                    setScreenBrightness(args);
                }
            };
            fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    android.net.Uri.parse("package:" + context.getPackageName())), WebviewFragment.WRITE_SETTING_REQUEST_CODE);
        } else {
            writeSettingRunnable = null;
            callbackJS(args.optString("callback"), "0", getJSParamMap("-1", "没有修改系统设置的权限"));
        }
    }

    /**
     * The pop shown when the user leaves this url (its JSON), until cancelBackInterceptPop.
     */
    @ApiTest(name = "设置返回拦截弹窗", param = "title|content|callback", testParam = "[{\"title\":\"确定离开?\",\"callback\":\"cb\"}]")
    public void setBackInterceptPop(JSONObject args) {
        fragment.setBackInterceptPop(new Gson().fromJson(args.toString(), BackInterceptPopVo.class));
    }

    @ApiTest(name = "取消返回拦截弹窗", param = "callback", testParam = "[{}]")
    public void cancelBackInterceptPop(JSONObject args) {
        fragment.cancelBackInterceptPop();
    }

    @ApiTest(name = "禁止滑动返回", param = "callback", testParam = "[{}]")
    public void disableSlideBack(JSONObject args) {
        fragment.disableSlideBack();
    }

    /**
     * {visible "1"/"0", callback}: shows or hides the title bar; code -1 when the page has none.
     */
    @ApiTest(name = "显示隐藏标题栏", param = "visible|callback", testParam = "[{\"visible\":\"0\",\"callback\":\"cb\"}]")
    public void setHeadBarVisible(JSONObject args) {
        boolean done = fragment.setHeadBarVisible("1".equals(args.optString("visible")));
        callbackJS(args.optString("callback"), "0", done ? getJSParamMap("0", "设置成功") : getJSParamMap("-1", "没有标题栏"));
    }

    /**
     * {type, resultCode, resultData}: the result the opener of this page gets.
     */
    @ApiTest(name = "设置页面结果", param = "type|resultCode|resultData", testParam = "[{\"type\":\"1\",\"resultCode\":\"0\",\"resultData\":\"\"}]")
    public void setActivityResult(JSONObject args) {
        WebViewNotifyResult result = new WebViewNotifyResult();
        result.type = args.optString("type");
        result.resultCode = args.optInt("resultCode");
        result.resultData = args.optString("resultData");
        fragment.setActivityResult(result);
    }

    /**
     * {platform, title, content, picPath, url, logParam, callback, ...}: shares to that channel
     * (see ShareInfoVo); the callback hears how it went.
     */
    @ApiTest(name = "分享到渠道", param = "platform|title|content|url|logParam|callback",
            testParam = "[{\"platform\":\"copy_link\",\"title\":\"T\",\"url\":\"https://m.example/\",\"callback\":\"cb\"}]")
    public void shareToPlatform(JSONObject args) {
        fragment.shareToPlatform(new Gson().fromJson(args.toString(), ShareInfoVo.class));
    }

    /**
     * {icon or label, color, url, tag, callback, items}: adds a title bar button (one with the same
     * tag is replaced); a click opens url or the items' menu and tells the callback.
     */
    @ApiTest(name = "添加标题栏按钮", param = "icon|label|color|url|tag|callback|items",
            testParam = "[{\"label\":\"更多\",\"tag\":\"more\",\"callback\":\"cb\"}]")
    public void addButton(JSONObject args) {
        ArrayList<PopWindowItemVo> items = new Gson().fromJson(args.optString("items", "[]"),
                new TypeToken<ArrayList<PopWindowItemVo>>() {
                }.getType());
        fragment.addCommonButton(args.optString("icon"), args.optString("label"), args.optString("color"),
                args.optString("url"), args.optString("tag"), args.optString("callback"), items);
    }

    @ApiTest(name = "清空标题栏按钮", param = "callback", testParam = "[{}]")
    public void clearButtons(JSONObject args) {
        fragment.clearButtonContainer();
    }

    @ApiTest(name = "显示搜索按钮", param = "callback", testParam = "[{}]")
    public void showSearchButton(JSONObject args) {
        fragment.showSearchBtn();
    }

    @ApiTest(name = "隐藏左上角返回", param = "callback", testParam = "[{}]")
    public void hideInnerBackLayout(JSONObject args) {
        fragment.hideLeftTopInnerBackLayout();
    }

    @ApiTest(name = "隐藏骨架屏", param = "callback", testParam = "[{}]")
    public void hideSkeleton(JSONObject args) {
        fragment.hideSkeletonIcon();
    }

    @ApiTest(name = "关闭加载弹窗", param = "callback", testParam = "[{}]")
    public void closeLoadingDialog(JSONObject args) {
        fragment.closeLoadingDialog();
    }

    /**
     * {title, startTime, endTime, remindTime, noteUrl, callback}: writes a calendar reminder.
     */
    @ApiTest(name = "保存日历提醒", param = "title|startTime|endTime|remindTime|noteUrl|callback",
            testParam = "[{\"title\":\"提醒\",\"startTime\":\"1767225600000\",\"callback\":\"cb\"}]")
    public void saveCalendarRemind(JSONObject args) {
        fragment.saveCalendarRemind(new Gson().fromJson(args.toString(), CalendarRemindParam.class), 0, null);
    }

    /**
     * {isFront "1"/"0", tip, quality}: opens the ID card camera.
     */
    @ApiTest(name = "拍身份证", param = "isFront|tip|quality", testParam = "[{\"isFront\":\"1\",\"tip\":\"\",\"quality\":\"80\"}]")
    public void startTakeIDCard(JSONObject args) {
        fragment.startTakeIDCard("1".equals(args.optString("isFront")), args.optString("tip"), args.optInt("quality"));
    }

    /**
     * {data}: handed to the page that opened this one as a dialog.
     */
    @ApiTest(name = "向弹窗宿主传数据", param = "data", testParam = "[{\"data\":\"x\"}]")
    public void transferInfo(JSONObject args) {
        fragment.transferInfoByWebDialog(args.optString("data"));
    }

    /**
     * The right button's share: the channels to pick from (a copy-link row when withCopyLink),
     * then the share goes to the chosen one and shareCallBack hears how it went.
     */
    public void specialShare(ShareDataVo vo, final ShareCallBack shareCallBack, boolean cancelable,
                             final boolean withCopyLink, BaseActivity activity) {
        final ShareInfoProxy proxy = ShareProxyFactory.create(activity, vo.getTitle(), vo.getContent(), vo.getPicPath(),
                ShareUrlUtils.appendLogParam(vo.getUrl(), vo.getLogParam()), vo.getLogParam(), null, "mPage");
        final SharePlatform[] platforms = {SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE, SharePlatform.QQ,
                SharePlatform.Q_ZONE, SharePlatform.SINA_WEIBO};
        String[] items = withCopyLink ? new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "复制链接"}
                : new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博"};
        DialogWindowStyle style = new DialogWindowStyle();
        style.setCancelable(cancelable);
        DialogManager.create().setTag("BottomSingleSelectMenuDialog").setWindowStyle(style)
                .setParams(new DialogBuilder<String[]>().setData(items))
                .setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        int position = result == null ? -1 : result.getPosition();
                        if (position >= 0 && position < platforms.length) {
                            ShareManager.getInstance().shareByType(ShareManager.TYPE_LINK, platforms[position], proxy, shareCallBack);
                        } else if (withCopyLink && position == platforms.length) {
                            AppHelper.strings().copyToClipboard(proxy.getShareUrl());
                            ToastMessage.make(AppHelper.resources().getString(R.string.has_copy_link_to_clip), ToastStyle.SUCCESS).show();
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());
    }

    /**
     * The goods' mini program (when the page shares one) goes with the share.
     */
    public void setMShareExtraData(ShareInfoProxy proxy, ShareInfoVo shareInfo) {
        ShareParamVo paramVo = shareInfo.getShareParamVo();
        if (paramVo != null && paramVo.isWzMiniApp() && paramVo.getShareInfo() != null) {
            proxy.setShareInfoBean(paramVo.getShareInfo());
        }
    }

    /**
     * Makes the poster: the share link's QR code drawn onto the poster picture (a file on the
     * device) at x/y, width wide, in color; the share then carries the poster file.
     */
    public void productShare(ShareInfoProxy proxy, String posterPicPath, int x, int y, int width, String color) {
        Bitmap poster = TextUtils.isEmpty(posterPicPath) ? null : BitmapFactory.decodeFile(posterPicPath);
        Context context = fragment == null ? null : fragment.getContext();
        if (poster == null || context == null || width <= 0) {
            return;
        }
        try {
            int codeColor = TextUtils.isEmpty(color) ? Color.BLACK : Color.parseColor(color);
            BitMatrix matrix = new QRCodeWriter().encode(proxy.getShareUrl(), BarcodeFormat.QR_CODE, width, width);
            Bitmap result = poster.copy(Bitmap.Config.ARGB_8888, true);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < width; j++) {
                    if (x + i < result.getWidth() && y + j < result.getHeight()) {
                        result.setPixel(x + i, y + j, matrix.get(i, j) ? codeColor : Color.WHITE);
                    }
                }
            }
            File file = new File(context.getCacheDir(), "poster_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            proxy.setLocalImagePath(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        ApkDownloader.getInstance().setProgressListener(null);
        fragment = null;
    }
}
