package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A part of a multipart form submission.
 */
public abstract class MultipartPart {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Length of the part's data.
	 */
	public abstract long getLength();

	/**
	 * Will be null if a fileName isn't defined.
	 * @return the file name given to the content.
	 */
	public abstract String getFileName();

	public abstract String getMimeType();

	/**
	 * Defaults to UTF-8 unless overridden. MultipartEntity appends any non-null value as the
	 * charset parameter of Content-Type, binary parts included.
	 */
	public Charset getCharset() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6184, new Class[0], Charset.class);
		if (proxy.isSupported) {
			return (Charset) proxy.result;
		}
		return Charset.forName("UTF-8");
	}

	public abstract String getFieldName();

	public abstract String getTransferEncoding();

	/**
	 * Writes the part to a stream.
	 * @param outputStream The stream to write data to.
	 * @throws IOException if an error occurs writing data to the stream.
	 */
	public abstract void writeTo(OutputStream outputStream) throws IOException;
}
