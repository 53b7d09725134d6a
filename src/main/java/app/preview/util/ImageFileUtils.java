package app.preview.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * File checks of the picture preview.
 */
public class ImageFileUtils {

    /**
     * Whether path is a file that decodes as a picture (its size is read, not its pixels).
     */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Whether path names an existing file.
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Frees the decoded pictures held in memory, before a video takes the memory.
     */
    public static void clearCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
