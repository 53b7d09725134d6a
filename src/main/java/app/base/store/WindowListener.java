/*
 * Receives window tokens and view attach or detach events, and hides the soft keyboard by token or
 * by view.
 */
package app.base.store;

import android.os.IBinder;
import android.view.View;

@Deprecated
public interface WindowListener {

    void onWindowToken(IBinder token);

    void onViewAttached(View v);

    void onViewDetached(View v);

    void hideSoftInput(IBinder windowToken);

    void hideKeyboard(View view);
}
