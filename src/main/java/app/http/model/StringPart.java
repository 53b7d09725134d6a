package app.http.model;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * A text field of a multipart form: the value encoded in the given charset.
 */
public class StringPart extends MultipartPart {

	public final String fieldName;
	public final String mimeType;
	public final Charset charset;
	public final byte[] content;

	public StringPart(String fieldName, String value, String mimeType, Charset charset) throws UnsupportedEncodingException {
		if (fieldName == null || value == null) {
			throw new UnsupportedEncodingException("field name and value must not be null");
		}
		this.fieldName = fieldName;
		this.mimeType = mimeType;
		this.charset = charset == null ? Charset.forName("UTF-8") : charset;
		this.content = value.getBytes(this.charset.name());
	}

	@Override
	public long getLength() {
		return content.length;
	}

	@Override
	public String getFileName() {
		return null;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public Charset getCharset() {
		return charset;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}

	@Override
	public String getTransferEncoding() {
		return "8bit";
	}

	@Override
	public void writeTo(OutputStream outputStream) throws IOException {
		outputStream.write(content);
	}
}
