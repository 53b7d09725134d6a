package app.lottie.remote;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook of the remote Lottie asset loading ({@link RemoteAssetBinder}).
 */
public final class RemoteAssetPatch {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RemoteAssetPatch() {
    }
}
