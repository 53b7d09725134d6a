/*
 * Carries the settings for one upload and decodes its response. getCharset reads the charset
 * parameter from the Content-Type header, and parseResponse uses it to turn the response bytes
 * into a string result.
 */
package app.http;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

@SuppressWarnings({"unchecked", "unused"})
public class UploadRequest<T>
{
    public interface Callback<T>
    {
    }

    public String url;
    public Callback callback;
    public Map<String, String> headers;
    public int retryCount = 3;
    public List<FileBody> fileParts; // 파일부분들
    public boolean multipart = false;
    public HttpEntity entity;
    public MultipartMode parser;

    // Only the parameters after the first ';' are checked, so "text/html; charset=ISO-8859-1"
    // gives "ISO-8859-1". A missing header or parameter gives defaultCharset. The match is
    // case-sensitive and headers must be non-null.
    public static String getCharset(Map<String, String> headers, String defaultCharset)
    {
        String contentType = headers.get("Content-Type");
        if (contentType != null)
        {
            String[] parts = contentType.split(";");
            for (int i = 1; i < parts.length; ++i)
            {
                String[] pair = parts[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset"))
                {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public UploadRequestResult<T> parseResponse(byte[] data, Map<String, String> headers)
    {
        String value;
        try
        {
            String charset = getCharset(headers, "UTF-8");
            String result = new String(data, charset);
            // The decoded text is kept only when a parser is set, and otherwise the value is null
            // with no error.
            value = parser == null ? null : result;
        }
        catch (Exception e)
        {
            // An unknown charset name makes the String constructor throw, and this turns it into a
            // failure result.
            return UploadRequestResult.failure(e);
        }
        return new UploadRequestResult(value, null);
    }
}
