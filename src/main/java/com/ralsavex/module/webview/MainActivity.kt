/*
 * Routed activity that, on each touch-down, shows a dialog of type ModuleMy_Simple and starts a
 * WebviewRequest whose callback ignores every outcome. It registers itself with the default
 * ServiceLocator in onCreate and unregisters in onDestroy, so the subscription spans the
 * activity's life.
 */
package com.ralsavex.module.webview

import android.os.Bundle
import android.view.MotionEvent
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.webview.request.WebviewRequest
import com.ralsavex.netcontroller.error.ReqError
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller
import com.ralsavex.uilib.dialog.manager.DialogManager
import com.ralsavex.util.interf.ThreadMode
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import app.info.locator.ServiceLocator
import core.service.locator.api.ServiceSubscriber
import request.core.ChildTask
import request.impl.RegistryMarker
import request.impl.RequestHub

@Route(action = "jump", pageType = "Demo", tradeLine = "core")
@RouteParam
class MainActivity : BaseActivity(), ServiceSubscriber {

    /**
     * Bound to the route parameter named Demo; -1 is its value when nothing assigns it.
     */
    @RouteParam(name = "Demo")
    private val mDemoParam = -1


    /**
     * All three callbacks have empty bodies, so success data, errors and failures are dropped;
     * only onSuccess is marked for the main thread.
     */
    class RequestCallback : IReqWithEntityCaller<Int?> {

        @ThreadMode(isMainThread = true)
        override fun onSuccess(integer: Int?, iRequestEntity: ChildTask) {
        }

        override fun onError(reqError: ReqError, iRequestEntity: ChildTask) {
        }

        override fun onFail(responseErrorEntity: RegistryMarker, iRequestEntity: ChildTask) {
        }
    }

    private fun requestRemoteData() {

        // Resolves a WebviewRequest from RequestHub and runs it with the activity's cancellable
        // and a new callback.
        val req = RequestHub.create().resolve(WebviewRequest::class.java)
        req.execute(getCancellable(), RequestCallback())
    }


    fun showSimpleDialog() {
        val baseDialog = DialogManager.create()
        baseDialog.setDialogType("ModuleMy_Simple")
        baseDialog.show(supportFragmentManager)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_DOWN starts every gesture, so each new touch opens another dialog and sends
        // another request; the event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            showSimpleDialog()
            /// for test
            requestRemoteData()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.getDefault().register(this)
        setContentView(R.layout.demo_activity_main)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs the registration made in onCreate.
        ServiceLocator.getDefault().unregister(this)
    }
}
