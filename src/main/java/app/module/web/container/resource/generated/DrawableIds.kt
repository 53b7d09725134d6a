package app.module.web.container.resource.generated

import com.ralsavex.huntersopentandard.R

/**
 * Drawables of the web container.
 */
object DrawableIds {
    @JvmField
    val webcontainer_dialog_bottom_button_background = R.drawable.webcontainer_dialog_bottom_button_background
}
