package app.module.web.container.resource.generated

import com.ralsavex.huntersopentandard.R

/**
 * Styles of the web container.
 */
object WebContainerStyles {
    @JvmField
    val webcontainer_base_dialog_theme = R.style.webcontainer_base_dialog_theme
}
