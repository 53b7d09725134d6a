package lib.common.media.image;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片地址处理
 */
public class ImageLoader {

    private static final String PIC_HOST = "staticfiles.example";
    private static final String CDN_HOST = "imgcdn.example";

    /**
     * Turns a stored picture path into a full picture url: a relative path gets the picture host,
     * old picture hosts are rewritten, and the quality parameter is appended once. Size 0 keeps the
     * original size. Empty input gives "".
     */
    public static String formatUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("img." + CDN_HOST)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://pic1." + PIC_HOST + "/images/" + url;
            } else if (!url.contains(PIC_HOST)) {
                url = url.replaceFirst("((altpic)|(pic))[1-9]\\.imgcdn\\.example", "pic1." + PIC_HOST);
            }
        }
        // 质量参数只追加一次
        if ((url.contains(PIC_HOST) || url.contains(CDN_HOST)) && !url.contains("t=5&qa=")) {
            url = (!url.contains("?") ? url + "?" : url + "&") + "t=5&qa=" + 90;
        }
        return url;
    }

    /**
     * The picture urls (formatted as above) of a "|"-separated list of stored picture paths.
     */
    public static java.util.List<String> convertImageUrls(String pics, int size) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        if (!TextUtils.isEmpty(pics)) {
            for (String pic : pics.split("\\|")) {
                if (!pic.isEmpty()) {
                    urls.add(formatUrl(pic, size));
                }
            }
        }
        return urls;
    }

    /**
     * Shows the picture of the url (formatted as above) in the view; an empty url clears it.
     */
    public static void display(SimpleDraweeView view, String url) {
        String full = formatUrl(url, 0);
        view.setImageURI(TextUtils.isEmpty(full) ? null : Uri.parse(full));
    }

    /**
     * Shows the local file where there is one, else the picture of the url (as display does).
     */
    public static void displayImage(SimpleDraweeView view, String localPath, String url) {
        if (!TextUtils.isEmpty(localPath) && new java.io.File(localPath).exists()) {
            view.setImageURI(Uri.fromFile(new java.io.File(localPath)));
        } else {
            display(view, url);
        }
    }

    /**
     * Width and height of the local picture file, read from its header only; {0, 0} when it
     * cannot be read.
     */
    public static int[] getImageSize(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!TextUtils.isEmpty(path)) {
            android.graphics.BitmapFactory.decodeFile(path, options);
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The file in the image disk cache that holds the picture of url (formatted as above), or null
     * while it has not been downloaded.
     */
    public static String getLocalPath(String url) {
        String full = formatUrl(url, 0);
        if (TextUtils.isEmpty(full) || !Fresco.hasBeenInitialized()) {
            return null;
        }
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(full), null));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile().getAbsolutePath() : null;
    }
}
