package app.imei.util;

import android.media.ExifInterface;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.LogUtil;

/**
 * Writes the shooting details of a saved photo into its EXIF block: place, time, device, size,
 * altitude, direction and the app that took it. Negative sizes are left out; a file that is not a
 * JPEG is only logged.
 */
public final class ImageStatReporter {
    private final String path;

    private ImageStatReporter(String path) {
        this.path = path;
    }

    public static ImageStatReporter create(String path) {
        return new ImageStatReporter(path);
    }

    public void report(double latitude, double longitude, long timeMillis, String make, String model,
                       String software, int width, int height, double altitude, double direction,
                       String artist) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(latitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(timeMillis)));
            exif.setAttribute(ExifInterface.TAG_MAKE, make);
            exif.setAttribute(ExifInterface.TAG_MODEL, model);
            exif.setAttribute(ExifInterface.TAG_SOFTWARE, software);
            if (width >= 0) {
                exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
            }
            if (height >= 0) {
                exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
            }
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.round(Math.abs(altitude) * 100) + "/100");
            exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, altitude < 0 ? "1" : "0");
            exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, Math.round(direction * 100) + "/100");
            exif.setAttribute(ExifInterface.TAG_ARTIST, artist);
            exif.saveAttributes();
        } catch (IOException | RuntimeException e) {
            LogUtil.log(30, "image stats not written to " + path + ": " + e);
        }
    }

    /** Degrees as the EXIF rational triple degrees/1,minutes/1,seconds/1000. */
    private static String toDms(double value) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        int minutes = (int) ((abs - degrees) * 60);
        long millis = Math.round(((abs - degrees) * 60 - minutes) * 60 * 1000);
        return degrees + "/1," + minutes + "/1," + millis + "/1000";
    }
}
