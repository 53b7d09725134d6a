/*
 * Empty marker type. FileChunkRequestBody casts its listener to
 * ChunkUploadTask.ChunkProgressListener.
 */
package app.upload.chunk;

public interface RequestProgressListener {
}
