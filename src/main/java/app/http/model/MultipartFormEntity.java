package app.http.model;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A multipart/form-data request body: the parts added, laid out by MultipartEntity between a
 * random boundary.
 */
public class MultipartFormEntity extends AbstractHttpEntity {

	public final MultipartEntity multipart;

	public MultipartFormEntity() {
		String boundary = UUID.randomUUID().toString().replace("-", "");
		this.multipart = new MultipartEntity("form-data", Charset.forName("UTF-8"), boundary);
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(MultipartPart part) {
		multipart.parts.add(part);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	/** Unknown (-1): file parts are read only while writing. */
	@Override
	public long getContentLength() {
		return -1;
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		multipart.writeTo(outstream, true);
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
