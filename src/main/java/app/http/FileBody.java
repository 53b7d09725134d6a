/*
 * Represents one file as a multipart part. The constructor fixes the part name, a generic binary
 * MIME type and the file's own name as the filename. writeTo copies the file's bytes in 4096-byte
 * chunks into the stream the multipart writer passes in.
 */
package app.http;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

// 파일body를 표현하는것
public class FileBody extends ContentBody
{
    public File file;
    public String name;
    public String mimeType;
    public String fileName;

    public FileBody(String name, File file)
    {
        super();
        this.name = name;
        this.fileName = null;
        this.file = file;
        // This is the default type sent in this part's Content-Type header.
        this.mimeType = "application/octet-stream";
        if (!TextUtils.isEmpty(null))
        {
            this.mimeType = null;
        }
        // fileName was set to null just above, so this branch always runs and /data/photo.jpg
        // gives "photo.jpg". It calls getName, so file must be non-null here.
        if (TextUtils.isEmpty(this.fileName))
        {
            this.fileName = file.getName();
        }
    }

    @Override
    public long getContentLength()
    {
        // The length is read from disk at call time, and a null file reports 0.
        return file != null ? file.length() : 0;
    }

    @Override
    public String getFileName()
    {
        return fileName;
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

    // 파일로부터 자료를 읽어 출력흐름 outStream에 기록한다
    @Override
    public void writeTo(OutputStream outStream) throws IOException
    {
        if (file != null)
        {
            FileInputStream fileInputStream = new FileInputStream(file);
            try
            {
                byte[] bytes = new byte[4096];
                int l;
                while ((l = fileInputStream.read(bytes)) != -1)
                {
                    outStream.write(bytes, 0, l);
                }
                // The flush sends every copied byte on before the writer appends the part's
                // closing CRLF.
                outStream.flush();
            }
            finally
            {
                // A failure to close is swallowed so it cannot replace an exception thrown by the
                // copy loop.
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    @Override
    public String getTransferEncoding()
    {
        return "binary";
    }
}
