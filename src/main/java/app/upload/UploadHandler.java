/*
 * Contract for sending the file at filePath under key to urlStr, with the outcome reported through
 * callback.
 */
package app.upload;

import app.http.task.ResultCallback;

import java.util.Map;

public abstract class UploadHandler
{
    public abstract boolean upload(String urlStr, String key, String filePath, Map<String, String> map, Map<String, String> ids, ResultCallback callback);
}
