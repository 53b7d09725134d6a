/*
 * Click listener that records a trace event, then either sends a logged-out user to the login
 * screen or, for a logged-in user, posts an enabled CheckFlagVo on the event bus. The pendingFlag
 * on the info view gates the post, and this listener only ever sets it to true.
 */
package app.check.listener

import android.view.View
import f.k.f.t.a.model.CheckFlagVo
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.login.LoginManager
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportInfoView
import com.ralsavex.huntertools.lego.LegoUtil

/**
 * 爬取点击事件
 */
class CrawlClick (val infoView: IPhoneReportInfoView) : View.OnClickListener{
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(arrayOf<Any?>(infoView, v), null, IPhoneReportInfoView.changeQuickRedirect, true, 3572,
                arrayOf<Class<*>>(IPhoneReportInfoView::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.autoTrackOnClick(v);
        LegoUtil.trace("page_report", "action_ios_click_pachong");

        if (!LoginManager.getInstance().isLogin()) {
            // The top activity and 0 are passed to the login screen; nothing is posted and
            // pendingFlag is left untouched in this branch.
            LoginActivity.JumpToLoginActivity(ServiceLocator.appContext.getTopActivity(),0);
        } else {
            // Setting the flag before posting means repeat clicks post nothing while it stays
            // true.
            if(!infoView.pendingFlag) {
                infoView.pendingFlag = true;
                val vo = CheckFlagVo();
                vo.enabled = true;
                EventBusUtils.post(vo);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
