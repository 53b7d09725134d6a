/*
 * Holds named int constants for colours, one public static final field per name, with no methods.
 * Names sort alphabetically and their values rise with them, skipping numbers where no name is
 * listed. All but one are compile-time constants that javac copies into the classes that read
 * them; module_update_default_theme_color is set in the static initializer instead, so readers
 * load it from this class at run time.
 */
package app.res.color;

/**
 * Final so nothing subclasses it; callers read the fields statically, as in
 * ColorRes.abc_tint_default.
 */
public final class ColorRes {
  /**
   * Values climb from here in steps of one except at gaps, such as 2131099700 to 2131099703 a few
   * fields below.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099696;

  public static final int abc_background_cache_hint_selector_material_light = 2131099697;

  public static final int abc_btn_colored_borderless_text_material = 2131099698;

  public static final int abc_btn_colored_text_material = 2131099699;

  public static final int abc_color_highlight_material = 2131099700;

  /**
   * Two values, 2131099701 and 2131099702, are skipped between abc_color_highlight_material and
   * this field, so neighbouring names need not have neighbouring values.
   */
  public static final int abc_hint_foreground_material_dark = 2131099703;

  public static final int abc_hint_foreground_material_light = 2131099704;

  public static final int abc_primary_text_disable_only_material_dark = 2131099705;

  public static final int abc_primary_text_disable_only_material_light = 2131099706;

  public static final int abc_primary_text_material_dark = 2131099707;

  public static final int abc_primary_text_material_light = 2131099708;

  public static final int abc_search_url_text = 2131099709;

  public static final int abc_search_url_text_normal = 2131099710;

  public static final int abc_search_url_text_pressed = 2131099711;

  public static final int abc_search_url_text_selected = 2131099712;

  public static final int abc_secondary_text_material_dark = 2131099713;

  public static final int abc_secondary_text_material_light = 2131099714;

  public static final int abc_tint_btn_checkable = 2131099715;

  public static final int abc_tint_default = 2131099716;

  public static final int abc_tint_edittext = 2131099717;

  public static final int abc_tint_seek_thumb = 2131099718;

  public static final int abc_tint_spinner = 2131099719;

  public static final int abc_tint_switch_track = 2131099720;

  public static final int accent_material_dark = 2131099721;

  public static final int accent_material_light = 2131099722;

  public static final int androidx_core_ripple_material_light = 2131099723;

  public static final int androidx_core_secondary_text_default_material_light = 2131099724;

  public static final int background_floating_material_dark = 2131099725;

  public static final int background_floating_material_light = 2131099726;

  public static final int background_material_dark = 2131099727;

  public static final int background_material_light = 2131099728;

  /**
   * The sequence jumps from 2131099728 to 2131099753 here, leaving the 24 numbers 2131099729
   * through 2131099752 unused.
   */
  public static final int bright_foreground_disabled_material_dark = 2131099753;

  public static final int bright_foreground_disabled_material_light = 2131099754;

  public static final int bright_foreground_inverse_material_dark = 2131099755;

  public static final int bright_foreground_inverse_material_light = 2131099756;

  public static final int bright_foreground_material_dark = 2131099757;

  public static final int bright_foreground_material_light = 2131099758;

  public static final int button_material_dark = 2131099762;

  public static final int button_material_light = 2131099763;

  public static final int cardview_dark_background = 2131099765;

  public static final int cardview_light_background = 2131099766;

  public static final int cardview_shadow_end_color = 2131099767;

  public static final int cardview_shadow_start_color = 2131099768;

  /**
   * Another wide gap: cardview_shadow_start_color ends at 2131099768 and this field resumes at
   * 2131099889, so no constant can be computed from another by a fixed offset.
   */
  public static final int dim_foreground_disabled_material_dark = 2131099889;

  public static final int dim_foreground_disabled_material_light = 2131099890;

  public static final int dim_foreground_material_dark = 2131099891;

  public static final int dim_foreground_material_light = 2131099892;

  public static final int error_color_material_dark = 2131099894;

  public static final int error_color_material_light = 2131099895;

  public static final int foreground_material_dark = 2131099898;

  public static final int foreground_material_light = 2131099899;

  public static final int highlighted_text_material_dark = 2131099908;

  public static final int highlighted_text_material_light = 2131099909;

  /**
   * The material_grey_ names sort as text, so material_grey_50 sits between material_grey_300 and
   * material_grey_600 and its value follows that order, not the shade number.
   */
  public static final int material_blue_grey_800 = 2131099928;

  public static final int material_blue_grey_900 = 2131099929;

  public static final int material_blue_grey_950 = 2131099930;

  public static final int material_deep_teal_200 = 2131099932;

  public static final int material_deep_teal_500 = 2131099933;

  public static final int material_grey_100 = 2131099934;

  public static final int material_grey_300 = 2131099935;

  public static final int material_grey_50 = 2131099936;

  public static final int material_grey_600 = 2131099937;

  public static final int material_grey_800 = 2131099938;

  public static final int material_grey_850 = 2131099939;

  public static final int material_grey_900 = 2131099940;

  /**
   * The module_update_ group runs from 2131099962 to 2131099967 with no gap; 2131099966 belongs to
   * module_update_default_theme_color.
   */
  public static final int module_update_button_text_color = 2131099962;

  public static final int module_update_close_line_color = 2131099963;

  public static final int module_update_content_text_color = 2131099964;

  public static final int module_update_default_bg_color = 2131099965;

  /**
   * Blank final assigned exactly once in the static block; since it is not a compile-time constant
   * it cannot serve as a switch case label, and other classes read it when ColorRes initializes.
   */
  public static final int module_update_default_theme_color;

  public static final int module_update_title_text_color = 2131099967;

  /**
   * Values resume at 2131100026 after the update group and rise through the remaining names to
   * 2131100107 at the tooltip colours.
   */
  public static final int notification_action_color_filter = 2131100026;

  public static final int notification_icon_bg_color = 2131100027;

  public static final int primary_dark_material_dark = 2131100039;

  public static final int primary_dark_material_light = 2131100040;

  public static final int primary_material_dark = 2131100041;

  public static final int primary_material_light = 2131100042;

  public static final int primary_text_default_material_dark = 2131100043;

  public static final int primary_text_default_material_light = 2131100044;

  public static final int primary_text_disabled_material_dark = 2131100045;

  public static final int primary_text_disabled_material_light = 2131100046;

  /**
   * As elsewhere in the file, a _dark name and its _light partner take adjacent values, dark
   * first, here 2131100073 and 2131100074.
   */
  public static final int ripple_material_dark = 2131100073;

  public static final int ripple_material_light = 2131100074;

  public static final int secondary_text_default_material_dark = 2131100077;

  public static final int secondary_text_default_material_light = 2131100078;

  public static final int secondary_text_disabled_material_dark = 2131100079;

  public static final int secondary_text_disabled_material_light = 2131100080;

  public static final int switch_thumb_disabled_material_dark = 2131100083;

  public static final int switch_thumb_disabled_material_light = 2131100084;

  public static final int switch_thumb_material_dark = 2131100085;

  public static final int switch_thumb_material_light = 2131100086;

  public static final int switch_thumb_normal_material_dark = 2131100087;

  public static final int switch_thumb_normal_material_light = 2131100088;

  public static final int tooltip_background_dark = 2131100106;

  public static final int tooltip_background_light = 2131100107;

  static {
    // Runs once during class initialization, before any read of the field; 2131099966 fills the
    // slot between module_update_default_bg_color and module_update_title_text_color.
    module_update_default_theme_color = 2131099966;
  }
}
