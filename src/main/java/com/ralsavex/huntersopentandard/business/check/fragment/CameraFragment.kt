/*
 * Runs a camera screen that takes photos and also requests a device report for an imei string.
 * onCreateView inflates the layout, binds views and click listeners, throttles capture taps and
 * registers this fragment as the camera's listener. Camera state changes show or hide an overlay
 * layer, and state 2 also fires a capture. The bytes from that capture are dropped once through
 * the shared skipNextPhoto flag, and later bytes go through makeOpenPhotoSelector to a background
 * step and then a main-thread step. A CheckTextVo posted on the EventBus starts checkImei, which
 * sends a JSON request and then either opens a report route or shows a toast.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.gson.Gson
import com.jakewharton.rxbinding.view.RxView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import com.ralsavex.huntersopentandard.business.check.widget.CapturePhotoView
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.wizcamera.CameraView
import com.ralsavex.zzrouter.vo.RouteBus
import app.login.LoginManager
import f.k.f.t.a.model.CheckTextVo
import app.check.callback.CameraResetObserver
import app.check.callback.ClipImageAction
import app.check.callback.FlashToggleListener
import app.check.callback.ImeiDialogClickListener
import app.check.callback.MongoliaVisibilityTask
import app.check.callback.PhotoSaveAction
import app.check.api.CheckApi
import app.check.util.LoadingDialogUtil
import app.listener.ListenerWrapper
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.network.call.NetworkHolder
import app.toast.ToastBuilder
import app.toast.ToastStyle
import app.base.prefs.ServiceRegistry
import com.ralsavex.wizcamera.CameraErrorListener
import app.router.UrlRouter
import app.dialog.res.ResBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The overrides onData, onState, onCameraError and onCameraEvent serve the two camera listener
 * interfaces. setupCamera registers this fragment both as the wrapped camera listener and as the
 * error listener. Most methods first call PatchProxy.proxy and return its result early when that
 * result is supported.
 */
