package f.k.p.h0.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The code formats a scan looks for when the page names none: QR codes first, then the bar codes
 * (product and industrial) and Data Matrix.
 */
public final class DecodeFormatManager {

    public static final List<BarcodeFormat> primaryFormats = Collections.unmodifiableList(
            Arrays.asList(BarcodeFormat.QR_CODE));

    public static final List<BarcodeFormat> secondaryFormats = Collections.unmodifiableList(Arrays.asList(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX));

    private DecodeFormatManager() {
    }
}
