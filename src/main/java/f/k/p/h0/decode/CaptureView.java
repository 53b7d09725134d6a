/*
 * Declares the screen-side operations of the scanner: its activity, crop area, viewfinder, a
 * handler for results and callbacks for decode outcomes.
 */
package f.k.p.h0.decode;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.ralsavex.uilib.zxing.ViewfinderView;

public interface CaptureView {
    FragmentActivity getActivity();

    Rect getCropRect(Point point);

    /**
     * DecodeHandler sends every outcome message to this handler.
     */
    Handler getHandler();

    ViewfinderView getViewfinderView();

    boolean isScanning();

    void startActivity(Intent intent);

    void drawViewfinder();

    void handleDecode(Result result);

    void handleDecodeResult(Result result);
}
