package app.ui.placeholder

import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallbacks

/**
 * A page's side of its placeholder: a retry asked from the placeholder arrives in
 * [onPlaceHolderRetry].
 */
interface PlaceHolderCallback : PlaceHolderCallbacks {

    fun onPlaceHolderRetry(state: IPlaceHolderLayout.State?)

    override fun onRetry(state: IPlaceHolderLayout.State?) {
        onPlaceHolderRetry(state)
    }
}
