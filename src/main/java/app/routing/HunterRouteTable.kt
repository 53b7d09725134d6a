/*
 * Builds the app's route table from a given schema. It maps pages in the "core" group, each with
 * the "jump" action, to their activity or jumper classes, registers one auth entry, and builds the
 * prefix for web jump URLs. ZZRouterPlugin creates it with the APP_CODE_NAME config value and
 * reads its routeLines and routeAuths into the registries by routeKey() and authKey(). It also
 * stores getJumpPrefix() in UrlRouter.jumpPrefix. The route and auth lists belong to
 * RouteTableBase, and here they are filled only by the two register overrides.
 */
package app.routing

import f.k.f.c0.b.core.CoreWebModule
import app.platform.router.RouteTableBase
import lib.common.router.model.RouteAuth
import com.ralsavex.hunter.login.activity.ChangeMobilePhoneActivity
import com.ralsavex.hunter.login.activity.ForgetPassWordActivity
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.hunter.login.activity.RegisterActivity
import com.ralsavex.hunter.login.activity.SetPassWordActivity
import com.ralsavex.hunter.login.captchcode.SlideCaptchaContainerActivity
import com.ralsavex.huntersopentandard.MainActivity
import com.ralsavex.huntersopentandard.business.check.activity.AndroidCheckReportActivity
import com.ralsavex.huntersopentandard.business.check.activity.AndroidReportByLineActivity
import com.ralsavex.huntersopentandard.business.check.activity.ArtificialCheckActivity
import com.ralsavex.huntersopentandard.business.check.activity.HelpActivity
import com.ralsavex.huntersopentandard.business.check.activity.HelperCenterActivity
import com.ralsavex.huntersopentandard.business.check.activity.ImeiCheckActivity
import com.ralsavex.huntersopentandard.business.check.activity.IosReportActivity
import com.ralsavex.huntersopentandard.business.check.activity.IosReportDetailActivity
import com.ralsavex.huntersopentandard.business.check.activity.ManualCheckActivity
import com.ralsavex.huntersopentandard.business.check.activity.UsageGuideActivity
import com.ralsavex.huntersopentandard.business.check.imei.GetImeiCodeActivity
import com.ralsavex.huntersopentandard.business.main.setting.ConnectUsActivity
import com.ralsavex.huntersopentandard.business.main.setting.SettingActivity
import com.ralsavex.huntersopentandard.business.media.scan.ScanActivity
import com.ralsavex.huntersopentandard.privacy.ExitAppJumper
import com.ralsavex.huntersopentandard.webview.wrapper.view.WebViewEntrance

class HunterRouteTable(@JvmField val schema: String) : RouteTableBase() {

    /**
     * The single auth entry uses group "core" and page "changePhoneNumber", the same pair as the
     * last route in registerRoutes, so that page is the one given authFlags 1L; ZZRouterPlugin
     * logs these flags in hex, so this entry shows as 0x1.
     */
    override fun registerAuth() {
        val auth = RouteAuth()
        auth.group = "core"
        auth.page = "changePhoneNumber"
        auth.authFlags = 1L
        routeAuths.add(auth)
    }

    override fun getJumpPrefix(): String {
        val sb = StringBuilder()
        sb.append(schema)
        sb.append("://jump/")
        // DEFAULT's fields are read on every call and not cached, so the prefix always reflects
        // their current values.
        val target = CoreWebModule.DEFAULT
        sb.append(target.group + "/" + target.page + "/" + target.action)
        sb.append("?url=")
        return sb.toString()
    }

    /**
     * Registers 23 routes, all in group "core" with action "jump" and each with a different page
     * name; only exitApp (ExitAppJumper) and web (WebViewEntrance) pass 1 as the last argument,
     * and every other route passes 0. A new page needs a name not already used here, and the
     * changePhoneNumber name must stay in step with registerAuth.
     */
    override fun registerRoutes() {
        addRoute(
            "core",
            "connect_us",
            "jump",
            ConnectUsActivity::class.java,
            0
        )
        addRoute(
            "core",
            "UsageGuide",
            "jump",
            UsageGuideActivity::class.java,
            0
        )
        addRoute(
            "core",
            "login",
            "jump",
            LoginActivity::class.java,
            0
        )
        // 原因帮助页面
        addRoute(
            "core",
            "reportReason",
            "jump",
            HelperCenterActivity::class.java,
            0
        )
        // 登录滑块验证码弹框
        addRoute(
            "core",
            "slideCaptcha",
            "jump",
            SlideCaptchaContainerActivity::class.java,
            0
        )
        // 设置
        addRoute(
            "core",
            "user_setting",
            "jump",
            SettingActivity::class.java,
            0
        )
        // 安卓报告按行列出版本
        addRoute(
            "core",
            "android_report_by_line",
            "jump",
            AndroidReportByLineActivity::class.java,
            0
        )
        // 注册
        addRoute(
            "core",
            "hunterRegister",
            "jump",
            RegisterActivity::class.java,
            0
        )
        // IMEI检测
        addRoute(
            "core",
            "imei_check",
            "jump",
            ImeiCheckActivity::class.java,
            0
        )
        // 人工质检
        addRoute(
            "core",
            "manualCheck",
            "jump",
            ManualCheckActivity::class.java,
            0
        )
        addRoute(
            "core",
            "forgetPassword",
            "jump",
            ForgetPassWordActivity::class.java,
            0
        )
        //退出应用
        addRoute(
            "core",
            "exitApp",
            "jump",
            ExitAppJumper::class.java,
            1
        )
        // 安卓勘验报告
        addRoute(
            "core",
            "android_report",
            "jump",
            AndroidCheckReportActivity::class.java,
            0
        )
        //首页
        addRoute(
            "core",
            "mainPage",
            "jump",
            MainActivity::class.java,
            0
        )
        //web
        addRoute(
            "core",
            "web",
            "jump",
            WebViewEntrance::class.java,
            1
        )
        //设置密码
        addRoute(
            "core",
            "setPassword",
            "jump",
            SetPassWordActivity::class.java,
            0
        )
        // Detail page for iOS reports; the matching list page is registered further down as
        // ios_report.
        addRoute(
            "core",
            "ios_report_detail",
            "jump",
            IosReportDetailActivity::class.java,
            0
        )
        //获取imei码
        addRoute(
            "core",
            "imeiCodeReader",
            "jump",
            GetImeiCodeActivity::class.java,
            0
        )
        //ios报告
        addRoute(
            "core",
            "ios_report",
            "jump",
            IosReportActivity::class.java,
            0
        )
        //人工质检
        addRoute(
            "core",
            "artificial",
            "jump",
            ArtificialCheckActivity::class.java,
            0
        )
        //扫描
        addRoute(
            "core",
            "qrCodeReader",
            "jump",
            ScanActivity::class.java,
            0
        )
        //用户帮助
        addRoute(
            "core",
            "user_help",
            "jump",
            HelpActivity::class.java,
            0
        )
        //更换手机号
        addRoute(
            "core",
            "changePhoneNumber",
            "jump",
            ChangeMobilePhoneActivity::class.java,
            0
        )
    }
}
