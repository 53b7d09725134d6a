/*
 * Base class for whole-download callbacks, each given the launch download model. Every method has
 * an empty body, so subclasses override only the events they need; onError also receives the
 * exception and an int type code.
 */
package app.download.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

public abstract class DownloadListener2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开始下载任务
     */
    public void onStart(LaunchDownloadModel downloadModel){}

    /**
     * 暂停下载任务
     */
    public void onPause(LaunchDownloadModel downloadModel){}

    /**
     * 下载成功
     */
    public void onComplete(LaunchDownloadModel downloadModel){}

    /**
     * 下载出错
     */
    public void onError(LaunchDownloadModel downloadModel, Exception e,int type){}
}
