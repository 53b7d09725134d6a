package app.download.file;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a downloaded body into the downloader's file, telling the listener the start, the
 * progress in percent and then the saved path, or the error text.
 */
public class DownloadResponseCallback implements Callback<ResponseBody> {

    private final FileDownloader downloader;
    private final FileDownloadListener listener;

    public DownloadResponseCallback(FileDownloader downloader, FileDownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null || downloader.file == null) {
            listener.onError("网络错误！");
            return;
        }
        listener.onStart();
        InputStream input = null;
        OutputStream output = null;
        try {
            long total = body.contentLength();
            long written = 0;
            input = body.byteStream();
            output = new FileOutputStream(downloader.file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    listener.onProgress((int) (written * 100 / total));
                }
            }
            output.flush();
        } catch (Exception e) {
            listener.onError(e.getMessage());
            return;
        } finally {
            downloader.closeQuietly(input);
            downloader.closeQuietly(output);
        }
        listener.onSuccess(downloader.filePath);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onError(t.getMessage());
    }
}
