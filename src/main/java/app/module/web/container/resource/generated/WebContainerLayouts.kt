package app.module.web.container.resource.generated

import com.ralsavex.huntersopentandard.R

/**
 * Layouts of the web container.
 */
object WebContainerLayouts {
    @JvmField
    val webcontainer_dialog_bottom_select_menu = R.layout.webcontainer_dialog_bottom_select_menu

    @JvmField
    val webcontainer_dialog_common = R.layout.webcontainer_dialog_common

    @JvmField
    val webcontainer_error_widget = R.layout.webcontainer_error_widget

    @JvmField
    val webcontainer_item_bottom_selected_dialog = R.layout.webcontainer_item_bottom_selected_dialog

    @JvmField
    val webcontainer_layout_inner_titlebar = R.layout.webcontainer_layout_inner_titlebar

    @JvmField
    val webcontainer_layout_titlebar = R.layout.webcontainer_layout_titlebar
}
