/*
 * Static helpers for the still-image decoding path: loadScaledBitmap reads a file with
 * power-of-two subsampling, bitmapToYuv turns the bitmap's ARGB pixels into a YUV byte buffer and
 * recycles the bitmap, and decodeYuv binarizes the buffer's luminance and decodes it with the
 * caller's reader. DecodeHandler chains them in that order.
 */
package f.k.p.h0.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import f.k.p.h0.camera.YuvLuminanceSource;

@NBSInstrumented
public class ImageDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static Result decodeYuv(byte[] yuv, int width, int height, MultiFormatReader reader) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yuv, width, height, reader}, null, changeQuickRedirect, true, 13208, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, MultiFormatReader.class}, Result.class);
        if (proxyResult.isSupported) {
            return (Result) proxyResult.result;
        }
        Result result = null;

        try {
            // The luminance source spans the whole frame, with zero offsets and the crop equal to
            // the full size.
            YuvLuminanceSource source = new YuvLuminanceSource(yuv, width, height, 0, 0, width, height);
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
        }

        // A ReaderException yields null; other exceptions propagate to the caller.
        return result;
    }

    @Nullable
    public static Bitmap loadScaledBitmap(String path, int imageWidth, int imageHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, imageWidth, imageHeight}, null, changeQuickRedirect, true, 13206, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only reads the image size, so no pixels are allocated yet.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            int imageHeight2 = options.outHeight;
            int imageWidth2 = options.outWidth;
            int scale = 1;
            if (imageHeight2 > imageHeight || imageWidth2 > imageWidth) {
                int halfHeight = imageHeight2 / 2;

                // Doubles scale while both halved sides divided by scale still exceed the targets;
                // for a 2000 by 1500 image and 512 by 512, scale 1 compares 750 and 1000, both
                // larger, so scale becomes 2; at 2, 375 is not larger, so inSampleSize is 2 and
                // the bitmap decodes near 1000 by 750.
                for (int halfWidth = imageWidth2 / 2; halfHeight / scale > imageHeight && halfWidth / scale > imageWidth; scale *= 2) {
                }
            }

            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        }
    }

    public static byte[] bitmapToYuv(int width, int height, Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{width, height, bitmap}, null, changeQuickRedirect, true, 13204, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            int frameSize = width * height;
            int[] rgb = new int[frameSize];
            bitmap.getPixels(rgb, 0, width, 0, 0, width, height);
            // Odd sides are rounded up to even so the buffer holds width2*height2 luminance bytes
            // plus half as many chroma bytes; for 5 by 3 that is 6*4 = 24 plus 12, 36 bytes.
            int width2 = width % 2 == 0 ? width : width + 1;
            int height2 = height % 2 == 0 ? height : height + 1;
            int yuvSize = width2 * height2;
            byte[] yuv = new byte[yuvSize * 3 / 2];
            encodeYUV420P(yuv, rgb, width, height);
            // The bitmap is recycled here, so callers must not use it after this call.
            bitmap.recycle();
            return yuv;
        }
    }

    // Converts RGB pixels to a Y plane followed by interleaved V/U samples, one pair per 2x2 block
    private static void encodeYUV420P(byte[] yuv420p, int[] argb, int width, int height) {
        if (!PatchProxy.proxy(new Object[]{yuv420p, argb, width, height}, null, changeQuickRedirect, true, 13205, new Class[]{byte[].class, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int frameSize = width * height;
            int yIndex = 0;
            // Chroma pairs start right after width*height luminance bytes, the unpadded frame
            // size.
            int uvIndex = frameSize;
            int pixelIndex = 0;

            int p;
            int r;
            int column;
            for (int j = 0; j < height; ++j) {
                for (column = 0; column < width; ++column) {
                    p = argb[pixelIndex++];
                    // The masks pick the red, green and blue bytes of each ARGB int; alpha is
                    // ignored.
                    r = (p & 16711680) >> 16;
                    int g = (p & '\uff00') >> 8;
                    int b = p & 255;
                    // Each channel uses integer weights scaled by 256, adds 128 to round before
                    // shifting right by 8, then offsets and clamps to 0..255.
                    int y = Math.max(0, Math.min((r * 66 + g * 129 + b * 25 + 128 >> 8) + 16, 255));
                    int u = Math.max(0, Math.min((r * -38 - g * 74 + b * 112 + 128 >> 8) + 128, 255));
                    int v = Math.max(0, Math.min((r * 112 - g * 94 - b * 18 + 128 >> 8) + 128, 255));
                    yuv420p[yIndex++] = (byte) y;
                    // Only pixels on even rows and even columns write a chroma pair, so a 5 by 3
                    // image writes 3*2 = 6 pairs, 12 bytes.
                    if (j % 2 == 0 && column % 2 == 0) {
                        yuv420p[uvIndex++] = (byte) v;
                        yuv420p[uvIndex++] = (byte) u;
                    }
                }
            }

        }
    }
}
