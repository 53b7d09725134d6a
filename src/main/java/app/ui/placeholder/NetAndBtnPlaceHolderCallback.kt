package app.ui.placeholder

import android.view.View
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallbacks

/**
 * Callback of a placeholder with a jump button: besides retries it is told of clicks on the button,
 * with the extra value the placeholder carries.
 */
interface NetAndBtnPlaceHolderCallback : PlaceHolderCallbacks {
    fun onBtnJumpClick(view: View, extra: Any?)
}
