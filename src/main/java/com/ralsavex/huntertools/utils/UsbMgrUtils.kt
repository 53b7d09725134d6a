package com.ralsavex.huntertools.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.auth.AuthUtils
import com.ralsavex.huntertools.install.InstallThread
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.forece.HunterConstants
import com.ralsavex.huntertools.vo.AndroidCheckVo

import app.hunter.report.ReportHelper
import app.usb.AppConfig
import app.usb.TrustStatusListener
import app.usb.TrustTimeoutChecker
import app.usb.UsbAttachHandler
import app.usb.UsbHostChecker
import app.usb.UsbOperationTask
import app.usb.UsbPermissionRequester
import app.usb.UsbmuxStarter
import app.usb.WifimuxdExitTask

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
object UsbMgrUtils {

    @JvmField
    val instance = this
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    internal var isReceiverRegistered = false
    internal var reportDisposable: Disposable? = null
    internal val disposableList: MutableList<Disposable?> = ArrayList()

    internal var isNeedCallBack = false    //是否需要回调
    private var isUsbAttached = false
    private var isOpenServer = false
    internal var isStartWifiCheck = false
    internal var permissionPollDisposable: Disposable? = null
    private var wifiServiceDisposable: Disposable? = null
    private var iPhoneCheckDisposable: Disposable? = null
    private var attachCount: Int = 0

    /*监听的Usb广播*/
    internal val permissionFilter = IntentFilter("com.android.usb.USB_PERMISSION")


    init {
        permissionFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        permissionFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Highest priority an app may use; it only affects ordering of ordered broadcasts.
        permissionFilter.priority = 1000
    }

    @Volatile
    private var iPhoneSubscriptions: MutableList<Disposable?> = ArrayList()
    private var wifiSubscriptions: MutableList<Disposable?> = ArrayList()
    internal var cachedUuid: String = ""

