/*
 * Defines what a WebView fragment offers to the JavaScript bridge and its host screens. Six
 * operations are abstract and every subclass must supply them: slide-back blocking, closing the
 * page, the URL to load, calling JavaScript, returning a result and status-bar transparency. The
 * other hooks here do nothing by default, so a subclass overrides only what it supports. Callers
 * may invoke any hook without checking: an unsupported one is silently ignored, setHeadBarVisible
 * reports false and getWebViewInitializeStartTime reports zero.
 */
package com.ralsavex.huntersopentandard.common.webview;

import androidx.annotation.NonNull;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.module.webview.ability.app.callback.BackInterceptAbility.BackInterceptPopVo;
import com.ralsavex.module.webview.common.ability.app.calendar.CalendarRemindAbility.CalendarRemindParam;
import com.ralsavex.huntersopentandard.common.webview.vo.PopWindowItemVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareDataVo;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareInfoVo;
import com.ralsavex.huntersopentandard.common.webview.vo.VideoResultConfig;
import com.ralsavex.huntersopentandard.common.webview.vo.WebViewNotifyResult;
import com.ralsavex.huntersopentandard.common.webview.vo.WebviewSearchVo;

import java.util.List;

/**
 * Abstract, so only a concrete subclass that implements the abstract methods can be created and
 * hosted.
 */
public abstract class IWebviewFramgent extends BaseFragment {
    /**
     * Shared key string "resultVo", public so the code that stores a result and the code that
     * reads it use the same name.
     */
    public static final String ACTIVITY_RESULT_VO = "resultVo";
    protected static final String ZZ_M_APP = "ralsavexMApplication";

    /**
     * 向前端传入参数
     */
    public void transferInfoByWebDialog(String data) {
    }

    public void getCity() {

    }


    public void setTitle(String string) {
    }


    public void hideSkeletonIcon() {
    }


    public void setRightButtonStyle(String para) {
    }


    /**
     * 禁止滑动返回
     */
    public abstract void disableSlideBack();

    /**
     * 结束当前界面
     */
    public abstract void closePage();

    public abstract String getLoadUrl();

    /**
     * 调用Webview的js方法
     */
    protected abstract void callJS(String callBack, String value, String error);

    public void resetLeftButton() {
    }

    public void setJumpNativeIntent(String action, String data) {
    }

    public void shareToPlatform(ShareInfoVo shareInfo) {
    }


    public void resetRightButton() {
    }


    public void hideLeftTopInnerBackLayout() {
    }


    public void clearButtonContainer() {
    }


    /**
     * Both overloads have empty default bodies, so a subclass that needs the login check must
     * override the overload its callers use, or both.
     */
    public void checkLoginBeforeDoSomething(String callBack, Object[] variable) {
    }

    public void checkLoginBeforeDoSomething(String callBack, Object[] variable, boolean b) {
    }

    public void specialShare(ShareDataVo shareData) {

    }

    public void showSearchBtn() {
    }

    /**
     * The arguments describe one button and its optional pop-up child items; the default ignores
     * them, so no button appears unless a subclass overrides this.
     */
    public void addCommonButton(String url,
                                String key,
                                String name,
                                String callback,
                                String iconUrl,
                                String type,
                                List<PopWindowItemVo> childItems) {

    }

    public void showReportMomentButton(Object[] params) {
    }

    /**
     * @param data
     */
    public abstract void setActivityResult(@NonNull WebViewNotifyResult data);

    public void postChangeRedPackage(boolean isBack) {

    }

    public void noticeSlideComplete(String arg1, String arg2) {
    }

    public abstract boolean isStatusBarSupportTransparent();

    public void shareDealPoster(ShareInfoProxy shareInfoProxy) {

    }

    public void saveCalendarRemind(CalendarRemindParam resultConfig, int calendarType, String title) {
    }

    public void startTakeIDCard(boolean hasOcrResult, String url, int ocrType) {

    }

    public void enterSearchResult(WebviewSearchVo data) {

    }

    public void setBackInterceptPop(BackInterceptPopVo backInterceptPopVo) {
    }

    /**
     * 撤回弹窗拦截
     */
    public void cancelBackInterceptPop() {
    }

    /**
     * 设置视频保存信息
     *
     * @param config
     */
    public void setVideoResultConfig(VideoResultConfig config) {

    }

    /**
     * @param visible 是否显示头部bar
     *
     * @return 是否设置成功
     */
    public boolean setHeadBarVisible(boolean visible) {
        // The default false tells the caller the head bar was not changed, which separates
        // subclasses that support this from those that do not.
        return false;
    }

    /**
     * 关闭加载弹窗
     */
    public void closeLoadingDialog() {
    }

    /**
     * @return WebView初始化开始的时间
     */
    public long getWebViewInitializeStartTime() {
        // Zero is the default when a subclass records no start time, so a caller timing from this
        // value should treat 0 as unset.
        return 0;
    }
}
