package app.http;

import java.io.IOException;
import java.io.OutputStream;

// multipart 요청의 한 부분(body)을 표현한다
public abstract class ContentBody
{
    public abstract long getContentLength();

    /**
     * Null for a part that is not a file; MultipartWriter then writes no filename.
     */
    public abstract String getFileName();

    public abstract String getMimeType();

    public abstract String getName();

    public abstract String getTransferEncoding();

    public abstract void writeTo(OutputStream outStream) throws IOException;
}
