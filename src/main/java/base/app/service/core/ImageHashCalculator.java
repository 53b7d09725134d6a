package base.app.service.core;

import com.meituan.robust.ChangeQuickRedirect;

import app.util.LogUtil;

/**
 * State of a perceptual hash (pHash) of a picture over a 32x32 cosine transform: the transform's
 * scale factors, and logging of each step and the time it took.
 */
public class ImageHashCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImageHashCalculator";
    public static final int SIZE = 32;

    /** DCT scale factor per row/column: 1/sqrt(2) for the direct-current term, 1 for the rest. */
    public final double[] coefficients = new double[SIZE];

    public ImageHashCalculator() {
        coefficients[0] = 1 / Math.sqrt(2.0);
        for (int i = 1; i < SIZE; i++) {
            coefficients[i] = 1.0;
        }
    }

    /** Logs how long the step has taken since start (milliseconds). */
    public void logTime(String step, long start) {
        log(step, "cost=" + (System.currentTimeMillis() - start) + "ms");
    }

    public void log(String label, String value) {
        LogUtil.log(TAG + " " + label + value);
    }
}
