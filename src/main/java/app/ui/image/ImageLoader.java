package app.ui.image;

/**
 * 图片加载
 */
public class ImageLoader {

    /**
     * 图片下载结果：成功时为保存后的本地路径，失败时为异常
     */
    public interface DownloadCallback {
        void onSuccess(Object result);

        void onFailure(Exception e);
    }
}
