package com.ralsavex.uilib.zzplaceholder;

/**
 * Told when the user asks a placeholder to retry, with the state it showed.
 */
public interface PlaceHolderCallbacks {
    void onRetry(IPlaceHolderLayout.State state);
}
