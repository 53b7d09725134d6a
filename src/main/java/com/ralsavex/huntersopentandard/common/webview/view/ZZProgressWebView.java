/*
 * Hosts a ZZWebView inside a layout with a progress bar and a skeleton view. It installs its own
 * ChromeClient and ViewClient, which update those views and then forward to the optional clients
 * passed to setWebChromeClient and setWebViewClient; most callbacks report any throwable instead
 * of letting it escape. Geolocation prompts are answered from a stored grant or a consent dialog.
 * File chooser requests go to the system picker, a pick/capture sheet or the camera, and the
 * pending ValueCallback is kept in filePathCallback until the host BaseActivity passes the result
 * to onActivityResult. If the WebView cannot be created, init leaves webView null and the guarded
 * public methods do nothing.
 */
package com.ralsavex.huntersopentandard.common.webview.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.abtest.AbTestManager;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.PermissionHelper;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.webview.WebDomainWhitelist;
import com.ralsavex.huntersopentandard.common.webview.FileChooserInterceptor;
import com.ralsavex.huntersopentandard.common.webview.vo.MenuItemVo;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.dialog.builder.DialogBuilder;
import com.ralsavex.uilib.dialog.builder.DialogEventCallback;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import app.dialog.res.view.DialogHandle;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.web.WebViewHelper;

import app.util.LogUtil;
import app.toast.ToastStyle;
import app.toast.Toaster;
import lib.common.util.helper.AppHelper;
import lib.common.web.resource.WebResourceManager;
import lib.common.web.resource.ability.callback.ResultCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

public class ZZProgressWebView extends FrameLayout {
    /**
     * Single-Uri callback used only by the pre-Lollipop branch of onActivityResult and by the
     * permission cancel path. It is answered once and then set to null.
     */
    private ValueCallback<Uri> fileCallback = null;
    /**
     * The one pending multi-file answer for the page. Every path that ends a chooser flow here
     * either passes it a value or null and clears it, or clears it after returning false to the
     * WebView.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    private LayoutInflater inflater;
    private ZZWebView webView;
    private ZZRelativeLayout webContainer;
    /**
     * Caller's client, reached only through ViewClient's forwarding. It may be null, in which case
     * shouldOverrideUrlLoading falls back to false.
     */
    private WebViewClient pageClient;
    Context context;
    /**
     * Caller's chrome client, called after or around ChromeClient's own handling. It may be null.
     */
    private android.webkit.WebChromeClient chromeClient;
    /**
     * Read from the "androidBuglyJsV2" A/B value in init. When true, onProgressChanged turns on
     * the crash reporter's JavaScript monitor for pages under a fixed URL prefix.
     */
    private boolean buglyJsEnabled = false;
    private ZZProgressBar progressBar;
    /**
     * The pick/capture bottom sheet from showFileChooserDialog. onActivityResult closes it if it
     * is still added.
     */
    private DialogHandle chooserDialog;
    private DialogHandle pendingDialog;
    private SkeletonView skeletonView;
    /**
     * Cleared when the loaded URL carries hiddenProgress=1. While false, setProgressShow keeps the
     * bar hidden even on page start.
     */
    private boolean progressEnabled = true;
    /**
     * FileProvider Uri that the camera app is told to write to. The camera branches of
     * onActivityResult return it only on RESULT_OK.
     */
    private Uri cameraImageUri;
    /**
     * Taken just before ZZWebView is constructed and exposed by getWebViewInitializeStartTime.
     */
    private long webViewInitStartTime;

    /**
     * Static, so the user-agent trace in init is sent once per process, by the first instance
     * whose WebView is created.
     */
    private static boolean firstLaunch = true;

    public ZZProgressWebView(Context context) {
        this(context, null);
    }

    public ZZProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so init has run and the child views exist before any
     * public method is called.
     */
    public ZZProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Installed on the WebView in init. It handles the progress bar, skeleton, geolocation and
     * file chooser itself and forwards selected callbacks to chromeClient.
     */
    public class ChromeClient extends android.webkit.WebChromeClient {