    internal val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String = intent.action ?: return
            when (action) {
                //Usb设备被移除
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    reset()
                    LegoUtil.trace("page_usb", "usb_disconnected")
                    QualityInspectionTools.onUsbDisConnect()
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    // iPhone trust subscriptions are disposed only when the broadcast carries a
                    // device; reset() above does not touch them.
                    device?.let { disposeUsbSubscriptions() }
                }
                //Usb设备连接成功
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    //已处理过连接时不再重复处理
                    if (attachCount > 0) return
                    attachCount++
                    LegoUtil.trace("page_usb", "usb_connected", "usb_attached_time", System.currentTimeMillis().toString())
                    QualityInspectionTools.mCheckType = 1
                    "isStartWifiCheck$isStartWifiCheck".trace()
                    if (isStartWifiCheck) {
                        startWifiCheck()
                    }
                    isOpenServer = false
                    isUsbAttached = true
                    LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", " isNeedCallBack:$isNeedCallBack")
                    // Without a pending callback only the attach state is recorded; no permission
                    // request or device open happens.
                    if (!isNeedCallBack) {
                        return
                    }
                    /*连上Usb线的回调*/
                    QualityInspectionTools.onUsbConnect()
                    if (!UsbHostChecker.isUsbHostAvailable(context)) {
                        LegoUtil.trace("page_usb", "not_support_otg")
                        QualityInspectionTools.onNotSupportOTG()
                        return
                    }
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "device == null:${device == null}")
                    connectAppleDevice(context, device)
                    Thread(UsbAttachHandler(device, context)).start()
                }
                //给与app Usb的授权
                "com.android.usb.USB_PERMISSION" -> {
                    // Permission results are ignored until an ATTACHED broadcast has been handled
                    // since the last reset.
                    if (!isUsbAttached)
                        return
                    exitUsbmuxd()
                    LegoUtil.trace("page_usb", "usb_has_permission")
                    QualityInspectionTools.removeAllDispose()

                    permissionPollDisposable?.dispose()
                    synchronized(this) {
                        // The cast requires EXTRA_DEVICE to be present in the permission
                        // broadcast.
                        val device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                        val manufacturer = device.manufacturerName
                        // A null manufacturer makes this comparison null, not false, so such
                        // devices take the Apple path below. Non-Apple devices are only reported
                        // and skip the permission check.
                        if (manufacturer?.contains("Apple") == false) {
                            val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                            val mConnection = mUsbManager.openDevice(device)
                            val checkVo = AndroidCheckVo(
                                device.deviceName,
                                device.productName,
                                device.manufacturerName,
                                mConnection?.serial
                            )
                            val json = Gson().toJson(checkVo)
                            "toJson：$json".trace()
                            ReportHelper.sendCheckResult("0", null, HunterConstants.TYPE_USB_CONNECT_ANDROID_DEVICE, json)
                            return@synchronized
                        }
                        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                        // Both the broadcast extra and UsbManager must confirm the grant before
                        // the device is opened.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && usbManager.hasPermission(device)) {
                            QualityInspectionTools.onHasPermission()
                            openUsbDevice(context, device)
                        } else {
                            QualityInspectionTools.onNoPermission()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    external fun startUsbmuxdbywifi(servicename: String, host: String, pkname: String): Int

    external fun goAppActionRequest(
        uuid: String?, cmd: String?, label: String?,
        params: String?, soname: String? = ""
    ): String?

    external fun SetAuthorizedStr(usbfs_str: String?, code: Int): Int
    external fun installAPP(usbfs_str: Int, udid: String?): Int
    external fun exitUsbmuxd(): Int
    external fun exitWifimuxd()
    external fun reStartWifi(): Int
    external fun openWifi(): Int
    private external fun jumpActivation(udid_str: String): Int
    private external fun startUsbmuxd(
        vid: Int, pid: Int, fd: Int, busNum: Int, devAddr: Int, usbfs_str: String,
        pk_name: String
    ): Int

    /**
     * Hands the native side the vendor/product ids, the open descriptor and the bus/address parsed
     * in openUsbDevice; only its return code is kept, as a trace value.
     */
    @JvmStatic
    fun runOperation(mUsbDevice: UsbDevice, fd: Int, busNum: Int, devAddr: Int, context: Context) {
        val usbFS =
            getUSBFSDeviceDir(mUsbDevice)
        LegoUtil.trace(
            "page_usb", "usb_start_force",
            "start_force_result",
            startUsbmuxd(
                mUsbDevice.vendorId, mUsbDevice.productId,
                fd, busNum, devAddr, usbFS,
                context.packageName
            ).toString()
        )
    }

    /**
     * Strips the last two segments from the device name, e.g. "/dev/bus/usb/001/004" splits into
     * ["", "dev", "bus", "usb", "001", "004"] (size 6) and rebuilds "/dev/bus/usb". Names with
     * fewer than three parts keep that default.
     */
    private fun getUSBFSDeviceDir(mUsbDevice: UsbDevice?): String {
        @SuppressLint("SdCardPath") var usbfs_path = "/dev/bus/usb"
        val dev = mUsbDevice?.deviceName
        if (!TextUtils.isEmpty(dev)) {
            val temp = dev?.split("/")?.toTypedArray()
            if (temp != null && temp.size > 2) {
                val builder = StringBuilder(temp[0])
                /*取USBFS_PATH为前n-2个，
               * 例如 /dev/bus/usb/001/004 取 /dev/bus/usb
               */
                val oldLength = temp.size - 2
                // Starts at index 1 because index 0 is the empty string before the leading slash,
                // already placed in the builder.
                for (i in 1 until oldLength) {
                    builder.append("/").append(temp[i])
                }
                usbfs_path = builder.toString()
            }
            if (TextUtils.isEmpty(usbfs_path)) {
                "failed to get USBFS path, try to use default path:$dev".trace()
                usbfs_path = "/dev/bus/usb"
            }
        }
        return usbfs_path
    }

    /**
     * 尝试连接Apple设备
     */
    fun connectAppleDevice(context: Context, device: UsbDevice?) {
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        try {
            if (mUsbManager.hasPermission(device)) {
                openUsbDevice(context, device)
            } else {
                requestUsbPermission(context)
            }
        } catch (e: Exception) {
            LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "connectAppleDevice Exception")
            e.printStackTrace()
        }
    }

    fun startIpaCopy(context: Context, fileName: String, uuid: String) {
        AuthUtils().copyIPA(context, fileName)
        InstallThread(context, uuid).start()
    }

    /*启动wifi服务连接并轮询检测*/
    fun startWifiService(context: Context, serviceName: String, serviceIp: String, uuid: String) {
        // Set before the workers start so the next USB attach triggers startWifiCheck.
        isStartWifiCheck = true
        Thread(UsbmuxStarter(serviceName, serviceIp, context)).start()
        wifiServiceDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(
            TrustTimeoutChecker(
                serviceName, serviceIp, context
            )
        )
        wifiServiceDisposable?.run {
            wifiSubscriptions.add(this)
        }
    }

    fun setCachedUuid(uuid: String) {
        cachedUuid = uuid
    }

    /*遍历USB设备列表，请求USB权限*/
    fun requestUsbPermission(context: Context) {
        val manager: UsbManager? = context.getSystemService(Context.USB_SERVICE) as? UsbManager
        val deviceList: HashMap<String, UsbDevice>? = manager?.deviceList
        "supportedBrands():${supportedBrands()}".trace()
        // No attached devices counts as no permission.
        if (deviceList.isNullOrEmpty()) {
            QualityInspectionTools.onNoPermission()
            return
        }
        if (supportedBrands()) {
            deviceList.forEach {
                val device = it.value
                if (manager?.hasPermission(device)?.not() == true) {
                    val permissionIntent: PendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent("com.android.usb.USB_PERMISSION").setPackage(context.packageName),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                    )
                    manager.requestPermission(device, permissionIntent)
                }
            }
        } else {
            // Any earlier requester is disposed first so at most one polling requester runs.
            if (permissionPollDisposable != null) {
                if (permissionPollDisposable?.isDisposed == false) {
                    permissionPollDisposable?.dispose()
                }
            }
            permissionPollDisposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .subscribe(UsbPermissionRequester(deviceList, manager, context))
        }
    }

    fun openUsbDevice(context: Context, device: UsbDevice?) {
        "isOpenServer=$isOpenServer".trace()
        if (device == null) {
            LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "openServer device == null")
            QualityInspectionTools.onNoPermission()
            return
        }
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbDeviceConnection = usbManager.openDevice(device) ?: run {
            QualityInspectionTools.onNoPermission()
            LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "usbDeviceConnection == null")
            return
        }
        val usbInterface: UsbInterface = device.getInterface(0)
        // Forced claim (detaching any kernel driver) is held only while the serial is read, and
        // released before the descriptor goes to the native side.
        usbDeviceConnection.claimInterface(usbInterface, true)
        "serial=${usbDeviceConnection.serial}".trace()
        usbDeviceConnection.releaseInterface(usbInterface)
        var busnum = 0
        var devaddr = 0
        val fd = usbDeviceConnection.fileDescriptor
        "device connected fd = $fd".trace()
        val dev = device.deviceName
        var temp: Array<String>? = null
        if (!TextUtils.isEmpty(dev)) {
            temp = dev?.split("/")?.toTypedArray()
        }
        if (temp != null) {
            // The last two path segments must be decimal numbers, e.g. ".../001/004" gives busnum
            // 1 and devaddr 4.
            busnum = Integer.parseInt(temp[temp.size - 2])
            devaddr = Integer.parseInt(temp[temp.size - 1])
        }

        "device connected fd = $fd".trace()
        "context.packageName= " + context.packageName.toString()
        // Only the first open after an attach starts the native server; ATTACHED and reset() clear
        // this flag again.
        if (!isOpenServer) {
            isOpenServer = true
            try {
                Thread(UsbOperationTask(device, fd, busnum, devaddr, context)).start()
                val serial = Ref.ObjectRef<String>()
                serial.element = usbDeviceConnection.serial as String
                // A 24-character serial starting with "0000" gets a hyphen after the eighth
                // character, e.g. "00008030001A2B3C4D5E6F70" becomes "00008030-001A2B3C4D5E6F70";
                // other serials are used unchanged.
                if (serial.element.length == 24 && serial.element.startsWith("0000")) {
                    //转换为带连字符的UDID格式
                    serial.element = serial.element.subSequence(0, 8)
                        .toString() + "-" + serial.element.subSequence(8, 24)
                }
                "next is checkIPhoneInfo(serial)  serial:${serial.element}".trace()
                LegoUtil.trace(
                    "page_usb", "usb_open_device",
                    "serial", serial.element,
                    "check_start_time",
                    System.currentTimeMillis().toString()
                )
                AppConfig.udid = serial.element
                // TrustStatusListener receives the holder itself, so it sees the formatted serial.
                iPhoneCheckDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(TrustStatusListener(serial))
                // Older trust subscriptions are disposed before the new one is added, so the list
                // holds at most this one afterwards.
                if (iPhoneSubscriptions.size > 0) {
                    iPhoneSubscriptions.let { disposeUsbSubscriptions() }
                }
                iPhoneSubscriptions.add(iPhoneCheckDisposable)
                "add.mTrustList:${iPhoneSubscriptions.size}".trace()
            } catch (e: Exception) {
                LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "启动muxd失败")
                e.printStackTrace()
            }
        } else {
            LegoUtil.trace("page_usb", "attached_next_step", "stepInfo", "isOpenServer == true")
        }
    }

    fun reportUpdateFailed(mIsFactoryVersion: Boolean) {
        if (mIsFactoryVersion) {
            LegoUtil.trace("page_usb", "usb_update_failed")
            ReportHelper.sendCheckResult("0", null, HunterConstants.TYPE_ON_UPDATE_FAILED)
        }
    }

    fun release(context: Context) {
        reset()
        QualityInspectionTools.cancelFuture()
        isNeedCallBack = false
        attachCount = 0
        permissionPollDisposable?.dispose()
        // The receiver must have been registered with this context, otherwise Android throws here.
        context.unregisterReceiver(usbReceiver)
    }

    fun disposeUsbSubscriptions() {
        var iterator = iPhoneSubscriptions.iterator()
        while (iterator.hasNext()) {
            // Null entries are skipped; the list accepts nulls.
            val disposable = iterator.next() ?: continue
            disposable.dispose()
        }
        iPhoneSubscriptions.clear()
    }

    fun disposeWifiSubscriptions() {
        var iterator = wifiSubscriptions.iterator()
        while (iterator.hasNext()) {
            val disposable = iterator.next() ?: continue
            disposable.dispose()
        }
        wifiSubscriptions.clear()
    }

    fun startWifiCheck() {
        "isStartWifiCheck: $isStartWifiCheck".trace()
        // The exit task runs at most once per startWifiService call, since the flag is cleared
        // here.
        if (isStartWifiCheck) {
            Thread(WifimuxdExitTask()).start()
            isStartWifiCheck = false
        }
    }

    fun activateDevice() {
        val udid = AppConfig.udid
        jumpActivation(udid)
    }

    /**
     * Leaves isNeedCallBack and the iPhone trust subscriptions as they are; release() clears the
     * callback flag as well.
     */
    fun reset() {
        attachCount = 0
        isOpenServer = false
        isUsbAttached = false
        cachedUuid = ""
        QualityInspectionTools.removeAllDispose()
        permissionPollDisposable?.dispose()
        disposeWifiSubscriptions()
    }

    /*指定品牌的设备直接请求权限，其他设备轮询请求*/
    fun supportedBrands(): Boolean {
        val brands: MutableList<String> = ArrayList()
        brands.add("Redmi")//小米
        brands.add("Xiaomi")//小米
        brands.add("samsung")//三星
        // Exact, case-sensitive match against Build.BRAND; listed brands get a direct permission
        // request, others the polling requester.
        return brands.contains(Build.BRAND)
    }
}
