/*
 * Wraps a file on disk as one multipart form part: the constructor records the field and the file
 * and takes the file's own name, MultipartEntity reads the name, type and transfer encoding for
 * the part headers, and writeTo then copies the file bytes into the body.
 */
package app.http.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends MultipartPart {

	/**
	 * 参数名
	 */
	public String fieldName;
	/**
	 * 文件名
	 */
	public String fileName;
	/**
	 * 文件资源
	 */
	public File file;
	/**
	 * 文件类型
	 */
	public String mimeType = "application/octet-stream";

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * @param formParamName 参数名
	 * @param value         文件资源
	 */
	public FilePart(String formParamName, File value) {
		this.fieldName = formParamName;
		this.fileName = null;
		this.file = value;
		// No file name or mime type is given: keep the default type and use the file's own name
		if (!TextUtils.isEmpty(null)) {
			this.mimeType = null;
		}

		// fileName was just set to null, so the file's own name is always used; a null file throws
		// NullPointerException here.
		if (TextUtils.isEmpty(fileName))
			this.fileName = value.getName();
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public long getLength() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6187, new Class[0], Long.TYPE);
		if (proxy.isSupported) {
			return ((Long) proxy.result).longValue();
		}
		// A null file counts as zero bytes.
		return file != null ? file.length() : 0;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		// A supported PatchProxy result replaces the whole copy.
		if (PatchProxy.proxy(new Object[]{outstream}, this, changeQuickRedirect, false, 6186, new Class[]{OutputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		if (outstream == null) {
			throw new IllegalArgumentException(
					"Output stream may not be null");
		}
		InputStream is = null;
		// With no file nothing is written and the stream is not flushed.
		if (file != null) {
			is = new FileInputStream(file);
			try {
				// Copies in 4096-byte chunks until read returns -1, so a file of 10000 bytes takes
				// three writes of 4096, 4096 and 1808 bytes.
				byte[] tmp = new byte[4096];
				int l;
				while ((l = is.read(tmp)) != -1) {
					outstream.write(tmp, 0, l);
				}
				outstream.flush();
			} finally {
				try {
					is.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public String getTransferEncoding() {
		return "binary";
	}

}
