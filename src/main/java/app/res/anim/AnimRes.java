/*
 * Holds named int constants, one per animation name, with values rising in the alphabetical order
 * of the names. The class has no state and no methods.
 */
package app.res.anim;

public final class AnimRes {
	/**
	 * These static final fields are set from literals, so they are constant variables. The
	 * compiler copies each value into its uses, so a changed value reaches only code recompiled
	 * against this class.
	 */
	public static final int abc_fade_in = 0x7f010000;
	public static final int abc_fade_out = 0x7f010001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static final int abc_popup_enter = 0x7f010003;
	public static final int abc_popup_exit = 0x7f010004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static final int abc_slide_in_bottom = 0x7f010006;
	public static final int abc_slide_in_top = 0x7f010007;
	public static final int abc_slide_out_bottom = 0x7f010008;
	public static final int abc_slide_out_top = 0x7f010009;
	public static final int abc_tooltip_enter = 0x7f01000a;
	public static final int abc_tooltip_exit = 0x7f01000b;
	public static final int alpha_enter = 0x7f01000d;
	public static final int alpha_exit = 0x7f01000e;
	public static final int alpha_next_show = 0x7f01000f;
	public static final int alpha_show = 0x7f010010;
	/**
	 * All values are distinct, so any of these fields can serve together as case labels in one
	 * switch statement.
	 */
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010013;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010014;
	public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010015;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010016;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010017;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010018;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010019;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001a;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001b;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001c;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001d;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001e;
	public static final int common_bottom_dialog_slide_in_from_bottom = 0x7f01001f;
	public static final int common_bottom_dialog_slide_out_to_bottom = 0x7f010020;
	public static final int common_dialog_in = 0x7f010021;
	public static final int common_dialog_out = 0x7f010022;
	public static final int design_bottom_sheet_slide_in = 0x7f010023;
	public static final int design_bottom_sheet_slide_out = 0x7f010024;
	public static final int design_snackbar_in = 0x7f010025;
	public static final int design_snackbar_out = 0x7f010026;
	public static final int fragment_fast_out_extra_slow_in = 0x7f010027;
	public static final int hide_to_top_right = 0x7f010028;
	/**
	 * The fields are public and final, so code in any package reads the same value and none can
	 * reassign it.
	 */
	public static final int lib_basepage_slide_in_from_bottom = 0x7f010029;
	public static final int lib_basepage_slide_in_from_left = 0x7f01002a;
	public static final int lib_basepage_slide_in_from_right = 0x7f01002b;
	public static final int lib_basepage_slide_in_from_top = 0x7f01002c;
	public static final int lib_basepage_slide_out_to_bottom = 0x7f01002d;
	public static final int lib_basepage_slide_out_to_left = 0x7f01002e;
	public static final int lib_basepage_slide_out_to_right = 0x7f01002f;
	public static final int lib_basepage_slide_out_to_top = 0x7f010030;
	public static final int mtrl_bottom_sheet_slide_in = 0x7f010033;
	public static final int mtrl_bottom_sheet_slide_out = 0x7f010034;
	public static final int mtrl_card_lowers_interpolator = 0x7f010035;
	public static final int pophidden_anim = 0x7f010036;
	public static final int popshow_anim = 0x7f010037;
	public static final int popwindow_layout_alpha_in = 0x7f010038;
	public static final int popwindow_layout_alpha_in_call_phone = 0x7f010039;
	public static final int popwindow_layout_alpha_out = 0x7f01003a;
	public static final int popwindow_layout_alpha_out_long = 0x7f01003b;
	public static final int popwindow_layout_translate_out = 0x7f01003c;
	public static final int scale_from_big_to_small = 0x7f01003d;
	public static final int scale_from_small_to_big = 0x7f01003e;
	public static final int skeleton_anim_hide = 0x7f01003f;
	public static final int skeleton_anim_show = 0x7f010040;
	public static final int slide_in_from_bottom = 0x7f010041;
	public static final int slide_in_from_bottom_call_phone = 0x7f010042;
	public static final int slide_in_from_bottom_test = 0x7f010043;
	public static final int slide_in_from_left = 0x7f010044;
	public static final int slide_in_from_right = 0x7f010045;
	public static final int slide_in_from_top = 0x7f010046;
	public static final int slide_out_to_bottom = 0x7f010047;
	public static final int slide_out_to_bottom_test = 0x7f010048;
	public static final int slide_out_to_left = 0x7f010049;
	public static final int slide_out_to_right = 0x7f01004a;
	public static final int slide_out_to_top = 0x7f01004b;
	public static final int webmodule_second_floor_dialog_close = 0x7f01004c;
	public static final int webview_second_floor_dialog_close = 0x7f01004d;
}
