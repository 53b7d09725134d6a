/*
 * Payload posted to the transfer service's handler, holding listeners, download or upload models,
 * a state, an error and an int what code. ChunkDownloadTask fills only what, listeners and
 * chunkDownloadModel, so the remaining fields keep their null or zero defaults there.
 */
package app.download.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import java.util.List;

public class TransferMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<DownloadListener2> listeners;

    public LaunchDownloadModel launchDownloadModel;

    public ChunkDownloadModel chunkDownloadModel;

    public int what;

    public int state;

    public Exception error;

    public List<ListenerHolder> chunks;

    public LaunchUploadModel launchUploadModel;

    public ChunkUploadModel chunkUploadModel;

}
