/*
 * Supplies certificate PEM text by choosing between a copy bundled in the app's assets and a copy
 * stored on disk after download, taking the disk copy only when its stored version compares newer.
 * Both copies pass through FileEncrypt: the bundled asset is always decoded, the disk copy is
 * decoded unless it already starts with PEM armor, and new content is encoded before it is
 * written. A PemRequest registered through init is told which version ended up in use on every
 * loadPem call. Its savePem writes new content on an IO thread and then records the version in
 * prefs, where the next loadPem reads it back.
 */
package com.ralsavex.module.qtoken;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.qtoken.encrypt.FileEncrypt;

import app.util.LogUtil;
import app.base.prefs.ServiceRegistry;
import app.info.locator.AppContext;
import lib.common.util.helper.FileHelper;
import app.info.locator.ServiceLocator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description : 获取和加载msa证书
 */
public class MsaPemHelper {

    /**
     * Prefs key holding the version of the downloaded certificate; savePem writes it and loadPem
     * reads it, with "" as the default when nothing has been saved.
     */
    private static final String KEY_PEM_VERSION = "key_oaid_pem_version";
    /**
     * File name of the downloaded certificate inside the directory from getPemDir, shared by the
     * read path and the write path.
     */
    private static final String KEY_PEM_CONTENT_FILE_NAME = "oaid_cert_pem_content";
    /**
     * Stays null until init is called, and then loadPem skips the version check.
     */
    @Nullable
    private static PemRequest sRequest;
    public static ChangeQuickRedirect changeQuickRedirect;


    @NonNull
    public static String loadPem(Context context) {
        // If PatchProxy reports the call as supported, its result is returned and the body below
        // never runs; each method in this class follows the same pattern.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6830, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String httpPemVersion = ServiceLocator.prefs.getString(KEY_PEM_VERSION, "");
        // The embedded version sits in an asset named after the package, so for package "a.b" it
        // is "a.b.cert.version"; a missing asset gives "".
        String embPemVersion = loadPemFromAssetFile(context, context.getApplicationContext().getPackageName() + ".cert.version");
        LogUtil.debugFormat("MsaPemHelper loadPem: httpPemVersion=%s embeddedPemVersion=%s", httpPemVersion, embPemVersion);
        String result;
        String usedVersion;
        // Compared as numbers, part by part: "10" is newer than "9". An empty stored version never
        // wins over a non-empty embedded one.
        if (ServiceRegistry.getFileOperations().compareVersions(httpPemVersion, embPemVersion) > 0) {
            // http版本更新
            result = loadHttpPem();
            // A newer stored version does not guarantee the file is readable, so a null or empty
            // read falls back to the asset, and the version reported is the embedded one.
            if (result == null || result.isEmpty()) {
                // 尝试内置版本
                result = loadEmbeddedPem(context);
                LogUtil.info("MsaPemHelper loadPem: useHttpPem fail, downgrade to useEmbeddedPem");
                usedVersion = embPemVersion;
            } else {
                LogUtil.info("MsaPemHelper loadPem: useHttpPem");
                usedVersion = httpPemVersion;
            }
        } else {
            LogUtil.info("MsaPemHelper loadPem: useEmbeddedPem");
            result = loadEmbeddedPem(context);
            usedVersion = embPemVersion;
        }

        // The field is copied into a local once, so the null check and the call act on the same
        // instance even if init runs again at the same time.
        PemRequest request = sRequest;
        if (request != null) {
            // This runs on the thread that called loadPem, after the certificate has been chosen,
            // and it receives "" when the chosen source had no version.
            request.checkPem(usedVersion);
        }
        return result;
    }


    @NonNull
    private static String loadEmbeddedPem(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6833, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String encodePem;
        // Reads the "<package>.cert.pem" asset and always decodes it, so the asset must hold
        // encoded text rather than raw PEM.
        String pem = loadPemFromAssetFile(context, context.getApplicationContext().getPackageName() + ".cert.pem");
        encodePem = FileEncrypt.INSTANCE.decode(pem);
        return encodePem;
    }


