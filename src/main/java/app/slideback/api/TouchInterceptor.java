/*
 * Decides, one motion event at a time, whether a touch is intercepted. The nested holder carries
 * only a patch hook field.
 */
package app.slideback.api;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;

public interface TouchInterceptor {

    boolean interceptTouch(MotionEvent ev);

    class TouchInterceptorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

    }
}
