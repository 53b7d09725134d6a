/*
 * Runnable that shows a long toast on its MainActivity telling the user the request timed out and
 * to replug the data cable, unless the redirect handles the call first.
 */
package app.bootstrap;

import android.widget.Toast;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.MainActivity;

import java.util.Objects;

public final class TimeoutToastRunnable implements Runnable {

    public final MainActivity activity;

    public TimeoutToastRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A null activity fails here with NullPointerException, before the redirect check or any
        // toast.
        Objects.requireNonNull(activity);
        if (PatchProxy.proxy(new Object[0], activity, MainActivity.changeQuickRedirect, false, 2470, new Class[0], 
            Void.TYPE)
            .isSupported) {
            return;
        }
        Toast.makeText(activity, "请求超时，请重新插拔数据线", Toast.LENGTH_LONG).show();
    }

}
