/*
 * Hosts one WebviewFragment as the whole screen. On first launch it creates the fragment with the
 * intent's extras as arguments, and after recreation it reuses the tagged instance. Back presses,
 * slide-back checks and activity results go to that fragment. For request code 6 a picked location
 * is sent to the page's stored JavaScript callback. All other results go to the fragment's WebView
 * and then to ActivityResultDispatcher.
 */
package com.ralsavex.huntersopentandard.common.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;

/**
 * Description: H5通用容器页
 */
public class WebviewActivity extends BaseActivity {

    @Nullable
    protected WebviewFragment fragment;

    /**
     * 创建webviewFragment
     */
    protected WebviewFragment createWebviewFragment() {
        return new WebviewFragment();
    }


    @Override
    public boolean needSlideBack() {
        return fragment != null && fragment.isCanSlideBack() && super.needSlideBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            if (data != null && data.hasExtra("locationInfo") && resultCode == RESULT_OK) {
                VillageVo finalData = data.getParcelableExtra("locationInfo");

                WebviewAPI api = null;
                if (fragment != null && fragment.getAPI() != null) {
                    api = fragment.getAPI();
                }

                // The result is dropped unless the page registered a location callback; the reply
                // carries status "0" and the VillageVo under "villageInfo".
                if (api != null && !TextUtils.isEmpty(api.getMapLocationCallback)) {
                    api.callbackJsObj(api.getMapLocationCallback, "0",
                            WebviewAPI.getJSMap("0", null, "villageInfo", finalData));
                }
            }
        } else {
            // This branch runs only when a fragment with a WebView exists; otherwise neither the
            // WebView nor ActivityResultDispatcher sees the result.
            if (fragment != null && fragment.getWebview() != null) {
                fragment.getWebview().onActivityResult(requestCode, resultCode, data);
                ActivityResultDispatcher.getInstance()
                        .onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If super.onBackPressed throws, the activity is finished instead, so the back key still
        // closes the page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0 && fragment != null) {
            // 自定义物理back键，亦即自定义返回事件,主动调用fragment back进行优先处理,如果存在前一级
            // fragment则交由framework popbackstack去处理
            fragment.back();
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_content);
        // Looking up the tag first stops a recreated activity from adding a second fragment on top
        // of the restored one.
        fragment = (WebviewFragment) getSupportFragmentManager().findFragmentByTag("WebViewFragmentTag");
        if (fragment == null) {
            fragment = createWebviewFragment();
            if (fragment != null) {
                if (getIntent().getExtras() != null) {
                    fragment.setArguments(getIntent().getExtras());
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, fragment, "WebViewFragmentTag")
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes late callbacks see null and take their no-fragment branches.
        fragment = null;
    }
}
