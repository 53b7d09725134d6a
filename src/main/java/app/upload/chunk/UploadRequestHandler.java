/*
 * Lets callers decide how a chunk upload request is built and how its result is read.
 * ChunkUploadTask calls createRequest once per chunk, just before executing.
 */
package app.upload.chunk;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public interface UploadRequestHandler<T> {
    long queryUploadedBytes(String filePath, T request);

    T findChunkState(String filePath);

    /**
     * 创建请求
     */
    Request.Builder createRequest(Request.Builder builder, FileChunkRequestBody body, T param, String filePath, long rangeStart, long rangeEnd);

    String parseUploadResult(List<Response> responses, T input, String identifier);
}
