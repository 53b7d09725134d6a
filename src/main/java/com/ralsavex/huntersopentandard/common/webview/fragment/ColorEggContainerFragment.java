/*
 * Shows a web page inside WebContainerFragment behind a custom overlay. The overlay first plays a
 * loading animation, then either reveals the page or switches to an error panel with retry and
 * exit buttons. onCreate injects route params, finishes the activity if the view model has no URL,
 * and registers navigation delegates that react to page finish, load errors and SSL errors.
 * onCreateView adds the overlay to the web container, parses the background colour and enters the
 * loading state. That state starts a 15-second Timer whose task posts showErrorState to the UI
 * thread; showErrorState and closeLoadingDialog cancel it. loadFailed links the error state to
 * back-press handling.
 */
package com.ralsavex.huntersopentandard.common.webview.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.ralsavex.huntersopentandard.R;
import app.login.LoginManager;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.module.webview.common.delegate.ClientDelegate;
import com.ralsavex.module.webview.common.delegate.NavigationDelegate;
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.module.webview.page.WebContainerFragment;
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.common.util.helper.AppHelper;
import lib.core.util.base.export.CoreUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 彩蛋页面
 */
@RouteParam
public class ColorEggContainerFragment extends WebContainerFragment implements View.OnClickListener {

    /**
     * Parsed once in initLoadingView; used as the background of both the overlay and the WebView.
     */
    private int bgColorValue;

    private TextView leftButton;
    private TextView rightButton;
    private TextView loadingText;
    private View loadingView;
    private TextView errorTip;
    private LottieAnimationView loadingImageView;
    private ImageView errorImage;
    private WebContainerLayout webContainer;
    /**
     * Set to true by showErrorState and false by showLoadingState. Only when it is true does a
     * back press finish the activity.
     */
    private boolean loadFailed;
    /**
     * Each showLoadingState makes a new Timer, and cancel only reaches the one stored last.
     */
    private Timer timeoutTimer;

    /**
     * Accepts a colour with or without a leading '#'. The default is eight hex digits, read by
     * Color.parseColor as alpha then RGB.
     */
    @RouteParam(name = "bgColor")
    protected String backgroundColor = "#66000000";

    /**
     * 是否在页面成功加载之后就关闭自定义的loading view：0-否；1-是
     */
    @RouteParam(name = "autoCloseLoading")
    private String autoCloseLoading = "0";

    /**
     * 初始化加载界面
     */
    private void initLoadingView(WebContainerLayout webContainerLayout, View loadingContentView) {

        // For example, "66000000" becomes "#66000000", the form Color.parseColor requires.
        if (!backgroundColor.startsWith("#")) {
            backgroundColor = "#" + backgroundColor;
        }

        // An unparseable value falls back to transparent rather than throwing out of view
        // creation.
        try {
            bgColorValue = Color.parseColor(backgroundColor);
        } catch (Exception e) {
            bgColorValue = Color.TRANSPARENT;
        }

        // bgColorValue must be parsed before these two calls, because both apply it.
        hideWebContent(webContainerLayout, loadingContentView);
        bindLoadingViews(loadingContentView);
    }

