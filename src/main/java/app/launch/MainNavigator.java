/*
 * Moves the user from the current activity to MainActivity and reports the move on the event bus.
 * The caller's own intent is reused when it exists, so its data and extras carry over into
 * MainActivity; the calling activity is then finished. A null activity still posts the event but
 * opens nothing. The launch presenter and both countdown callbacks end here.
 */
package app.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import app.event.EventBusUtils;
import app.launch.registry.EventRegistryImpl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.MainActivity;

import java.util.HashSet;

public class MainNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        new HashSet<>();
    }

    public static void openMain(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, null}, null, changeQuickRedirect, true, 4333, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted before the null check, so subscribers are told even when no navigation follows.
        EventBusUtils.post(new EventRegistryImpl());
        if (activity != null) {
            // The incoming intent is reused so that its data and extras reach MainActivity; only
            // its component is changed.
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.setComponent(new ComponentName(activity, MainActivity.class));
            } else {
                // Fallback when the activity has no intent: a plain intent with no extras.
                intent = new Intent(activity, MainActivity.class);
            }
            if (!TextUtils.isEmpty(null)) {
                intent.putExtra("KEY_FOR_JUMP_URL", (String) null);
            }
            activity.startActivity(intent);
            // Finishing after the start takes the calling screen off the back stack, so Back from
            // main does not return to it.
            activity.finish();
        }
    }
}
