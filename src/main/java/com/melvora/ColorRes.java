/*
 * Maps color resource names to fixed int values, gathered as public static final fields in one
 * final class with no methods. Each field has a constant initializer, so it is a compile-time
 * constant that javac copies into every class that reads it. Changing a value here therefore has
 * no effect on already compiled callers until they are recompiled. Callers reach a color only
 * through its field name. The shared int type gives no check that a color is not passed where a
 * drawable or id value from the sibling classes is expected.
 */
package com.melvora;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies the
 * default public one, even though the class carries only static data.
 */
public final class ColorRes {
  /**
   * The value 2131230861 sits one below main_color2_dark (2131230862), which is declared much
   * further down. Declaration order does not follow value order in this class, so no code should
   * rely on field order to find neighbouring values.
   */
  public static final int main_color2 = 2131230861;
  /**
   * Besides this field, the three abc_search_url_text_* variants below take the consecutive values
   * 2131230721 to 2131230723. The base name abc_search_url_text is 2131230924, so a name and its
   * suffixed forms are not adjacent in value.
   */
  public static final int abc_input_method_navigation_guard = 2131230720;
  public static final int abc_search_url_text_normal = 2131230721;
  public static final int abc_search_url_text_pressed = 2131230722;
  public static final int abc_search_url_text_selected = 2131230723;
  /**
   * From here through switch_thumb_material_light the values run from 2131230918 to 2131230933
   * without a gap. They are still declared ahead of the block that starts at 2131230724.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131230918;
  public static final int abc_background_cache_hint_selector_material_light = 2131230919;
  public static final int abc_primary_text_disable_only_material_dark = 2131230920;
  public static final int abc_primary_text_disable_only_material_light = 2131230921;
  public static final int abc_primary_text_material_dark = 2131230922;
  public static final int abc_primary_text_material_light = 2131230923;
  public static final int abc_search_url_text = 2131230924;
  public static final int abc_secondary_text_material_dark = 2131230925;
  public static final int abc_secondary_text_material_light = 2131230926;
  /**
   * DrawableRes also has a field named common_signin_btn_text_dark, with the value 2130837615
   * instead of 2131230927. Qualifying with the wrong class still compiles and silently yields the
   * other number.
   */
  public static final int common_signin_btn_text_dark = 2131230927;
  public static final int common_signin_btn_text_light = 2131230928;
  public static final int cpb_complete_state_selector = 2131230929;
  public static final int cpb_error_state_selector = 2131230930;
  public static final int cpb_idle_state_selector = 2131230931;
  public static final int switch_thumb_material_dark = 2131230932;
  public static final int switch_thumb_material_light = 2131230933;
  /**
   * The values are not all consecutive: 2131230726 appears nowhere between accent_material_light
   * (2131230725) and background_floating_material_dark (2131230727). So no constant may be
   * computed by adding an offset to a neighbour.
   */
  public static final int accent_material_dark = 2131230724;
  public static final int accent_material_light = 2131230725;
  public static final int background_floating_material_dark = 2131230727;
  public static final int background_floating_material_light = 2131230728;
  public static final int background_material_dark = 2131230729;
  public static final int background_material_light = 2131230730;
  public static final int bright_foreground_disabled_material_dark = 2131230738;
  public static final int bright_foreground_disabled_material_light = 2131230739;
  public static final int bright_foreground_inverse_material_dark = 2131230740;
  public static final int bright_foreground_inverse_material_light = 2131230741;
  public static final int bright_foreground_material_dark = 2131230742;
  public static final int bright_foreground_material_light = 2131230743;
  public static final int button_material_dark = 2131230744;
  public static final int button_material_light = 2131230745;
  public static final int cardview_dark_background = 2131230749;
  public static final int cardview_light_background = 2131230750;
  public static final int cardview_shadow_end_color = 2131230751;
  public static final int cardview_shadow_start_color = 2131230752;
  public static final int common_action_bar_splitter = 2131230766;
  public static final int common_signin_btn_dark_text_default = 2131230767;
  public static final int common_signin_btn_dark_text_disabled = 2131230768;
  public static final int common_signin_btn_dark_text_focused = 2131230769;
  public static final int common_signin_btn_dark_text_pressed = 2131230770;
  public static final int common_signin_btn_default_background = 2131230771;
  public static final int common_signin_btn_light_text_default = 2131230772;
  public static final int common_signin_btn_light_text_disabled = 2131230773;
  public static final int common_signin_btn_light_text_focused = 2131230774;
  public static final int common_signin_btn_light_text_pressed = 2131230775;
  /**
   * The config_* names run without a gap from 2131230776 to 2131230783, and the cpb_* names
   * continue directly at 2131230784 through 2131230791.
   */
  public static final int config_bg = 2131230776;
  public static final int config_content_bg = 2131230777;
  public static final int config_header = 2131230778;
  public static final int config_header_underbar_bottom = 2131230779;
  public static final int config_header_underbar_top = 2131230780;
  public static final int config_mainview_bg_bar = 2131230781;
  public static final int config_text = 2131230782;
  public static final int config_text_dark = 2131230783;
  public static final int cpb_blue = 2131230784;
  public static final int cpb_blue_dark = 2131230785;
  public static final int cpb_green = 2131230786;
  public static final int cpb_green_dark = 2131230787;
  public static final int cpb_grey = 2131230788;
  public static final int cpb_red = 2131230789;
  public static final int cpb_red_dark = 2131230790;
  public static final int cpb_white = 2131230791;
  public static final int dim_foreground_disabled_material_dark = 2131230797;
  public static final int dim_foreground_disabled_material_light = 2131230798;
  public static final int dim_foreground_material_dark = 2131230799;
  public static final int dim_foreground_material_light = 2131230800;
  public static final int edittext_bg_color = 2131230803;
  public static final int header_end = 2131230848;
  public static final int header_start = 2131230849;
  public static final int header_text = 2131230850;
  public static final int highlighted_text_material_dark = 2131230851;
  public static final int highlighted_text_material_light = 2131230852;
  public static final int hint_foreground_material_dark = 2131230853;
  public static final int hint_foreground_material_light = 2131230854;
  public static final int holo_blue = 2131230855;
  public static final int holo_blue_light = 2131230856;
  public static final int link_text_material_dark = 2131230858;
  public static final int link_text_material_light = 2131230859;
  /**
   * This is one above main_color2 (2131230861), but the next field, main_half_color, skips to
   * 2131230864, leaving 2131230863 unused here.
   */
  public static final int main_color2_dark = 2131230862;
  public static final int main_half_color = 2131230864;
  public static final int main_trans_color = 2131230865;
  public static final int material_blue_grey_800 = 2131230866;
  public static final int material_blue_grey_900 = 2131230867;
  public static final int material_blue_grey_950 = 2131230868;
  public static final int material_deep_teal_200 = 2131230869;
  public static final int material_deep_teal_500 = 2131230870;
  public static final int material_dialog_item_pressed = 2131230871;
  public static final int picture_bg_color = 2131230873;
  public static final int picture_pub_color = 2131230874;
  public static final int popup_header_bar = 2131230879;
  public static final int popup_list_divider = 2131230880;
  public static final int primary_dark_material_dark = 2131230881;
  public static final int primary_dark_material_light = 2131230882;
  public static final int primary_material_dark = 2131230883;
  public static final int primary_material_light = 2131230884;
  public static final int primary_text_default_material_dark = 2131230885;
  public static final int primary_text_default_material_light = 2131230886;
  public static final int primary_text_disabled_material_dark = 2131230887;
  public static final int primary_text_disabled_material_light = 2131230888;
  public static final int ripple_material_dark = 2131230889;
  public static final int ripple_material_light = 2131230890;
  public static final int secondary_text_default_material_dark = 2131230891;
  public static final int secondary_text_default_material_light = 2131230892;
  public static final int secondary_text_disabled_material_dark = 2131230893;
  public static final int secondary_text_disabled_material_light = 2131230894;
  public static final int stamp_group_bg = 2131230896;
  public static final int stamp_view_bg = 2131230897;
  public static final int store_header_bg = 2131230898;
  public static final int store_header_text = 2131230899;
  /**
   * These four switch_thumb_* values (2131230904 to 2131230907) are far from
   * switch_thumb_material_dark and switch_thumb_material_light (2131230932 and 2131230933). A
   * shared name prefix does not mean a shared value range.
   */
  public static final int switch_thumb_disabled_material_dark = 2131230904;
  public static final int switch_thumb_disabled_material_light = 2131230905;
  public static final int switch_thumb_normal_material_dark = 2131230906;
  public static final int switch_thumb_normal_material_light = 2131230907;
}