        @Override
        public View getVideoLoadingProgressView() {
            if (chromeClient != null) {
                return chromeClient.getVideoLoadingProgressView();
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            try {
                if (chromeClient != null) {
                    return chromeClient.onConsoleMessage(consoleMessage);
                }
                return super.onConsoleMessage(consoleMessage);
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
                return super.onConsoleMessage(consoleMessage);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            try {
                Observable.just(origin).observeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        AppInfo appInfo = AppInfoDaoUtil.getInstance().queryUnique("key_geolocation_permissions_show" + origin);
                        boolean allow = false;
                        // Both checks must hold: the record's key must equal the
                        // prefix-plus-origin key, and its value must be exactly "allow". Any other
                        // stored value leads to the dialog.
                        if (appInfo != null && ("key_geolocation_permissions_show" + origin).equals(appInfo.getKey()) && "allow".equals(appInfo.getValue())) {
                            allow = true;
                        }
                        return allow;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new PermissionResultAction(ZZProgressWebView.this, callback, origin), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.warn(e.getMessage());
                    }
                });
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onHideCustomView() {
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // This runs on every progress update, so the monitor is enabled again each time while
            // the flag is on and the URL matches the prefix.
            if (buglyJsEnabled && view != null && view.getUrl() != null && view.getUrl().startsWith("https://m.market.example")) {
                Logger.debugFormat("asdf buglyJsEnable onProgress=true, url=%s", view.getUrl());
                CrashReport.setJavascriptMonitor(view, true);
            } else {
                Logger.debug("asdf buglyJsEnable onProgress=false");
            }
            try {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar and skeleton are hidden. onPageFinished does the same, so
                    // whichever comes first hides them.
                    if (newProgress >= 100) {
                        setProgressShow(false);
                        hideSkeleton();
                    }
                }
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(view, newProgress);
                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            try {
                super.onReceivedIcon(view, icon);
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                super.onReceivedTitle(view, title);
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            try {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (chromeClient != null) {
                chromeClient.onShowCustomView(view, callback);
            }
            super.onShowCustomView(view, callback);
        }

        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            try {
                PageTracker.trace("ZHUANZHUANM", "openFileChooser", "type", "d", "url", ZZProgressWebView.this.webView.getUrl());
                // The interceptor goes first. When it takes the request, filePathCallback is left
                // as it was.
                boolean intercepted = FileChooserInterceptor.getInstance().intercept(webView, callback, (Activity) context);
                if (intercepted) {
                    return true;
                }

                // An earlier request that was never answered is ended with null before the new one
                // replaces it.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }

                filePathCallback = callback;
                // Matched URLs get the app's own chooser. With an image or video accept type a
                // pick/capture sheet is shown, otherwise the system picker is started directly.
                if (WebDomainWhitelist.getInstance().isMatchedUrl(webView.getUrl())) {
                    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0
                            && fileChooserParams.getAcceptTypes()[0] != null
                            && (fileChooserParams.getAcceptTypes()[0].contains("image") || fileChooserParams.getAcceptTypes()[0].contains("video"))) {
                        showFileChooserDialog(fileChooserParams);
                    } else {
                        Intent intent = fileChooserParams.createIntent();
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                        // If no activity handles the picker intent, the callback is dropped, a
                        // failure toast is shown, and false returns the request to the WebView.
                        try {
                            ((BaseActivity) context).startActivityForResult(intent, FILECHOOSER_LOLLIPOP_REQ_CODE);
                        } catch (ActivityNotFoundException e) {
                            filePathCallback = null;
                            Toaster.make(context, "打开文件选择器失败", ToastStyle.FAIL).show();
                            return false;
                        }
                    }
                    return true;
                } else {
                    // Pages outside the domain list get no picker, only camera capture. Missing or
                    // empty accept types return false.
                    if (fileChooserParams == null || AppHelper.getArrayUtil().isEmpty(fileChooserParams.getAcceptTypes())) {
                        filePathCallback = null;
                        return false;
                    } else {
                        // checkPermissionsAndCapture returns false only for an empty type, such as
                        // an accept list of [""]. Otherwise the capture or a null answer comes
                        // later, so true is returned.
                        if (!checkPermissionsAndCapture(fileChooserParams.getAcceptTypes()[0])) {
                            filePathCallback = null;
                            return false;
                        } else {
                            return true;
                        }
                    }

                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
                return false;
            }
        }
    }

    /**
     * Installed on the WebView in init. It manages the skeleton, progress bar and image settings,
     * sends resource requests to WebResourceManager, and forwards page events to pageClient.
     */
    public class ViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                Logger.info("webLog on page finished:" + url);
                hideSkeleton();
                setProgressShow(false);
                if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                if (webView != null && webView.getSettings().getBlockNetworkImage()) {
                    webView.getSettings().setBlockNetworkImage(false);
                }
                if (pageClient != null) {
                    pageClient.onPageFinished(view, url);
                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                Logger.info("webLog on page started:" + url);
                // Image loading is re-enabled before the bar is shown, so a URL naming a .jpg or
                // .png loads its image even if init turned automatic loading off.
                enableImageLoading(url);
                setProgressShow(true);
                if (pageClient != null) {
                    pageClient.onPageStarted(view, url, favicon);
                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (pageClient != null) {
                    pageClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                if (pageClient != null) {
                    pageClient.onReceivedSslError(view, handler, error);
                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            try {
                return WebResourceManager.getInstance().getInterceptor().interceptRequest(webView, request);
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Logger.info("webLog should override url:" + url);
                if (pageClient != null) {
                    return pageClient.shouldOverrideUrlLoading(view, url);
                }
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                return WebResourceManager.getInstance().getInterceptor().interceptUrl(view, url);
            } catch (Throwable e) {
                AppHelper.getErrorReporter().report("Webview_JNI_Error", e);
            }
            return null;
        }
    }

    private void onUrlLoading(String url) {
        recordLoadTime(url);
        applyHiddenProgressParam(url);
    }

    /**
     * Runs before the underlying load call in each public load method. It shows the skeleton for
     * the URL, sets the progress flag from the query, then notifies WebViewHelper.
     */
    private void onLoadStart(String url) {
        skeletonView.show(url, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean flag) {
                Logger.debug("骨架屏展示结果：" + (flag ? "成功" : "失败"));
            }
        });
        onUrlLoading(url);
        WebViewHelper.onLoadUrl(webView, url);
    }

    private void recordLoadTime(String url) {
        if (url != null && url.startsWith(HTTP)) {
            long end = System.currentTimeMillis();
        } else {
            long end = System.currentTimeMillis();
        }
    }

    private void applyHiddenProgressParam(String url) {
        try {
            Uri uri = Uri.parse(url);
            String flag = uri.getQueryParameter("hiddenProgress");
            setProgressEnabled(!"1".equals(flag));
        } catch (Exception e) {
            Logger.error("asdf loadUrl queryParams error", e);
        }
    }

    /**
     * Does nothing when webView is null, whether because creation failed in init or because
     * destroyWebView already ran. The same holds for the other load methods.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            onLoadStart(url);
            webView.loadUrl(url);
        }
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        if (webView != null) {
            onLoadStart(url);
            webView.loadUrlWithHeaders(url, headers);
        }
    }

    /**
     * baseUrl is what drives the skeleton and the hiddenProgress check here, since the content
     * itself has no URL.
     */
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            onLoadStart(baseUrl);
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Returns null after destroyWebView, or if creation failed in init.
     */
    public WebView getOrignalWebView() {
        return webView;
    }

    public WebSettings getSettings() {
        if (webView != null) {
            return webView.getSettings();
        }
        return null;
    }

    public long getWebViewInitializeStartTime() {
        return webViewInitStartTime;
    }

    /**
     * The host activity must forward its results here, or filePathCallback stays pending. On
     * Lollipop and later, each request code answers filePathCallback once and then clears it.
     * Older API levels answer fileCallback instead. The request codes must match those used in
     * onShowFileChooser, showFileChooserDialog and launchCapture.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
                if (filePathCallback == null) return;
                if (data != null) {
                    data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                try {
                    // parseResult turns the result intent into the Uri array the page receives,
                    // and yields null for a cancelled result.
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                } catch (Throwable e) {
                    AppHelper.getErrorReporter().report("ZZProgressWebView", e);
                }
                filePathCallback = null;
            } else if (requestCode == VIDEO_LOLLIPOP_REQ_CODE) {
                if (filePathCallback == null) return;

                // A cancelled recording, or one with no intent data, sends null to the page.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result == null) {
                    filePathCallback.onReceiveValue(null);
                } else {
                    Uri[] results = new Uri[]{result};
                    filePathCallback.onReceiveValue(results);
                }
                filePathCallback = null;
            } else if (requestCode == CAMERA_LOLLIPOP_REQ_CODE) {
                if (filePathCallback == null) return;

                // The camera writes to cameraImageUri through EXTRA_OUTPUT and returns no Uri in
                // the intent, so the stored Uri is what is sent on RESULT_OK.
                if (cameraImageUri != null && resultCode == Activity.RESULT_OK) {
                    Uri[] results = new Uri[]{cameraImageUri};
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
            }
        } else {
            if (requestCode == FILECHOOSER_NORMAL_REQ_CODE || requestCode == VIDEO_NORMAL_REQ_CODE) {
                if (fileCallback == null) return;

                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else if (requestCode == CAMERA_NORMAL_REQ_CODE) {
                if (fileCallback == null) return;
                fileCallback.onReceiveValue(resultCode != Activity.RESULT_OK ? null : cameraImageUri);
                fileCallback = null;
            }
        }

        // The callbacks were answered and cleared above, so when the sheet closes, the close
        // listener from showFileChooserDialog finds nothing left to answer.
        if (chooserDialog instanceof DialogFragmentV2) {
            if (((DialogFragmentV2) chooserDialog).isAdded()) {
                chooserDialog.close();
            }
        }

        if (pendingDialog instanceof DialogFragmentV2) {
            if (((DialogFragmentV2) pendingDialog).isAdded()) {
                pendingDialog.close();
            }
        }
    }

    /**
     * Stops the page and replaces it with about:blank before pausing and destroying, then clears
     * webView so later public calls do nothing. The progress bar is removed from its parent and
     * nulled, so a second call skips that step. WebViewHelper.released is set whether or not a
     * WebView existed.
     */
    public void destroyWebView() {
        if (webView != null) {

            String url = webView.getUrl();
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.onPause();

            webView.destroyDrawingCache();
            // The customer service page is not destroyed on vivo devices running API 22
            if (url == null || !url.startsWith("https://m.market.example/Mmarket/customerservice") || Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1 || !Build.BRAND.equalsIgnoreCase("vivo")) {
                webView.destroy();
            }
            webView = null;
        }
        if (progressBar != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            progressBar = null;
        }
        WebViewHelper.released = true;
    }

    /**
     * "1" loads all images, "2" loads images automatically but blocks network images, and "0"
     * stops automatic loading; any other value changes nothing. webView must not be null here.
     * onPageFinished later re-enables both settings.
     */
    public void setImageLoadMode(String imageMode) {
        if ("1".equals(imageMode)) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setBlockNetworkImage(false);
        } else if ("2".equals(imageMode)) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setBlockNetworkImage(true);
        } else if ("0".equals(imageMode)) {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * "1" turns the lazy image start off for this page: images load from its start.
     */
    public void setDisableLazyImage(String disableLazyImage) {
        // Any value other than "1", or a missing WebView, leaves the current image settings
        // unchanged.
        if ("1".equals(disableLazyImage) && webView != null) {
            setImageLoadMode("1");
        }
    }

    /**
     * Called from both onProgressChanged at 100 and onPageFinished, so it may run twice for one
     * page.
     */
    public void hideSkeleton() {
        skeletonView.hide();
    }

    /**
     * The bar is visible only when both show and progressEnabled are true; otherwise it is GONE.
     */
    private void setProgressShow(boolean show) {
        if (progressBar != null) {
            if (show && progressEnabled) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disabling hides the bar at once. Enabling does not show it until the next onPageStarted.
     */
    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
        if (progressEnabled == false) {
            setProgressShow(false);
        }
    }

    private void enableImageLoading(String url) {
        if (AppHelper.getStringUtil().isEmpty(url, false)) {
        } else if (url.contains(".jpg") || url.contains(".png")) {
            if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }


    /**
     * Stores a delegate only. The WebView keeps ChromeClient, which forwards to this client.
     */
    public void setWebChromeClient(android.webkit.WebChromeClient client) {
        this.chromeClient = client;
    }

    /**
     * Stores a delegate only. The WebView keeps ViewClient, which forwards to this client.
     */
    public void setWebViewClient(WebViewClient client) {
        this.pageClient = client;
    }

    private MenuItemVo[] buildMenuItems(String fileType) {
        MenuItemVo[] menuItems = new MenuItemVo[2];
        if (AppHelper.getStringUtil().isEmpty(fileType, false)) {
            return null;
        }
        if (fileType.contains("image")) {
            MenuItemVo pickItem = new MenuItemVo();
            pickItem.setText("选择照片");
            menuItems[0] = pickItem;
            MenuItemVo captureItem = new MenuItemVo();
            captureItem.setText("拍照");
            menuItems[1] = captureItem;
        } else if (fileType.contains("video")) {
            MenuItemVo pickItem = new MenuItemVo();
            pickItem.setText("选择视频");
            menuItems[0] = pickItem;
            MenuItemVo captureItem = new MenuItemVo();
            captureItem.setText("录像");
            menuItems[1] = captureItem;
        }
        return menuItems;
    }

    @RequiresApi(api = 21)
    private void showFileChooserDialog(final WebChromeClient.FileChooserParams fileChooserParams) {
        MenuItemVo[] menuItems = buildMenuItems(fileChooserParams.getAcceptTypes()[0]);
        DialogBuilder manager = DialogBuilder.create();
        manager.setDialogType("BottomSelectedDialog");
        DialogConfig config = new DialogConfig();
        config.setStyle(1);
        config.setCancelable(true);
        manager.setConfig(config);
        DialogParams info = new DialogParams<>();
        info.setItems(menuItems);
        manager.setParams(info);
        manager.setCallback(new DialogEventCallback() {
            @Override
            public void callback(DialogEvent event) {
                super.callback(event);
                int position = event.position;
                if (position == 0) {
                    // first item: system file picker
                    Intent intent = fileChooserParams.createIntent();
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // If no activity handles the picker intent, the pending callback is dropped
                    // and a failure toast is shown.
                    try {
                        ((BaseActivity) context).startActivityForResult(intent, FILECHOOSER_LOLLIPOP_REQ_CODE);
                    } catch (ActivityNotFoundException e) {
                        filePathCallback = null;
                        Toaster.make(context, "打开文件选择器失败", ToastStyle.FAIL).show();
                    }
                } else if (position == 1) {
                    // second item: capture with camera
                    checkPermissionsAndCapture(fileChooserParams.getAcceptTypes()[0]);
                }
            }
        });
        DialogHandle dialog = manager.show(((BaseActivity) context).getSupportFragmentManager());
        chooserDialog = dialog;
        if (dialog instanceof DialogFragmentV2) {
            ((DialogFragmentV2) dialog).setOnCloseListener(new DialogFragmentV2.OnCloseListener() {
                @Override
                public void close() {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Requests camera and storage permissions. If they are already granted, the returned flag
     * starts the capture; otherwise onGranted starts it later, and onCancel answers both callbacks
     * with null. The result is false only for an empty type, and callers treat true as meaning the
     * request is still being handled.
     */
    private boolean checkPermissionsAndCapture(final String fileType) {
        if (AppHelper.getStringUtil().isEmpty(fileType, false)) return false;

        final BaseActivity activity = (BaseActivity) context;
        boolean granted = PermissionHelper.getInstance().checkPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                launchCaptureOrAnswerNull(fileType);
            }

            @Override
            public void onCancel() {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
            }
        }, false, new PermissionValue(android.Manifest.permission.CAMERA, true), new PermissionValue(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true));

        if (granted) {
            launchCaptureOrAnswerNull(fileType);
        }

        return true;
    }

    /** Starts the capture; when it can't start, a pending file request is answered with null. */
    private void launchCaptureOrAnswerNull(String fileType) {
        // If the capture cannot start because no activity handles it or the type is neither image
        // nor video, the page gets null so its request does not stay open.
        if (!launchCapture(fileType) && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * For images, it creates "<current millis>.jpg" in the app storage directory and stores its
     * FileProvider Uri in cameraImageUri before starting the camera, with write permission, so
     * onActivityResult can return that Uri. Video capture passes no output Uri, and its result is
     * read from the intent data. Both use the Lollipop request codes.
     */
    private boolean launchCapture(String fileType) {
        if (fileType.contains("image")) {
            File file = new File(AppHelper.getAppUtil().getStorageDir(), System.currentTimeMillis() + ".jpg");
            Intent captureIntent = new Intent();
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageUri = FileProvider.getUriForFile(ActivityUtil.getAppContext(), "com.ralsavex.huntersopentandard.file-provider", file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

            try {
                ((BaseActivity) context).startActivityForResult(captureIntent, CAMERA_LOLLIPOP_REQ_CODE);
            } catch (ActivityNotFoundException e) {
                Toaster.make(context, "打开相机失败", ToastStyle.FAIL).show();
                return false;
            }
            return true;
        } else if (fileType.contains("video")) {
            Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            try {
                ((BaseActivity) context).startActivityForResult(captureIntent, VIDEO_LOLLIPOP_REQ_CODE);
            } catch (ActivityNotFoundException e) {
                Toaster.make(context, "打开相机失败", ToastStyle.FAIL).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * onActivityResult tells flows apart only by these values, so the three Lollipop codes must
     * stay distinct. The VIDEO and CAMERA pairs share values across the two sets, and only the SDK
     * check decides which branch reads them.
     */
    private static final int FILECHOOSER_LOLLIPOP_REQ_CODE = 100;
    private static final int VIDEO_LOLLIPOP_REQ_CODE = 0x5;

    private static final int CAMERA_LOLLIPOP_REQ_CODE = 0x4;
    private static final int FILECHOOSER_NORMAL_REQ_CODE = 0x2;
    private static final int VIDEO_NORMAL_REQ_CODE = 0x5;
    private static final int CAMERA_NORMAL_REQ_CODE = 0x4;

    private static final String HTTP = "http";

    /**
     * Inflates the layout and finds its views before creating the WebView, so skeletonView and
     * progressBar exist even if creation fails. On failure it reports the error and, for a
     * BaseActivity, posts a dialog that finishes the activity or opens the store page for the
     * system WebView. It then returns with webView null. On success it wires the clients, download
     * handling and settings.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.progress_web_view_layout, this);
        progressBar = (ZZProgressBar) findViewById(R.id.zz_webview_progress);
        skeletonView = findViewById(R.id.skeleton);
        webContainer = findViewById(R.id.web_view_container);
        try {
            webViewInitStartTime = System.currentTimeMillis();
            webView = new ZZWebView(this.context);
        } catch (Throwable e) {
            AppHelper.getErrorReporter().report("Webview", e);
            if (context instanceof BaseActivity) {
                LogUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable may run after the view's context has been dropped,
                        // in which case no dialog is shown.
                        if (ZZProgressWebView.this.context == null) {
                            return;
                        }
                        DialogBuilder manager = DialogBuilder.create();

                        manager.setDialogType("titleContentLeftAndRightTwoBtnType");

                        DialogParams info = new DialogParams<>();
                        info.setTitle(AppHelper.getAppUtil().getString(R.string.tip));
                        info.setContent("打开失败，请升级系统webview后重试");
                        info.setButtonTexts(new String[]{AppHelper.getAppUtil().getString(R.string.cancel), AppHelper.getAppUtil().getString(R.string.confirm)});
                        manager.setParams(info);

                        DialogConfig config = new DialogConfig();
                        config.setStyle(0);
                        manager.setConfig(config);

                        manager.setCallback(new DialogEventCallback() {

                            @Override
                            public void callback(DialogEvent event) {
                                // Codes 1000 and 1001 finish the activity. Code 1002 opens the
                                // store page first, then finishes.
                                switch (event.getEventCode()) {
                                    case 1000:
                                    case 1001:
                                        ((BaseActivity) ZZProgressWebView.this.context).finish();
                                        break;

                                    case 1002:

                                        Uri uri = Uri.parse("market://details?id=com.google.android.webview");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ZZProgressWebView.this.context.startActivity(intent);
                                        ((BaseActivity) ZZProgressWebView.this.context).finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });


                        manager.show(((BaseActivity) ZZProgressWebView.this.context).getSupportFragmentManager());
                    }
                });
            }
            return;
        }
        webContainer.addView(webView);
        // addView gives the child default layout params, so lp is not null here; they are widened
        // to fill the container.
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(lp);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new ViewClient());
        // Downloads are passed as a VIEW intent for the URL to any activity that handles it.
        // Failures such as no handler are only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    ZZProgressWebView.this.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Set false here and true in destroyWebView.
        WebViewHelper.released = false;
        WebViewHelper.setup(webView);
        // With the A/B value "1" on Android O and later, pages start without automatic image
        // loading. It is turned back on at onPageStarted for .jpg/.png URLs, or at onPageFinished
        // for all other pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && "1".equals(AbTestManager.getInstance().getValue("androidWebviewImage"))) {
            webView.getSettings().setLoadsImagesAutomatically(false);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setTextZoom(100);
        String userAgentString = webView.getSettings().getUserAgentString();
        BuglyLog.d("ZZProgressWebView", "UA=" + userAgentString);
        Logger.debugFormat("asdf userAgent=%s", userAgentString);
        // The static flag is cleared before tracing, so later instances in the same process skip
        // the trace.
        if (firstLaunch) {
            firstLaunch = false;
            PageTracker.trace("ZHUANZHUANM", "userAgent", "ua", userAgentString);
        }
        // Read once per instance; any value other than "1" leaves the monitor off.
        buglyJsEnabled = "1".equals(AbTestManager.getInstance().getValue("androidBuglyJsV2"));
        Logger.debug("asdf buglyJsEnable=" + buglyJsEnabled);
    }
}