    private void bindLoadingViews(View loadingContentView) {
        loadingView = loadingContentView.findViewById(R.id.loading_view);
        loadingText = loadingContentView.findViewById(R.id.loading_text);
        leftButton = loadingContentView.findViewById(R.id.left_btn);
        rightButton = loadingContentView.findViewById(R.id.right_btn);
        loadingImageView = loadingContentView.findViewById(R.id.loading_image_view);
        errorImage = loadingContentView.findViewById(R.id.error_image);
        errorTip = loadingContentView.findViewById(R.id.error_tip);
        loadingView.setBackgroundColor(bgColorValue);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void hideWebContent(WebContainerLayout webContainerLayout, View loadingContentView) {
        webContainerLayout.getWebView().setBackgroundColor(bgColorValue);
        // Hidden until showLoadingState switches it to INVISIBLE.
        webContainerLayout.setVisibility(View.GONE);
    }

    private void showErrorState() {
        // Returns without effect when the overlay was never bound, for example when getLayout()
        // returned null. Timeouts and delegate callbacks then change nothing.
        if (loadingView == null
                || loadingText == null
                || leftButton == null
                || rightButton == null
                || webContainer == null
                || loadingImageView == null) {
            return;
        }
        // Cancelling stops a pending timeout from running this method again later.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        loadFailed = true;
        webContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        errorTip.setText("呃~ 网络不给力！");
        errorTip.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        loadingImageView.setVisibility(View.GONE);
        // Called right after the animation view is hidden, the same call closeLoadingDialog and
        // onPause make.
        loadingImageView.n();
    }

    private void showLoadingState() {
        if (loadingView == null
                || loadingText == null
                || leftButton == null
                || rightButton == null
                || loadingImageView == null) {
            return;
        }
        // TimerTask runs on the Timer's own thread, so the view changes are posted to the UI
        // thread. Nothing happens if the fragment no longer has an activity.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorState();
                        }
                    });
                }
            }
        };
        timeoutTimer = new Timer();
        // 超时的间隔 15秒
        int delay = 15 * 1000;
        timeoutTimer.schedule(timerTask, delay);
        loadFailed = false;
        // INVISIBLE rather than GONE keeps the WebView laid out while the page loads behind the
        // overlay.
        webContainer.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("努力加载中...");
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        errorTip.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.o();
        // Sets the animation to a 45dp square each time the loading state is shown.
        loadingImageView.getLayoutParams().width = CoreUtils.DIMENSION.dp2px(45);
        loadingImageView.getLayoutParams().height = CoreUtils.DIMENSION.dp2px(45);
    }

    /**
     * Public so callers outside the page-finish path can reveal the page. The timer is cancelled
     * before the null checks, so the timeout is stopped even if no views were bound.
     */
    public void closeLoadingDialog() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // 关闭loading dialog
        if (webContainer == null ||
                loadingView == null
                || loadingImageView == null) {
            return;
        }
        webContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingImageView.n();
    }

    @Override
    public boolean onBackPressedDispatch() {
        // Always returns false. Its only effect is finishing the activity after a failed load.
        if (getActivity() != null && loadFailed) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Retry syncs the login cookies if the original URL is on the whitelist and clears them if
        // not, then reloads. A null URL becomes "" so Uri.parse gets a string.
        if (v == leftButton) {
            if (webContainer != null) {
                String url = webContainer.getOriginalUrl();
                if (url == null) {
                    url = "";
                }
                Uri uri = Uri.parse(url);
                if (WhiteListManager.Companion.getInstance().isInWhiteList(url, uri)) {
                    LoginManager.syncLoginCookies(ActivityUtil.getContext(), url);
                } else {
                    LoginManager.clearLoginCookies(ActivityUtil.getContext(), url);
                }
                webContainer.reload();
            }
            showLoadingState();
        } else if (v == rightButton) {
            // The exit button acts like a back press, so it finishes only while in the error
            // state.
            onBackPressedDispatch();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Route params must be injected before the delegate below reads autoCloseLoading.
        injectRouteParams();
        WebViewRouterViewModel viewModel = new ViewModelProvider(this).get(WebViewRouterViewModel.class);
        // An empty URL finishes the host activity, but the rest of onCreate still runs.
        if (AppHelper.getStringUtil().isEmpty(viewModel.getUrl())) {
            getActivity().finish();
        }
        addNavigationDelegate(new NavigationDelegate() {
            @Override
            public void onPageFinished(@NonNull WebContainerLayout webContainerLayout, @Nullable String url) {
                super.onPageFinished(webContainerLayout, url);
                // For any other value, the overlay stays until closeLoadingDialog is called
                // elsewhere. The 15-second timer keeps running in the meantime.
                if ("1".equals(autoCloseLoading)) {
                    closeLoadingDialog();
                }
            }

            @Override
            public void onReceivedError(@NonNull WebContainerLayout webContainerLayout, int errorCode, @Nullable String description, @Nullable String failingUrl) {
                super.onReceivedError(webContainerLayout, errorCode, description, failingUrl);
                // Any reported load error shows the error panel and cancels the timeout.
                showErrorState();
            }

            @Override
            public void onReceivedSslError(@NonNull WebContainerLayout webContainerLayout, @Nullable SslErrorHandler sslErrorHandler, @Nullable SslError sslError) {
                super.onReceivedSslError(webContainerLayout, sslErrorHandler, sslError);
                // 证书校验失败时不继续加载
                if (sslErrorHandler != null) {
                    // Cancelling stops loading past the certificate error. No error panel is shown
                    // here, so the timeout decides what the user sees.
                    sslErrorHandler.cancel();
                }
            }
        });
        addClientDelegate(new ClientDelegate() {
            @Override
            public void onProgressChanged(WebContainerLayout webContainerLayout, int progress) {
                super.onProgressChanged(webContainerLayout, progress);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        webContainer = getLayout();
        if (webContainer != null) {
            // Inflated with attachToRoot false and then added by hand, so the layout params come
            // from webContainer.
            View loadingContentView = inflater.inflate(R.layout.fragment_colorful_egg_container_loading_view, webContainer, false);
            webContainer.addView(loadingContentView);
            initLoadingView(webContainer, loadingContentView);
            showLoadingState();
        }
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // loadingImageView exists only if the overlay was created in onCreateView.
        if (loadingImageView != null) {
            loadingImageView.n();
        }
    }
}