@NBSInstrumented
class CameraFragment : StandardBaseFragment(), View.OnClickListener, CameraErrorListener,
    ListenerWrapper.Listener {

    /**
     * All lateinit views are assigned in initViewPages during onCreateView, so reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var camera: CameraView
    lateinit var capturePhoto: CapturePhotoView
    lateinit var cancelView: View
    lateinit var mongoliaLayer: View
    /**
     * onState(2) sets this flag just before it calls captureImage, and onData clears it, so one
     * delivered picture is dropped for each state-2 event.
     */
    var skipNextPhoto = false
    var cameraOpened = false

    lateinit var mOpenLight: LinearLayout
    lateinit var mWriteImei: LinearLayout
    lateinit var lightIcon: ImageView

    /**
     * Holds the loading dialog from the latest checkImei call. Each request callback dismisses it,
     * and the ?. call does nothing while the field is still null.
     */
    var loadingDialog: Dialog? = null


    /**
     * The dialog is built on the first read of imeiDialog with requireActivity(), so that first
     * read must happen while the fragment is attached. Later reads return the same dialog.
     */
    private val imeiDialogLazy = lazy { ImeiDialog(requireActivity()) }

    val imeiDialog: ImeiDialog
        get() {
            // When the proxy result is supported, its value is returned in place of the lazily
            // built dialog.
            val result = PatchProxy.proxy(arrayOf(), this, CameraFragment.changeQuickRedirect, false, 2863, arrayOf(), ImeiDialog::class.java)
            if (result.isSupported) {
                return result.result as ImeiDialog
            }
            return imeiDialogLazy.value
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(CameraFragment::class.java.name)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, CameraFragment.changeQuickRedirect, false, 2865, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(CameraFragment::class.java.name)
            return
        }
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so CheckTextVo events reach
        // onEventMainThread from create to destroy, including while the fragment is paused.
        EventBusUtils.register(this)
        NBSFragmentSession.fragmentOnCreateEnd(CameraFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment", container)
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, CameraFragment.changeQuickRedirect, false, 2866, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            val view = result.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment")
            return view
        }
        val rootView = inflater.inflate(R.layout.fragment_camera1, container, false)
        ResBinder.bind(this, rootView)
        // The order matters: views must be bound first, because initCameraView uses capturePhoto
        // and setupCamera uses camera.
        initViewPages(rootView)
        initCameraView()
        setupCamera()
        NBSFragmentSession.fragmentOnCreateViewEnd(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment")
        return rootView
    }

    private fun initViewPages(rootView: View) {
        if (PatchProxy.proxy(arrayOf(rootView), this, CameraFragment.changeQuickRedirect, false, 2869, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        camera = rootView.findViewById(R.id.camera)
        capturePhoto = rootView.findViewById(R.id.capturePhoto)
        cancelView = rootView.findViewById(R.id.cancel)
        mongoliaLayer = rootView.findViewById(R.id.mongolia_layer)
        cancelView.setOnClickListener(this)

        mOpenLight = rootView.findViewById(R.id.lly_open_light)
        mWriteImei = rootView.findViewById(R.id.lly_write_imei)
        lightIcon = rootView.findViewById(R.id.iv_light)
        // Flash and imei taps go to separate listener objects that receive this fragment; only the
        // cancel view uses this class's onClick.
        mOpenLight.setOnClickListener(FlashToggleListener(this))
        mWriteImei.setOnClickListener(ImeiDialogClickListener(this))
    }

    private fun initCameraView() {
        if (PatchProxy.proxy(arrayOf(), this, CameraFragment.changeQuickRedirect, false, 2868, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // throttleFirst passes a click and then drops further clicks for 350 ms. For example, taps
        // at 0, 200 and 400 ms produce two events, at 0 and at 400 ms.
        RxView.clicks(capturePhoto)
            .throttleFirst(350, TimeUnit.MILLISECONDS)
            .subscribe(CameraResetObserver(this))

    }

    private fun setupCamera() {
        if (PatchProxy.proxy(arrayOf(), this, CameraFragment.changeQuickRedirect, false, 2867, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        camera.setMethod(1)
        camera.setCropOutput(true)
        // The data and state listener goes through ListenerWrapper.wrap, while the error listener
        // is this fragment directly. Both paths lead back to this class's overrides.
        camera.setCameraListener(ListenerWrapper.wrap(this))
        camera.setErrorListener(this)
    }

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(view), this, CameraFragment.changeQuickRedirect, false, 2871, arrayOf(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // The cancel view's tap finishes the host activity; other view ids fall through with no
        // action.
        if (view!!.id == R.id.cancel) {
            requireActivity().finish()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment")
        if (PatchProxy.proxy(arrayOf(), this, CameraFragment.changeQuickRedirect, false, 2880, arrayOf(), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment")
            return
        }
        super.onResume()
        // The camera is made visible and resumed after super.onResume. onPause does the reverse,
        // hiding and pausing the camera before super.onPause.
        camera.visibility = View.VISIBLE
        camera.resume()
        NBSFragmentSession.fragmentSessionResumeEnd(CameraFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CameraFragment::class.java.name, this)
        if (PatchProxy.proxy(arrayOf(), this, CameraFragment.changeQuickRedirect, false, 2881, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        camera.visibility = View.GONE
        camera.pause()
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CameraFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Picture bytes from the camera arrive here and, unless they are skipped, are handed to
     * makeOpenPhotoSelector.
     */
    override fun onData(bs: ByteArray) {
        if (PatchProxy.proxy(arrayOf(bs), this, CameraFragment.changeQuickRedirect, false, 2875, arrayOf<Class<*>>(ByteArray::class.java), Void.TYPE).isSupported) {
            return
        }
        // The picture delivered after state 2 is discarded once.
        if (skipNextPhoto) {
            skipNextPhoto = false
            return
        }
        makeOpenPhotoSelector(bs)
    }

    fun makeOpenPhotoSelector(bs: ByteArray) {
        if (PatchProxy.proxy(arrayOf(bs), this, CameraFragment.changeQuickRedirect, false, 2877, arrayOf<Class<*>>(ByteArray::class.java), Void.TYPE).isSupported) {
            return
        }

        // When subscribed, Observable.create runs PhotoSaveAction with the bytes on the io
        // scheduler. observeOn then delivers what it emits to ClipImageAction on the main thread,
        // so the first action's work stays off the UI thread and the second can touch views.
        Observable.create(PhotoSaveAction(this, bs))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClipImageAction(this))
    }

    override fun onCameraError(e: Exception?) {
        if (PatchProxy.proxy(arrayOf(e), this, CameraFragment.changeQuickRedirect, false, 2873, arrayOf<Class<*>>(Exception::class.java), Void.TYPE).isSupported) {
            return
        }
        // Camera errors are only logged, and a null exception is logged as an empty string.
        ServiceRegistry.getLogger().logMessage("onCameraError", e?.toString() ?: "")
    }

    override fun onCameraEvent(s: String?, s1: String?) {
        if (PatchProxy.proxy(arrayOf(s, s1), this, CameraFragment.changeQuickRedirect, false, 2874, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Camera events are only logged, with both strings put into one message.
        ServiceRegistry.getLogger().logMessage("onCameraEvent", "s:$s,s1:$s1")
    }

    /**
     * State 2 shows the overlay and fires a capture, state 1 hides the overlay and shows an
     * error-style toast, and any other value only hides the overlay. For example, onState(2)
     * computes mongolia as true, sets skipNextPhoto and calls captureImage.
     */
    override fun onState(i: Int) {
        if (PatchProxy.proxy(arrayOf(i), this, CameraFragment.changeQuickRedirect, false, 2876, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }

        val mongolia = i == 2
        showMongoliaLayer(mongolia)

        // State 2 sets skipNextPhoto before taking a first picture, so onData drops that picture
        // instead of saving it.
        if (i == 2) {
            skipNextPhoto = true
            camera.captureImage()
        }
        if (i == 1) {
            ToastBuilder.make("相机打开失败", ToastStyle.error).show()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, CameraFragment.changeQuickRedirect, false, 2884, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate, so the bus keeps no
        // reference to a destroyed fragment.
        EventBusUtils.unregister(this)
    }

    private fun showMongoliaLayer(show: Boolean) {
        if (PatchProxy.proxy(arrayOf(java.lang.Boolean.valueOf(show)), this, CameraFragment.changeQuickRedirect, false, 2864, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // runOnUiThread makes the visibility change on the UI thread, whatever thread onState was
        // called on. When the fragment has no activity, the ?. call posts nothing.
        activity?.runOnUiThread(MongoliaVisibilityTask(this, show))
    }

    /**
     * Returns a file path in the given directory that does not exist yet, built from the local
     * time and i. It only checks whether files exist and does not create one. With stamp S and i =
     * 3, it tries IMG_S_3.jpg first, then IMG_S_3_1.jpg, then IMG_S_3_2.jpg, until it finds a free
     * name.
     */
    fun createPhotoFile(file: File, i: Int): File {
        val result = PatchProxy.proxy(arrayOf(file, Integer.valueOf(i)), this, CameraFragment.changeQuickRedirect, false, 2882, arrayOf(File::class.java, Integer.TYPE), File::class.java)
        if (result.isSupported) {
            return result.result as File
        }
        // The stamp has only seconds resolution, so two calls in the same second with the same i
        // give the same base name, and the loop below resolves the clash.
        val milliseconds = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_" + i
        var photoFile = File(file, "IMG_$milliseconds.jpg")
        var index = 0
        while (photoFile.exists()) {
            photoFile = File(file, "IMG_" + milliseconds + "_" + ++index + ".jpg")
        }
        return photoFile


    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so checkImei can show its dialog
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckTextVo?) {
        if (PatchProxy.proxy(arrayOf(event), this, CameraFragment.changeQuickRedirect, false, 2883, arrayOf(CheckTextVo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Events that are null or have an empty text are ignored, so no request is sent.
        if (event != null && !TextUtils.isEmpty(event.text)) {
            checkImei(event.text)
        }
    }


    /**
     * Shows a loading dialog, sends the imei check request and handles its three outcomes. Each
     * outcome dismisses the dialog stored in loadingDialog before it shows anything else.
     */
    fun checkImei(imei: String) {
        if (PatchProxy.proxy(arrayOf(imei), this, CameraFragment.changeQuickRedirect, false, 2885, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The loading dialog is attached to the application's top activity, not to
        // requireActivity().
        val activity = ServiceLocator.appContext.topActivity
        loadingDialog = LoadingDialogUtil.showLoadingDialog(activity, R.string.please_wait)
        // The request body is a JSON string with the imei, the logged-in uid and a fixed channel
        // value.
        val jsonObject = JSONObject()
        jsonObject.put("imei", imei)
        jsonObject.put("uid", LoginManager.getInstance().uid)
        jsonObject.put("channel", "hunter_open")
        // The service is created on each call from the shared retrofit client, and enqueue sends
        // the request without blocking the caller.
        val networkService = NetworkHolder.retrofitClient.createService(CheckApi::class.java)
        networkService.getOriginalAndroidReport(jsonObject.toString())
            .enqueue(object :
                ZZCallback<ImeiCheckResultVo?>(
                    this) {


                // A null body shows a normal-style toast. Otherwise the object is serialized again
                // with Gson and passed as the reportData string to the core module's
                // android_report page with the jump action, started from the application context.
                override fun onSuccess(vo: ImeiCheckResultVo?) {
                    if (PatchProxy.proxy(arrayOf(vo), this, changeQuickRedirect, false, 2899, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (PatchProxy.proxy(arrayOf(vo), this, changeQuickRedirect, false, 2896, arrayOf(ImeiCheckResultVo::class.java), Void.TYPE).isSupported) {
                        return
                    }


                    loadingDialog?.dismiss()
                    if (null == vo) {
                        ToastBuilder.make("暂无数据", ToastStyle.normal).show()
                    } else {
                        val result = Gson().toJson(vo)


                        val bus: RouteBus = UrlRouter.newBus()
                        bus.module = "core"
                        bus.page = "android_report"
                        bus.action = "jump"
                        bus.putString("reportData", result).jumpFromContext(ServiceLocator.appContext.context)
                    }

                }

                // Transport failures dismiss the dialog and show a fixed network-error toast.
                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 2898, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }

                    loadingDialog?.dismiss()
                    ToastBuilder.make("网络错误，请求报告失败，请稍后重试", ToastStyle.normal).show()

                }

                // For server-reported failures, when captchaUrlChecker.isBlocked(errMsg, false) is
                // true, a fixed network-error message ending in a period is shown in place of
                // errMsg. Otherwise errMsg itself is shown.
                override fun onFail(respCode: Int, errMsg: String?) {
                    if (PatchProxy.proxy(arrayOf(Integer.valueOf(respCode), errMsg), this, changeQuickRedirect, false, 2897, arrayOf(java.lang.Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog?.dismiss()
                    if (ServiceLocator.captchaUrlChecker.isBlocked(errMsg, false)) {
                        ToastBuilder.make("网络错误，请求报告失败，请稍后重试.", ToastStyle.normal).show()
                    } else {
                        ToastBuilder.make(errMsg, ToastStyle.normal).show()
                    }

                }
            })

    }

    /**
     * changeQuickRedirect is the static value passed to the fragment's PatchProxy.proxy calls, and
     * it starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
