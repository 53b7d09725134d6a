package app.module.web.container.resource.generated

import com.ralsavex.huntersopentandard.R

/**
 * View ids of the web container's title bars, dialogs and error view.
 */
object ToolbarIds {
    @JvmField
    val bottom_selected_item_sub_text = R.id.bottom_selected_item_sub_text

    @JvmField
    val bottom_selected_item_text = R.id.bottom_selected_item_text

    @JvmField
    val error_close = R.id.error_close

    @JvmField
    val error_message = R.id.error_message

    @JvmField
    val error_reload = R.id.error_reload

    @JvmField
    val error_widget = R.id.error_widget

    @JvmField
    val inner_titlebar_back_btn = R.id.inner_titlebar_back_btn

    @JvmField
    val inner_titlebar_back_layout = R.id.inner_titlebar_back_layout

    @JvmField
    val inner_titlebar_btn_row_old = R.id.inner_titlebar_btn_row_old

    @JvmField
    val inner_titlebar_btn_row_old_left_btn = R.id.inner_titlebar_btn_row_old_left_btn

    @JvmField
    val inner_titlebar_btn_row_old_right_btn = R.id.inner_titlebar_btn_row_old_right_btn

    @JvmField
    val inner_titlebar_button_container = R.id.inner_titlebar_button_container

    @JvmField
    val inner_titlebar_close_btn = R.id.inner_titlebar_close_btn

    @JvmField
    val menu_action_lv = R.id.menu_action_lv

    @JvmField
    val menu_module_cancel_btn = R.id.menu_module_cancel_btn

    @JvmField
    val titlebar_back_btn = R.id.titlebar_back_btn

    @JvmField
    val titlebar_btn_row_old = R.id.titlebar_btn_row_old

    @JvmField
    val titlebar_btn_row_old_left_btn = R.id.titlebar_btn_row_old_left_btn

    @JvmField
    val titlebar_btn_row_old_right_btn = R.id.titlebar_btn_row_old_right_btn

    @JvmField
    val titlebar_button_container = R.id.titlebar_button_container

    @JvmField
    val titlebar_close_btn = R.id.titlebar_close_btn

    @JvmField
    val titlebar_title = R.id.titlebar_title

    @JvmField
    val webcontainer_dialog_btn_middle_divider = R.id.webcontainer_dialog_btn_middle_divider

    @JvmField
    val webcontainer_dialog_close_btn = R.id.webcontainer_dialog_close_btn

    @JvmField
    val webcontainer_dialog_content_text = R.id.webcontainer_dialog_content_text

    @JvmField
    val webcontainer_dialog_operate_one_btn = R.id.webcontainer_dialog_operate_one_btn

    @JvmField
    val webcontainer_dialog_operate_two_btn = R.id.webcontainer_dialog_operate_two_btn

    @JvmField
    val webcontainer_dialog_part_line = R.id.webcontainer_dialog_part_line

    @JvmField
    val webcontainer_dialog_title_text = R.id.webcontainer_dialog_title_text
}
