/*
 * Saves the currently shown preview image into the DCIM/sampleshop folder once permission is
 * granted. It takes the image address from the current media, either a String or a PicInfoVo's pic
 * field, and chooses one of three routes. A network image with a valid local cache file is copied
 * from that file. A network image without one is fetched through Fresco using the URL from
 * ImageLoader.getSizedUrl(content, 800), and the result goes to ImageSaveSubscriber, which runs on
 * a ThreadExecutor. A non-empty local path is copied directly. Copies are started by passing a
 * LocalMediaView.SaveTask to startSave, and a refusal shows a save-failed toast.
 */
package app.preview.save;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaView;
import com.ralsavex.base.preview.PicInfoVo;

import java.io.File;
import java.util.Objects;

import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;
import app.common.text.StringBuilderHelper;
import app.lib.image.ImageLoader;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.permission.FunctionPermissionChecker;
import app.preview.util.ImageFileUtils;

public class SaveImageAction implements FunctionPermissionChecker.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 媒体View代理
     */
    public final LocalMediaView mediaView;

    /**
     * 保存结果提示
     */
    public final Activity activity;

    public SaveImageAction(LocalMediaView localMediaView, Activity ctx) {
        this.mediaView = localMediaView;
        this.activity = ctx;
    }

    @Override
    public void onAllowed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 876, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LocalMediaView view = this.mediaView;
        // Two nested PatchProxy checks, one static and one on the view, can each take over the
        // save; the built-in logic runs only when neither handles it.
        if (!PatchProxy.proxy(new Object[]{view}, null, LocalMediaView.changeQuickRedirect, true, 869, new Class[]{LocalMediaView.class}, Void.TYPE).isSupported) {
            Objects.requireNonNull(view);
            if (!PatchProxy.proxy(new Object[0], view, LocalMediaView.changeQuickRedirect, false, 852, new Class[0], Void.TYPE).isSupported) {
                // 取出当前媒体的图片地址
                String content;
                if (view.currentMedia.getContent() instanceof String) {
                    content = (String) view.currentMedia.getContent();
                } else if (view.currentMedia.getContent() instanceof PicInfoVo) {
                    content = ((PicInfoVo) view.currentMedia.getContent()).pic;
                } else {
                    // Any other content type is treated as an empty address.
                    content = "";
                }
                if (view.isNetworkUrl(content)) {
                    if (ImageLoader.getLocalPath(content) != null && ImageFileUtils.isValidFile(ImageLoader.getLocalPath(content))) {
                        // 已有本地缓存，直接复制到相册目录
                        String fileName = Math.abs(content.hashCode()) + ".png";
                        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        // If the public DCIM directory is unavailable, nothing is saved and no
                        // message is shown.
                        if (dcimDir != null) {
                            // Produces a path like <DCIM>/sampleshop/<hash>.png.
                            String targetPath = StringBuilderHelper.appendAll(new StringBuilder()
                                    .append(dcimDir.getAbsolutePath()).append("/sampleshop"),
                                    File.separator, fileName);
                            // SaveTask is an inner class of LocalMediaView, so it has to be
                            // created through this view instance.
                            LocalMediaView.SaveTask task = view.new SaveTask(null);
                            task.sourcePath = ImageLoader.getLocalPath(content);
                            task.targetPath = targetPath;
                            view.startSave(task);
                        }
                    } else if (!PatchProxy.proxy(new Object[]{content}, view, LocalMediaView.changeQuickRedirect, false,
                            854, new Class[]{String.class}, Void.TYPE).isSupported && view.isNetworkUrl(content)) {
                        // 无本地缓存，先下载图片
                        String url = ImageLoader.getSizedUrl(content, 800);
                        ImageRequest request = ImageRequest.fromUri(url);
                        // Decoding runs through Fresco's pipeline; its callbacks are delivered on
                        // a new thread created by ThreadExecutor.
                        Fresco.getImagePipeline().fetchDecodedImage(request, ServiceRegistry.getActivityResources())
                                .subscribe(new ImageSaveSubscriber(view, url), new ThreadExecutor(view));
                    }
                } else if (!LogUtil.isEmpty(content)) {
                    // 本地图片，直接复制到相册目录
                    String fileName = Math.abs(view.currentMedia.hashCode()) + ".png";
                    File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    if (dcimDir != null) {
                        String targetPath = StringBuilderHelper.appendAll(new StringBuilder()
                                .append(dcimDir.getAbsolutePath()).append("/sampleshop"),
                                File.separator, fileName);
                        LocalMediaView.SaveTask task = view.new SaveTask(null);
                        task.sourcePath = content;
                        task.targetPath = targetPath;
                        view.startSave(task);
                    }
                }
            }
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(activity == null) {
            ToastBuilder.make("保存失败", ToastStyle.ERROR).show();
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
