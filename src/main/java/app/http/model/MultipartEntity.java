/*
 * Serialises a list of MultipartPart objects into a multipart body. writeTo emits, for each part
 * in list order, a dashes-and-boundary line, Content-Disposition, Content-Type and
 * Content-Transfer-Encoding headers, a blank line, the part content and a CRLF, then the closing
 * boundary line. The static helpers encode strings into ByteArrayBuffer and write them out; the
 * constant delimiters use the platform default charset while boundary and header text use the
 * entity's charset.
 */
package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

import app.text.StringUtils;

public class MultipartEntity {

	public static final Charset defaultCharset = Charset.defaultCharset();
	public static final ByteArrayBuffer dashes = encode(defaultCharset, "--");
	public static final ByteArrayBuffer colonSpace = encode(defaultCharset, ": ");
	public static final ByteArrayBuffer crlf = encode(defaultCharset, "\r\n");
	public final String boundary;
	public final Charset charset;
	public final List<MultipartPart>       parts;
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * @param subType not used
	 * @param charset Character set for encoding, the platform default if null
	 * @param boundary Boundary string between the parts
	 */
	public MultipartEntity(String subType, Charset charset, String boundary) {
		// A null charset falls back to the platform default; parts starts empty.
		this.charset = charset == null ? Charset.defaultCharset() : charset;
		this.boundary = boundary;
		this.parts = new ArrayList<>();
	}

	public static ByteArrayBuffer encode(Charset charset, String string) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charset, string}, null, changeQuickRedirect, true, 6188, new Class[]{Charset.class, String.class}, ByteArrayBuffer.class);
		if (proxy.isSupported) {
			return (ByteArrayBuffer) proxy.result;
		}
		// charset.encode returns a buffer whose backing array may be longer than the text, so only
		// the bytes from position for remaining are copied; "--" in UTF-8 gives a 2-byte buffer.
		ByteBuffer bytes = charset.encode(CharBuffer.wrap(string));
		ByteArrayBuffer bab = new ByteArrayBuffer(bytes.remaining());
		bab.append(bytes.array(), bytes.position(), bytes.remaining());
		return bab;
	}

	public static void writeString(String value, Charset charset, OutputStream outputStream) throws IOException {
		if (PatchProxy.proxy(new Object[]{value, charset, outputStream}, null, changeQuickRedirect, true, 6190, new Class[]{String.class, Charset.class, OutputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		writeBuffer(encode(charset, value), outputStream);
	}

	public static void writeBuffer(ByteArrayBuffer byteArrayBuffer, OutputStream outputStream) throws IOException {
		if (PatchProxy.proxy(new Object[]{byteArrayBuffer, outputStream}, null, changeQuickRedirect, true, 6189, new Class[]{ByteArrayBuffer.class, OutputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		outputStream.write(byteArrayBuffer.buffer(), 0, byteArrayBuffer.length());
	}

	public static void writeHeader(String name, String value, Charset charset, OutputStream outputStream) throws IOException {
		if (PatchProxy.proxy(new Object[]{name, value, charset, outputStream}, null, changeQuickRedirect, true, 6193, new Class[]{String.class, String.class, Charset.class, OutputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		// Writes name, then ": ", then value, then CRLF, e.g. Content-Transfer-Encoding: binary
		// followed by a line break.
		writeString(name, charset, outputStream);
		writeBuffer(colonSpace, outputStream);
		writeString(value, charset, outputStream);
		writeBuffer(crlf, outputStream);
	}

	public final void writeTo(OutputStream out, boolean writeContent) throws IOException {
		if (PatchProxy.proxy(new Object[]{out, new Byte(writeContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6195, new Class[]{OutputStream.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The boundary is encoded once and reused for every part and for the closing line.
		ByteArrayBuffer b = encode(charset, boundary);
		for (MultipartPart part : parts) {
			writeBuffer(dashes, out);
			writeBuffer(b, out);
			writeBuffer(crlf, out);
			PatchProxyResult dispositionProxy = PatchProxy.proxy(new Object[0], part, MultipartPart.changeQuickRedirect, false, 6182, new Class[0], String.class);
			String contentDisposition;
			if (dispositionProxy.isSupported) {
				contentDisposition = (String) dispositionProxy.result;
			} else {
				// For field avatar and file a.png this builds form-data; name="avatar";
				// filename="a.png", while a part whose getFileName is null gets no filename
				// attribute.
				StringBuilder builder = StringUtils.newBuilderWithString("form-data; name=\"");
				builder.append(part.getFieldName());
				builder.append("\"");
				if (part.getFileName() != null) {
					builder.append("; filename=\"");
					builder.append(part.getFileName());
					builder.append("\"");
				}
				contentDisposition = builder.toString();
			}
			writeHeader("Content-Disposition", contentDisposition, charset, out);
			PatchProxyResult typeProxy = PatchProxy.proxy(new Object[0], part, MultipartPart.changeQuickRedirect, false, 6183, new Class[0], String.class);
			String contentType;
			if (typeProxy.isSupported) {
				contentType = (String) typeProxy.result;
			} else {
				StringBuilder builder = new StringBuilder();
				// A FilePart with the default type and the inherited UTF-8 charset yields
				// application/octet-stream; charset=UTF-8.
				builder.append(part.getMimeType());
				if (part.getCharset() != null) {
					builder.append("; charset=");
					builder.append(part.getCharset().name());
				}
				contentType = builder.toString();
			}
			writeHeader("Content-Type", contentType, charset, out);
			writeHeader("Content-Transfer-Encoding", part.getTransferEncoding(), charset, out);
			// This CRLF leaves the blank line that ends the part headers before the content.
			writeBuffer(crlf, out);
			// With writeContent false only headers and delimiters are written, so the output is
			// the body minus every part's content.
			if (writeContent)
				part.writeTo(out);
			writeBuffer(crlf, out);
		}
		// The closing delimiter is two dashes, the boundary, two dashes and CRLF; with no parts it
		// is the only output.
		writeBuffer(dashes, out);
		writeBuffer(b, out);
		writeBuffer(dashes, out);
		writeBuffer(crlf, out);
	}
}
