/*
 * Writes a list of parts as a multipart/form-data body. For each part, in list order, it writes a
 * dash-boundary line, then the Content-Disposition, Content-Type and Content-Transfer-Encoding
 * header lines, then a blank line, then optionally the part's bytes, then a CRLF. After the last
 * part it writes the boundary between two pairs of dashes. Header text uses the writer's charset,
 * while the dash, colon and CRLF constants are encoded once with the platform default.
 */
package app.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

// multipart형식으로 형식화된 포스트 입력흐름에 format화하여 써넣는다.
public class MultipartWriter
{
    public final String boundary;
    public final List<ContentBody> parts;
    public final Charset charset;
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final ByteArrayBuffer TWO_DASHES = encodeBuffer(DEFAULT_CHARSET, "--");
    public static final ByteArrayBuffer COLON_SPACE = encodeBuffer(DEFAULT_CHARSET, ": ");
    public static final ByteArrayBuffer CRLF = encodeBuffer(DEFAULT_CHARSET, "\r\n");

    /**
     * A null charset falls back to the platform default, and subtype is not kept. parts starts
     * empty and must be filled before writeTo.
     */
    public MultipartWriter(String subtype, Charset charset, String boundary)
    {
        if (charset == null) charset = Charset.defaultCharset();
        this.charset = charset;
        this.boundary = boundary;

        this.parts = new ArrayList<>();
    }

    public static ByteArrayBuffer encodeBuffer(Charset charset, String data)
    {
        CharBuffer charBuffer = CharBuffer.wrap(data);
        ByteBuffer byteBuffer = charset.encode(charBuffer);
        // The encoder's backing array can be longer than its content, so only the remaining region
        // from position is copied.
        ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(byteBuffer.remaining());
        arrayBuffer.append(byteBuffer.array(), byteBuffer.position(), byteBuffer.remaining());
        return arrayBuffer;
    }

    public static void writeBuffer(ByteArrayBuffer buffer, OutputStream outputStream) throws IOException
    {
        outputStream.write(buffer.buffer(), 0, buffer.length());
    }

    /**
     * Writes one header line, for example "Content-Transfer-Encoding: binary\r\n".
     */
    public static void writeField(String field,
                                  String value,
                                  Charset charset,
                                  OutputStream outputStream) throws IOException
    {
        ByteArrayBuffer fieldBuffer = encodeBuffer(charset, field);
        outputStream.write(fieldBuffer.buffer(), 0, fieldBuffer.length());
        writeBuffer(COLON_SPACE, outputStream);
        ByteArrayBuffer valueBuffer = encodeBuffer(charset, value);
        outputStream.write(valueBuffer.buffer(), 0, valueBuffer.length());
        writeBuffer(CRLF, outputStream);
    }

    /**
     * If writeContent is false, each part still gets its boundary, headers and blank lines, but no
     * body bytes.
     */
    public final void writeTo(OutputStream outputStream, boolean writeContent) throws IOException
    {
        ByteArrayBuffer boundaryBuffer = encodeBuffer(charset, boundary);
        for (ContentBody contentBody : parts)
        {
            writeBuffer(TWO_DASHES, outputStream);
            outputStream.write(boundaryBuffer.buffer(), 0, boundaryBuffer.length());
            writeBuffer(CRLF, outputStream);
            {
                StringBuilder builder = new StringBuilder();
                builder.append("form-data");
                builder.append("; name=\"");
                builder.append(contentBody.getName()).append("\"");
                // Only parts that report a file name get a filename attribute, so TextBody parts
                // carry just the name.
                if (contentBody.getFileName() != null)
                {
                    builder.append("; filename=\"");
                    builder.append(contentBody.getFileName());
                    builder.append("\"");
                }
                writeField("Content-Disposition", builder.toString(), charset, outputStream);
            }
            // contentType
            {
                StringBuilder buffer = new StringBuilder();
                buffer.append(contentBody.getMimeType());
                // Every part's type gets "; charset=UTF-8", for example "application/octet-stream;
                // charset=UTF-8", whatever the writer's charset is.
                Charset contentCharset = Charset.forName("UTF-8");
                if (contentCharset != null)
                {
                    buffer.append("; charset=");
                    buffer.append(contentCharset.name());
                }
                writeField("Content-Type", buffer.toString(), charset, outputStream);
            }
            writeField("Content-Transfer-Encoding", contentBody.getTransferEncoding(), charset, outputStream);

            // The empty line separates this part's headers from its body.
            writeBuffer(CRLF, outputStream);

            if (writeContent)
            {
                contentBody.writeTo(outputStream);
            }
            // The CRLF ends the body so the next boundary starts on its own line.
            writeBuffer(CRLF, outputStream);
        }
        // The closing delimiter is "--boundary--\r\n", and with no parts it is the only line
        // written.
        writeBuffer(TWO_DASHES, outputStream);
        outputStream.write(boundaryBuffer.buffer(), 0, boundaryBuffer.length());
        writeBuffer(TWO_DASHES, outputStream);
        writeBuffer(CRLF, outputStream);
    }
}
