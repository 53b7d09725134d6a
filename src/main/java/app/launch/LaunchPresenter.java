/*
 * Runs the launch screen. handleLaunch first sends the user to the main activity through
 * MainNavigator, then passes the launch activity's intent to WebLaunchHandler. The presenter keeps
 * the LaunchActivity it was built with. It reads a tag from the saved bundle, or else the intent's
 * data, but stores neither.
 */
package app.launch;

import android.app.Activity;
import android.os.Bundle;

import app.routing.WebLaunchHandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;

public class LaunchPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose intent is read and which openMain later finishes.
     */
    public final LaunchActivity activity;

    public LaunchPresenter(LaunchActivity launchActivity) {
        toString();
        this.activity = launchActivity;
    }

    public void handleLaunch(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4335, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A saved bundle takes priority over the intent; the intent is read only when there is no
        // bundle.
        if (bundle != null) {
            bundle.getString("UNIQUE_TAG");
        } else if (this.activity.getIntent() != null) {
            this.activity.getIntent().getData();
        }
        // openMain sets the component of this activity's own intent to MainActivity, then starts
        // it and finishes this activity.
        MainNavigator.openMain(this.activity, null);
        WebLaunchHandler webLaunchHandler = WebLaunchHandler.INSTANCE;
        Activity launchActivity = this.activity;
        // getIntent returns the same object that openMain changed when it was non-null, so the
        // handler receives an intent that already targets MainActivity.
        webLaunchHandler.launchWebUrl(launchActivity, launchActivity.getIntent());
    }
}
