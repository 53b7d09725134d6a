/*
 * Handler callback that moves the QR finder's scan line. Each message copies the view's scanY into
 * scanLineY and then invalidates the view, so the next draw shows the line at the new position. A
 * patch on QRCodeFinderView1 can take over this step.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.business.media.scan.QRCodeFinderView1;

public final class FinderRefreshCallback implements Handler.Callback {
    public final QRCodeFinderView1 view;

    public final boolean handleMessage(Message message) {
        QRCodeFinderView1 finderView = this.view;
        // The view is passed as the target with its own redirect slot and id 3944, so a patch on
        // the view class decides the result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, finderView, QRCodeFinderView1.changeQuickRedirect, false, 3944, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The copy happens before invalidate, so the redraw already sees the new line position.
        finderView.scanLineY = finderView.scanY;
        finderView.invalidate();
        // Returning true marks the message as handled, so the Handler does not also run its own
        // handleMessage.
        return true;
    }

    public FinderRefreshCallback(QRCodeFinderView1 view) {
        this.view = view;
    }
}
