package app.ui.placeholder

import android.view.View
import androidx.annotation.RawRes

/**
 * What one placeholder state shows: a Lottie animation (from [animationUrl], else the raw
 * resource [animationRes], 0 for none), a title, a message and up to two buttons. An empty text
 * hides its view.
 */
class PlaceHolderStateModel @JvmOverloads constructor(
    @RawRes var animationRes: Int = 0,
    var animationUrl: String? = null,
    var title: String? = null,
    var message: String? = null,
    var positiveText: String? = null,
    var positiveClickListener: View.OnClickListener? = null,
    var negativeText: String? = null,
    var negativeClickListener: View.OnClickListener? = null,
)
