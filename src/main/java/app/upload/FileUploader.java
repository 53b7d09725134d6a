/*
 * Uploads one file as a multipart request. It wraps the path in a FileBody under the given key,
 * copies ids into the request headers, sends the request through LogUtil.sendRequest and reports
 * the outcome to the caller's ResultCallback. It returns true in every case, so only the callback
 * tells success from failure.
 */
package app.upload;

import app.http.FileBody;
import app.http.MultipartMode;
import app.http.UploadRequestResult;
import app.http.UploadRequest;
import app.log.Logger2;
import app.http.task.ResultCallback;
import app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileUploader extends UploadHandler
{

    @Override
    public boolean upload(String urlStr, String key, String filePath, Map<String, String> map, Map<String, String> ids, ResultCallback callback)
    {
        UploadRequest<String> request = new UploadRequest<>();
        request.url = urlStr;
        // A new request starts with null headers and file parts, so both are created here.
        if (request.headers == null)
        {
            request.headers = new HashMap<>();
        }
        File file = new File(filePath);
        FileBody fileBody = new FileBody(key, file);
        if (request.fileParts == null)
        {
            request.fileParts = new ArrayList<>();
        }
        request.fileParts.add(fileBody);
        request.multipart = true;

        if (request.headers == null) request.headers = new HashMap<>();
        if (ids != null)
        {
            // Entries in ids are sent as request headers, and they replace any header with the
            // same name.
            request.headers.putAll(ids);
        }

        // A parser has to be set, because parseResponse returns a null value when there is none.
        request.parser = new MultipartMode();

        request.callback = new UploadRequest.Callback<String>()
        {
        };

        UploadRequestResult result = LogUtil.sendRequest(request);
        if (result.error == null)
        {
            Logger2.debug("HttpUtils", "@@ network Request success");
            // callback hears true only when the response body is exactly "true".
            if (request.callback != null && callback != null)
                callback.onResult(result.value != null && "true".equals(result.value), (String) result.value);
        }
        else
        {
            // On an error the callback gets false and an empty string.
            Logger2.error(result.error, "HttpUtils", "@@ network Request");
            if (request.callback != null && callback != null)
                callback.onResult(false, "");
        }
        return true;
    }
}
