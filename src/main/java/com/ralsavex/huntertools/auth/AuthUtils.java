/*
 * Copies bundled assets into app storage, requests a device authorization string from a remote
 * service and records the outcome, starts an app install over the USB manager, and shares a cached
 * apk over Bluetooth. Outcomes flow to three shared places: UsbMgrUtils.instance receives the
 * authorization string and status, LegoUtil.trace logs events keyed by AppConfig.imei and udid,
 * and the static QualityInspectionTools.mInstallListener, when set, receives JSON built by
 * ReportHelper. setAuthStr is the gate in front of getAuthOne, whose reply arrives later on an
 * OkHttp callback. Every public method first lets PatchProxy hand the call to a hot-fix patch.
 */
package com.ralsavex.huntertools.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralsavex.huntertools.QualityInspectionTools;
import com.ralsavex.huntertools.lego.LegoUtil;
import com.ralsavex.huntertools.utils.UsbMgrUtils;

import app.text.StringUtils;
import app.hunter.report.ReportHelper;
import app.usb.AppConfig;
import app.hunter.tools.usb.JsonUtils;
import app.usb.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AuthUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These codes go out as param_auth_type in failure traces; getAuthOne sends
     * TYPE_FAILED_INTERFACE for network or JSON errors and TYPE_DATA_EMPTY when the body or its
     * text is empty.
     */
    private static final String TYPE_DATA_EMPTY = "3";
    private static final String TYPE_FAILED_INTERFACE = "1";
    private static final String TYPE_STRING_TO_BASE64_FAILED = "2";

    /**
     * Copies assets/web/fileName into the cache directory and returns whether the cache file is
     * usable. An existing file over 10 bytes counts as already copied and is kept; a file of 10
     * bytes or fewer is overwritten from the asset, so a 4-byte leftover from an interrupted copy
     * is replaced. Returns false on IOException or when the file cannot be created.
     */
    public boolean copyAssetAndWrite(String fileName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, context}, this, changeQuickRedirect, false, 4899, new Class[]{String.class, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                if (!outFile.createNewFile()) {
                    return false;
                }
            } else if (outFile.length() > 10) {
                return true;
            }
            InputStream is = context.getAssets().open("web/" + fileName);
            FileOutputStream os = new FileOutputStream(outFile);
            byte[] buff = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while (true) {
                int nRead = is.read(buff);
                if (nRead == -1) {
                    break;
                }
                os.write(buff, 0, nRead);
            }
            os.flush();
            is.close();
            os.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the asset named by pathConfig.name to baseDir/subDir under the external
     * "huntertools" folder. The copy happens only when the target is missing or empty. On
     * IOException the install listener, if set, receives an install failure.
     */
    public void copyIPA(Context context, String ipaName) {
        if (PatchProxy.proxy(new Object[]{context, ipaName}, this, changeQuickRedirect, false, 4896, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        context.getExternalFilesDir(null).getAbsolutePath();
        // Target directory is the external files directory plus /huntertools; getExternalFilesDir
        // returns null when external storage is unavailable, and getAbsolutePath on it then throws
        // NullPointerException.
        PathConfig pathConfig = new PathConfig(context, ipaName, StringUtils.appendTwoStrings(new StringBuilder().append(context.getExternalFilesDir(null).getAbsolutePath()), File.separator, "huntertools"));
        // A second PatchProxy check, keyed on the new PathConfig, lets a patch take over the copy
        // after the target path is built.
        if (PatchProxy.proxy(new Object[0], pathConfig, PathConfig.changeQuickRedirect, false, 5050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Opening the asset comes first, so a missing asset throws IOException and goes to the
            // catch block even when the target file already exists.
            InputStream ins = pathConfig.context.getResources().getAssets().open(pathConfig.name);
            File file2 = new File(pathConfig.directory + "/" + pathConfig.name);
            // An existing non-empty target is left untouched, so a changed asset is not copied
            // again.
            if (!file2.exists() || file2.length() == 0) {
                File dir = new File(pathConfig.directory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(pathConfig.directory + "/" + pathConfig.name);
                byte[] buffer = new byte[1024];
                while (true) {
                    int byteCount = ins.read(buffer);
                    // The loop ends when read returns 0 or -1; the streams are flushed and closed
                    // there, and then the method returns.
                    if (byteCount > 0) {
                        fos.write(buffer, 0, byteCount);
                    } else {
                        fos.flush();
                        fos.close();
                        ins.close();
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // The listener gets an install failure whose JSON carries code "-1," and a message
            // asking for the file to be present in the assets folder.
            if (QualityInspectionTools.mInstallListener != null) {
                QualityInspectionTools.mInstallListener.onInstallFailed(ReportHelper.INSTANCE.buildCheckResultJson("-1,", "", "请确认安装文件已存在app/src/main/assets文件夹"));
            }
            e.getMessage();
            String exceptionMsg = "IOException:" + e;
            e.printStackTrace();
        }
    }

    /**
     * Posts authStr as a form field with 30-second connect, write and read timeouts. The URL ends
     * with authType followed by the Base64 of the udid. The reply is handled asynchronously on
     * OkHttp's callback thread, so the method returns before any result is stored.
     */
    public void getAuthOne(String authStr, String authType, String udid) {
        if (PatchProxy.proxy(new Object[]{authStr, authType, udid}, this, changeQuickRedirect, false, 4895, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        // builder is non-null and declared as OkHttpClient.Builder, so the
        // NBSOkHttp3Instrumentation.builderInit branch always supplies the client.
        OkHttpClient okHttpClient = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
        FormBody requestBody = new FormBody.Builder().add("authStr", authStr).build();
        Request getRequest = new Request.Builder().addHeader("content-type", "application/x-www-form-urlencoded").url(StringUtils.newBuilderTwoStrings("https://auth.example/api/get_", authType).append(stringToBase64(udid)).toString()).post(requestBody).build();
        okHttpClient.newCall(getRequest).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4901, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                LegoUtil.trace("page_api", "action_auth_failed", "imei", AppConfig.imei.toString(), "udid", udid.toString(), "param_auth_type", AuthUtils.TYPE_FAILED_INTERFACE);
                UsbMgrUtils.instance.SetAuthorizedStr("", -1004);
                if (QualityInspectionTools.mInstallListener != null) {
                    AuthUtils.this.authFailedLego("-1004");
                    QualityInspectionTools.mInstallListener.onAuthFailed(ReportHelper.INSTANCE.buildCheckResultJson("1002", udid, StringUtils.newBuilderWithString("授权失败～ UDID：").append(udid).toString()));
                }
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4902, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each branch of onResponse ends by passing SetAuthorizedStr either respData with
                // status 0 or an empty string with -1004.
                if (response.body() != null) {
                    String result = null;
                    try {
                        // If reading the body fails, result stays null, so after this catch the
                        // empty-text branch below runs as well.
                        result = response.body().string();
                    } catch (IOException e) {
                        if (QualityInspectionTools.mInstallListener != null) {
                            LegoUtil.trace("page_api", "action_auth_failed", "imei", AppConfig.imei.toString(), "udid", udid.toString());
                            AuthUtils.this.authFailedLego("-1004");
                            QualityInspectionTools.mInstallListener.onAuthFailed(ReportHelper.INSTANCE.buildCheckResultJson("1002", udid, StringUtils.newBuilderWithString("授权失败～ UDID：").append(udid).toString()));
                        }
                        UsbMgrUtils.instance.SetAuthorizedStr("", -1004);
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // The body must be a JSON object with a respData field; non-JSON text
                            // or a missing field throws into the catch below. Example:
                            // {"respData":"xyz"} stores "xyz" with status 0.
                            String respData = new JSONObject(result).getString("respData");
                            LegoUtil.trace("page_api", "action_auth_success", "imei", AppConfig.imei.toString(), "udid", udid.toString(), "param_auth_result", respData);
                            UsbMgrUtils.instance.SetAuthorizedStr(respData, 0);
                        } catch (Exception e2) {
                            String errorMsg = "e:" + e2;
                            UsbMgrUtils.instance.SetAuthorizedStr("", -1004);
                            LegoUtil.trace("page_api", "action_auth_failed", "imei", AppConfig.imei.toString(), "udid", udid.toString(), "param_auth_type", AuthUtils.TYPE_FAILED_INTERFACE);
                            if (QualityInspectionTools.mInstallListener != null) {
                                AuthUtils.this.authFailedLego("-1004");
                                QualityInspectionTools.mInstallListener.onAuthFailed(ReportHelper.INSTANCE.buildCheckResultJson("1002", udid, StringUtils.newBuilderWithString("授权失败～ UDID：").append(udid).toString()));
                            }
                            e2.printStackTrace();
                        }
                    } else {
                        // Empty body text is traced as TYPE_DATA_EMPTY, not TYPE_FAILED_INTERFACE.
                        LegoUtil.trace("page_api", "action_auth_failed", "imei", AppConfig.imei.toString(), "udid", udid.toString(), "param_auth_type", AuthUtils.TYPE_DATA_EMPTY);
                        if (QualityInspectionTools.mInstallListener != null) {
                            AuthUtils.this.authFailedLego("-1004");
                            QualityInspectionTools.mInstallListener.onAuthFailed(ReportHelper.INSTANCE.buildCheckResultJson("1002", udid, StringUtils.newBuilderWithString("授权失败～ UDID：").append(udid).toString()));
                        }
                        UsbMgrUtils.instance.SetAuthorizedStr("", -1004);
                    }
                } else {
                    // A null body takes the same path as empty text.
                    LegoUtil.trace("page_api", "action_auth_failed", "imei", AppConfig.imei.toString(), "udid", udid.toString(), "param_auth_type", AuthUtils.TYPE_DATA_EMPTY);
                    if (QualityInspectionTools.mInstallListener != null) {
                        AuthUtils.this.authFailedLego("-1004");
                        QualityInspectionTools.mInstallListener.onAuthFailed(ReportHelper.INSTANCE.buildCheckResultJson("1002", udid, StringUtils.newBuilderWithString("授权失败～ UDID：").append(udid).toString()));
                    }
                    UsbMgrUtils.instance.SetAuthorizedStr("", -1004);
                }
            }
        });
    }

    /**
     * Base64-encodes the udid's UTF-8 bytes for the URL path; a null udid throws
     * NullPointerException. setAuthStr filters out null and empty udids, but direct calls to
     * getAuthOne are not filtered.
     */
    private String stringToBase64(String udid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{udid}, this, changeQuickRedirect, false, 4892, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Base64Utils.encode(udid.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * First reports authorization success, tracing it and sending onAuthComplete with code "1001".
     * Then, if ipaPath is non-empty, it sends an installapp request through UsbMgrUtils. The
     * request body carries AppConfig.path, and ipaPath is only tested for emptiness. Returns 0
     * only when the reply is JSON with Code 0, so {"Code":0} gives 0 while {"Code":3}, {} or
     * non-JSON gives -1.
     */
    public int installAppStart(String ipaPath, String udid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ipaPath, udid}, this, changeQuickRedirect, false, 4898, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The trace uses AppConfig.udid, while the listener message uses the udid argument.
        LegoUtil.trace("page_api", "action_auth_success", "imei", AppConfig.imei.toString(), "udid", AppConfig.udid.toString(), "param_auth_type", "2");
        if (QualityInspectionTools.mInstallListener != null) {
            QualityInspectionTools.mInstallListener.onAuthComplete(ReportHelper.INSTANCE.buildCheckResultJson("1001", "", "授权成功～ UDID：" + udid));
        }
        if (TextUtils.isEmpty(ipaPath)) {
            LegoUtil.trace("page_install_ipa", "install_str_null", "imei", AppConfig.imei.toString(), "udid", AppConfig.udid.toString());
            return -1;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("path", AppConfig.path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If AppConfig.path is null, org.json's put leaves the key out and the text is "{}".
        String rawJson = object.toString();
        // Converts the request text through JsonUtils unless a hot-fix patch supplies the result
        PatchProxyResult convertResult = PatchProxy.proxy(new Object[]{rawJson}, null, JsonUtils.changeQuickRedirect, true, 5060, new Class[]{String.class}, String.class);
        String json;
        if (convertResult.isSupported) {
            json = (String) convertResult.result;
        } else if (rawJson == null) {
            json = null;
        } else {
            try {
                // The writer is sized to the input length only as a starting capacity. An
                // IOException from JsonUtils.write is rethrown unchecked, so it reaches the caller
                // of installAppStart instead of producing -1.
                StringWriter writer = new StringWriter(rawJson.length());
                JsonUtils.write(writer, rawJson);
                json = writer.toString();
            } catch (IOException e) {
                throw new RuntimeException();
            }
        }
        String response = UsbMgrUtils.instance.goAppActionRequest("", "installapp", "Android", json, "");
        try {
            JSONObject jsStr = new JSONObject(response);
            if (!jsStr.has("Code")) {
                return -1;
            }
            // Any Code other than 0 counts as failure; a non-integer Code throws JSONException and
            // also returns -1.
            int deviceType = jsStr.getInt("Code");
            if (deviceType != 0) {
                return -1;
            }
            return 0;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Only authType "1" or "2" with a non-empty udid starts a request. Any other input returns
     * silently with no trace, no listener callback and no change to the stored authorization.
     */
    public void setAuthStr(String authStr, String authType, String udid) {
        if (PatchProxy.proxy(new Object[]{authStr, authType, udid}, this, changeQuickRedirect, false, 4897, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (("1".equals(authType) || "2".equals(authType)) && !TextUtils.isEmpty(udid)) {
            getAuthOne(authStr, authType, udid);
        }
    }

    public void turnBleActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4900, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The apk must already be in the cache directory, for example copied there by
        // copyAssetAndWrite. getUriForFile throws IllegalArgumentException unless the
        // <package>.fileprovider authority is declared with a path that covers the cache
        // directory.
        File file = new File(context.getCacheDir(), "updoorcheck_1.0.9_2022.04.15_11.49_release.apk");
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("*/*");
        // The intent names the system Bluetooth sharing activity directly and skips the chooser;
        // if that component is absent, startActivity throws ActivityNotFoundException.
        shareIntent.setComponent(new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity"));
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        // Grants the receiver read access to the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // startActivity requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    /**
     * Traces a failure with a fixed auth type of "2" and the AppConfig imei and udid. getAuthOne
     * calls it only when a listener is registered, passing "-1004".
     */
    private void authFailedLego(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4893, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LegoUtil.trace("page_api", "action_auth_failed", "param_auth_result", result, "imei", AppConfig.imei.toString(), "udid", AppConfig.udid.toString(), "param_auth_type", "2");
    }
}
