/*
 * Holds a text form field as a multipart part. The constructor encodes the text into bytes once,
 * and both the length and writeTo work from that array.
 */
package app.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class TextBody extends ContentBody
{
    public final Charset charset;
    public final byte[] bytes;
    public final String name;
    public final String mimeType;

    public TextBody(String name, String text, String mimeType, Charset charset) throws UnsupportedEncodingException
    {
        super();
        // Both text and name must be non-null, while mimeType may be null.
        if (text == null || name == null)
            throw new IllegalArgumentException("Text may not be null");
        this.name = name;
        if (charset == null) charset = Charset.defaultCharset();
        this.charset = charset;
        this.mimeType = mimeType;
        // Encoding by charset name can throw UnsupportedEncodingException, which the constructor
        // declares.
        this.bytes = text.getBytes(charset.name());
    }

    @Override
    public long getContentLength()
    {
        return bytes.length;
    }

    @Override
    public String getFileName()
    {
        // A null file name keeps the filename attribute out of the Content-Disposition header.
        return null;
    }

    @Override
    public String getMimeType()
    {
        return mimeType;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getTransferEncoding()
    {
        return "8bit";
    }

    // 바이트배열의 자료를 읽어 출력흐름 outstream에 기록한다
    @Override
    public void writeTo(OutputStream outstream) throws IOException
    {
        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
        byte[] tmp = new byte[4096];
        int l;
        // A 10000-byte text goes out as writes of 4096, 4096 and 1808 bytes.
        while ((l = inStream.read(tmp)) != -1)
        {
            outstream.write(tmp, 0, l);
        }
        outstream.flush();
    }
}
