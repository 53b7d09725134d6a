/*
 * Streams one inclusive byte range of a file as an OkHttp request body, starting uploadedOffset
 * bytes into the range, in reads of at most bufferSize bytes. Progress goes to the listener, which
 * is cast to ChunkUploadTask.ChunkProgressListener.
 */
package app.upload.chunk;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class FileChunkRequestBody extends RequestBody {
	public static ChangeQuickRedirect changeQuickRedirect;
	public int rangeStart;
	public int rangeEnd;
	public static MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");
	public RequestProgressListener listener;
	public File file;

	public int uploadedOffset;
	//上传buffer大小
	public int bufferSize = 2 * 1024;


	/**
	 * 分块上传
	 * @param file   待上传的文件
	 * @param rangeStart  分块开始字节数
	 * @param rangeEnd    分块结束字节数
	 * @param uploadedOffset  已经上传的字节数
	 * @param listener  上传进度回调
	 */
	public FileChunkRequestBody(File file, int rangeStart, int rangeEnd, int uploadedOffset, RequestProgressListener listener) {
		this.file = file;
		this.listener = listener;
		this.rangeStart = rangeStart;
		// An end of 0 means the range runs up to the file length.
		this.rangeEnd = (rangeEnd == 0) ? (int)file.length() : rangeEnd;
		this.uploadedOffset = uploadedOffset;
	}

	@Nullable
	@Override
	public MediaType contentType() {
		return MULTIPART_MEDIA_TYPE;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		if(PatchProxy.proxy(new Object[]{sink}, this, this.changeQuickRedirect, false, 6023, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
			return;
		}

		RandomAccessFile accessFile = null;
		try {
			long rangeSize = rangeEnd - rangeStart;
			long progress = uploadedOffset;
			byte[] buffer = new byte[bufferSize];
			accessFile = new RandomAccessFile(file, "r");
			// Resumes by skipping the bytes already sent within this range.
			accessFile.seek((long) rangeStart + uploadedOffset);

			while(true) {
				// Reads a full buffer, or only what remains of the inclusive range. For range
				// 0–4999 with offset 0, the reads are 2048, 2048 and 904 bytes.
				int len = rangeEnd - rangeStart + 1 - progress < bufferSize ? accessFile.read(buffer, 0, (int)((long) rangeEnd - (long)rangeStart + 1L - progress)) : accessFile.read(buffer, 0, bufferSize);
				//文件已读到末尾，没有更多数据
				if(len == -1) {
					break;
				}
				sink.write(buffer, 0, len);
				sink.flush();
				progress += len;

				if(listener != null) {
					((ChunkUploadTask.ChunkProgressListener) listener).onProgress(progress, rangeSize);
				}

				if(rangeEnd - rangeStart + 1 - progress <= 0L) {
					break;
				}
			}
			// A final report of rangeSize out of rangeSize is always sent, even after an early end
			// of file.
			if(listener != null) {
				((ChunkUploadTask.ChunkProgressListener) listener).onProgress(rangeSize, rangeSize);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closed on every path. A failure to close is printed, not thrown.
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
