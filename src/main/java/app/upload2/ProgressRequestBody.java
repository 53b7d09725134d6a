/*
 * Wraps another request body so that an upload reports its progress. The content type and length
 * come from the delegate. writeTo routes the delegate's bytes through a CountingSink, which calls
 * listener.update after each chunk reaches the real sink.
 */
package app.upload2;

import com.ralsavex.huntersopentandard.business.check.util.upload.ImageUploader;

import java.io.IOException;

import app.util.LogUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    /** 实际的待包装请求体 */
    public RequestBody delegate;

    /** 进度回调接口 */
    public ProgressListener listener;

    /**
     * Length cached by contentLength. A value of 0 means it has not been fetched yet, so a
     * delegate whose length is 0 is asked again on every call.
     */
    public long cachedLength;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /** 重写调用实际的请求体的contentType */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /** 重写调用实际的请求体的contentLength */
    @Override
    public long contentLength() {
        try {
            if (cachedLength == 0) {
                cachedLength = delegate.contentLength();
            }
            return cachedLength;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the delegate's contentLength throws; -1 is OkHttp's value for an
        // unknown length.
        return -1;
    }

    /** 重写进行写入 */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes whatever the buffer still holds into CountingSink; without it the tail
        // of the body would be neither sent nor counted.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            long written = bytesWritten;
            long totalLength = contentLength();
            // Example: a 1000-byte body written as 600 and then 400 bytes gives the listener
            // (1000, 400, false) and then (1000, 0, true).
            listener.update(totalLength, totalLength - written, written >= totalLength);
        }
    }

    /** 进度回调接口 */
    public interface ProgressListener {
        void update(long totalBytes, long remainingBytes, boolean done);
    }
}
