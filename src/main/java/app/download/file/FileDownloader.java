/*
 * Holds the parts of a file download: the Retrofit service, source URL, pending call, target file
 * and path, and worker thread. It also has two helpers, one that closes a stream without throwing
 * and one that tests whether a regular file exists at a path. Each helper first offers the call to
 * a patch hook registered in changeQuickRedirect and returns that result if the hook handles it.
 */
package app.download.file;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntertools.http.httputil.HttpService;
import com.ralsavex.huntertools.http.httputil.RetrofitUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class FileDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Evaluated once when the class loads, relative to the external storage root.
     */
    private static final String sFileDir = Environment.getExternalStorageDirectory() + "/DownloadFile";
    public HttpService service;
    public String url;
    public Call<ResponseBody> call;
    public File file;
    /** Local path the download is written to. */
    public String filePath;
    public Thread downloadThread;


    public FileDownloader() {
        if (service == null) {
            // Gets the shared API service from RetrofitUtils at construction time.
            service = RetrofitUtils.getServiceApi();
        }
    }

    /**
     * 关闭IO
     */
    public void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, this, changeQuickRedirect, false, 4926, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // A failed close is only logged, never rethrown to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param absolutePath 文件完整绝对路径
     * @return true:文件存在且是文件,false:不存在
     */
    public boolean fileExists(String absolutePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{absolutePath}, this, changeQuickRedirect, false, 4924, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isExist = false;
        // A null or empty path returns false without touching the file system.
        if (absolutePath != null && !absolutePath.isEmpty()) {
            File file = new File(absolutePath);
            boolean isExists = file.exists();
            boolean isFile = file.isFile();
            // Directories and missing paths both give false; only an existing regular file gives
            // true.
            isExist = file.isFile() && file.exists();
        }
        return isExist;
    }

}
