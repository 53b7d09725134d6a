/*
 * Rx action that takes an image path string and opens ClipImageActivity for it, passing the
 * fragment's draftId as an extra and the parsed path as the intent's data URI. Paths that the
 * string helper reports as empty are ignored. The activity is started for result with request code
 * 1, so the clipped image comes back through the fragment's host activity.
 */
package app.imei.fragment.listener;

import lib.common.util.helper.AppHelper;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.business.check.activity.ClipImageActivity;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment;

import app.base.prefs.ServiceRegistry;

import rx.functions.Action1;

public class ImagePathClipAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraImeiFragment fragment;

    public ImagePathClipAction(CameraImeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3083, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        String path = (String) value;
        // There are two PatchProxy checks at entry: 3083 covers the raw Object call and 3082 the
        // typed String call, and if either one is handled the call ends without opening anything.
        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3082, new Class[]{String.class},
                void.class).isSupported && !AppHelper.getStringUtil().isEmpty(path, true)) {
            // getActivity() returns null once the fragment is detached, and the activity null
            // check below then skips the launch.
            FragmentActivity activity = this.fragment.getActivity();
            Uri uri = Uri.parse(path);
            String draftId = this.fragment.draftId;
            // Opens the clip screen for the picked image
            if (!PatchProxy.proxy(new Object[]{activity, uri, draftId}, null, ClipImageActivity.changeQuickRedirect, true,
                    2522, new Class[]{FragmentActivity.class, Uri.class, String.class}, void.class).isSupported
                    && activity != null) {
                // This builds the clip intent in the same way as ClipImageActivity's starter. If a
                // redirect handles it, that redirect supplies the Intent. Otherwise the Intent is
                // built here with the activity class, the draftId extra and the URI as data.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, uri, draftId}, null,
                        ClipImageActivity.changeQuickRedirect, true, 2523,
                        new Class[]{FragmentActivity.class, Uri.class, String.class}, Intent.class);
                Intent intent;
                if (result.isSupported) {
                    intent = (Intent) result.result;
                } else {
                    intent = new Intent();
                    intent.setClass(activity, ClipImageActivity.class);
                    intent.putExtra("draftId", draftId);
                    intent.setData(uri);
                }
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