    @Nullable
    private static String loadHttpPem() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6831, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String pem = null;
        try {
            String pemPath = ((AppContext) ServiceLocator.appContext).getPemDir();
            File file = new File(pemPath, KEY_PEM_CONTENT_FILE_NAME);

            // Any exception while reading is logged and leaves pem null, and an empty file also
            // leaves it null, so loadPem treats both cases as a failure.
            byte[] bytes = ServiceLocator.fileHelper.readBytes(file);
            if (bytes != null && bytes.length > 0) {
                pem = new String(bytes);
            }
        } catch (Exception e) {
            LogUtil.error("loadHttpPem Exception", e);
        }
        // Text that begins with "-----" is already PEM armor and is returned as read; anything
        // else is taken to be encoded content.
        if (pem != null && !pem.startsWith("-----")) {
            pem = FileEncrypt.INSTANCE.decode(pem);
        }
        return pem;
    }


    private static boolean saveHttpPem(@NonNull String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 6832, new Class[]{String.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        String pemPath = ((AppContext) ServiceLocator.appContext).getPemDir();
        File file = new File(pemPath, KEY_PEM_CONTENT_FILE_NAME);

        String encodePem = FileEncrypt.INSTANCE.encode(content);
        FileHelper fileHelper = ServiceLocator.fileHelper;
        // If the target file cannot be ensured, the method returns false before any encoding is
        // written.
        if (!fileHelper.ensureFile(file)) {
            return false;
        }
        byte[] bytes = encodePem.getBytes();
        boolean isWriteOk;
        // The write goes through FileHelper's proxy entry first, and the inline loop below only
        // runs when that entry is not supported.
        PatchProxyResult writeResult = PatchProxy.proxy(new Object[]{file, bytes, false}, fileHelper, FileHelper.changeQuickRedirect, false, 5507, new Class[]{File.class, byte[].class, boolean.class}, boolean.class);
        if (writeResult.isSupported) {
            isWriteOk = (Boolean) writeResult.result;
        } else {
            // 覆盖写入文件，写入字节数与内容长度一致才算成功
            BufferedOutputStream output = null;
            ByteArrayInputStream byteInput = null;
            BufferedInputStream input = null;
            try {
                if (!file.exists()) {
                    fileHelper.ensureFile(file);
                }
                int total = 0;
                // Opening with append set to false truncates any earlier certificate; if the file
                // is still missing, nothing is written and total stays 0.
                if (file.exists()) {
                    output = new BufferedOutputStream(new FileOutputStream(file, false), 8192);
                    byteInput = new ByteArrayInputStream(bytes);
                    input = new BufferedInputStream(byteInput, 8192);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer, 0, 8192)) != -1) {
                        output.write(buffer, 0, read);
                        total += read;
                    }
                    output.flush();
                }
                // Success means every byte passed through the loop; for example, 3000 bytes are
                // read as one 3000-byte chunk, so total is 3000 and the result is true.
                isWriteOk = bytes.length == total;
            } catch (IOException e) {
                e.printStackTrace();
                isWriteOk = false;
            } finally {
                // The streams are closed in the finally block, so they close on both success and
                // IOException, and a failure while closing is only printed.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (byteInput != null) {
                        byteInput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.debug("FileUtil --> writeBytesToFileSync file = " + file
                    + ", bytes.length = " + (bytes == null ? 0 : bytes.length)
                    + ", isAppend = " + false + ",isWriteOk = " + isWriteOk);
        }
        return isWriteOk;
    }


    @NonNull
    private static String loadPemFromAssetFile(Context context, String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 6834, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            AssetManager asset = context.getAssets();
            InputStream input = asset.open(path);
            BufferedReader bReader = new BufferedReader(new InputStreamReader(input));
            StringBuilder sBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators, so each line is rejoined with '\n' and CRLF input
            // comes out as LF.
            while ((line = bReader.readLine()) != null) {
                sBuilder.append(line);
                sBuilder.append('\n');
            }
            if (sBuilder.length() > 0) {
                // Removes the newline added after the last line, so the result never ends with
                // '\n' and an empty asset yields "".
                sBuilder.deleteCharAt(sBuilder.length() - 1);
            }
            return sBuilder.toString();
        } catch (IOException e) {
            LogUtil.error("MSA loadPemFromAssetFile failed", e);
        }
        // Reached only on IOException, such as a missing asset, and gives callers "" instead of
        // null.
        return "";
    }

    /**
     * 版本检测请求
     */
    @Keep
    public abstract static class PemRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 实现该接口，注意使用IO线程
         *
         * @param pemVersion 当前pem的版本号，如果为空证明从未加载，需要检测更新
         */
        public abstract void checkPem(@Nullable String pemVersion);

        /**
         * 保存http恢复的证书内容及版本号
         */
        public void savePem(@NonNull String version, @NonNull String content) {
            if (PatchProxy.proxy(new Object[]{version, content}, this, changeQuickRedirect, false, 6836, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtil.debugFormat("MsaPemHelper saveHttpPem=%s", version);
            // The emitted "" is only a trigger; map ignores it and writes the captured content on
            // the IO scheduler.
            Observable.just("")
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, Boolean>() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Boolean call(String pemContent) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pemContent}, this, changeQuickRedirect, false, 6839, new Class[]{String.class}, Boolean.class);
                            if (patchProxyResult.isSupported) {
                                return (Boolean) patchProxyResult.result;
                            }
                            return saveHttpPem(content);
                        }

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Boolean saved) {
                            if (PatchProxy.proxy(new Object[]{saved}, this, changeQuickRedirect, false, 6837, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs on the main thread after the IO write has finished, so the
                            // version becomes visible to loadPem only once the write attempt is
                            // over.
                            ServiceLocator.prefs.putString(KEY_PEM_VERSION, version);
                        }

                    });
        }
    }


    /**
     * 需要实现该方法，提供证书请求
     *
     * @param request PemRequest
     */
    public static void init(@NonNull PemRequest request) {
        // A later call replaces the earlier request, because only one request is kept.
        sRequest = request;
    }
}
