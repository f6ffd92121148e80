/*
 * Holds drawable resource names as int constants in a final class, beside ColorRes and IdRes in
 * the same package. Every field is a compile-time constant, so javac inlines the number into each
 * referencing class, where it can also serve as a switch case label or annotation value. After any
 * value changes, callers must be recompiled to see it. Because the int type does not tell
 * drawables from colors or ids, only the class named at the call site picks the right value.
 */
package com.melvora;

public final class DrawableRes {
  /**
   * Declared first, although by value 2130837662 lies between dialog_full_holo_light (2130837636)
   * and ic_plusone_medium_off_client (2130837664).
   */
  public static final int ic_launcher = 2130837662;
  /**
   * The abc_* values rise by one from 2130837504 to 2130837550. After that, 2130837551 and
   * 2130837562 are absent, so a neighbour's value cannot be derived by counting fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
  public static final int abc_btn_borderless_material = 2130837505;
  public static final int abc_btn_check_material = 2130837506;
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
  public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
  public static final int abc_btn_default_mtrl_shape = 2130837509;
  public static final int abc_btn_radio_material = 2130837510;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
  public static final int abc_cab_background_internal_bg = 2130837517;
  public static final int abc_cab_background_top_material = 2130837518;
  public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
  public static final int abc_dialog_material_background_dark = 2130837520;
  public static final int abc_dialog_material_background_light = 2130837521;
  public static final int abc_edit_text_material = 2130837522;
  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
  public static final int abc_ic_clear_mtrl_alpha = 2130837524;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
  public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
  public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
  public static final int abc_item_background_holo_dark = 2130837535;
  public static final int abc_item_background_holo_light = 2130837536;
  public static final int abc_list_divider_mtrl_alpha = 2130837537;
  public static final int abc_list_focused_holo = 2130837538;
  public static final int abc_list_longpressed_holo = 2130837539;
  public static final int abc_list_pressed_holo_dark = 2130837540;
  public static final int abc_list_pressed_holo_light = 2130837541;
  public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
  public static final int abc_list_selector_background_transition_holo_light = 2130837543;
  public static final int abc_list_selector_disabled_holo_dark = 2130837544;
  public static final int abc_list_selector_disabled_holo_light = 2130837545;
  public static final int abc_list_selector_holo_dark = 2130837546;
  public static final int abc_list_selector_holo_light = 2130837547;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
  public static final int abc_popup_background_mtrl_mult = 2130837549;
  public static final int abc_ratingbar_full_material = 2130837550;
  /**
   * Jumps to 2130837552 straight after abc_ratingbar_full_material (2130837550).
   */
  public static final int abc_spinner_mtrl_am_alpha = 2130837552;
  public static final int abc_spinner_textfield_background_material = 2130837553;
  public static final int abc_switch_thumb_material = 2130837554;
  public static final int abc_switch_track_mtrl_alpha = 2130837555;
  public static final int abc_tab_indicator_material = 2130837556;
  public static final int abc_tab_indicator_mtrl_alpha = 2130837557;
  public static final int abc_text_cursor_mtrl_alpha = 2130837558;
  public static final int abc_textfield_activated_mtrl_alpha = 2130837559;
  public static final int abc_textfield_default_mtrl_alpha = 2130837560;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837561;
  /**
   * 2130837563 follows abc_textfield_search_activated_mtrl_alpha (2130837561) directly, skipping
   * one value.
   */
  public static final int abc_textfield_search_default_mtrl_alpha = 2130837563;
  public static final int abc_textfield_search_material = 2130837564;
  /**
   * The common_* names form one unbroken run from 2130837601 to 2130837626, and cpb_background
   * continues it at 2130837627.
   */
  public static final int common_full_open_on_phone = 2130837601;
  public static final int common_ic_googleplayservices = 2130837602;
  public static final int common_signin_btn_icon_dark = 2130837603;
  public static final int common_signin_btn_icon_disabled_dark = 2130837604;
  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837605;
  public static final int common_signin_btn_icon_disabled_focus_light = 2130837606;
  public static final int common_signin_btn_icon_disabled_light = 2130837607;
  public static final int common_signin_btn_icon_focus_dark = 2130837608;
  public static final int common_signin_btn_icon_focus_light = 2130837609;
  public static final int common_signin_btn_icon_light = 2130837610;
  public static final int common_signin_btn_icon_normal_dark = 2130837611;
  public static final int common_signin_btn_icon_normal_light = 2130837612;
  public static final int common_signin_btn_icon_pressed_dark = 2130837613;
  public static final int common_signin_btn_icon_pressed_light = 2130837614;
  /**
   * ColorRes also declares common_signin_btn_text_dark, as 2131230927. Using the wrong class
   * compiles without complaint and passes the color value where a drawable is meant.
   */
  public static final int common_signin_btn_text_dark = 2130837615;
  public static final int common_signin_btn_text_disabled_dark = 2130837616;
  public static final int common_signin_btn_text_disabled_focus_dark = 2130837617;
  public static final int common_signin_btn_text_disabled_focus_light = 2130837618;
  public static final int common_signin_btn_text_disabled_light = 2130837619;
  public static final int common_signin_btn_text_focus_dark = 2130837620;
  public static final int common_signin_btn_text_focus_light = 2130837621;
  public static final int common_signin_btn_text_light = 2130837622;
  public static final int common_signin_btn_text_normal_dark = 2130837623;
  public static final int common_signin_btn_text_normal_light = 2130837624;
  public static final int common_signin_btn_text_pressed_dark = 2130837625;
  public static final int common_signin_btn_text_pressed_light = 2130837626;
  public static final int cpb_background = 2130837627;
  public static final int dialog_background_mtrl_mult = 2130837635;
  public static final int dialog_full_holo_light = 2130837636;
  public static final int ic_plusone_medium_off_client = 2130837664;
  public static final int ic_plusone_small_off_client = 2130837665;
  public static final int ic_plusone_standard_off_client = 2130837666;
  public static final int ic_plusone_tall_off_client = 2130837667;
  /**
   * The last three fields are not in value order: qustom_dialog_item_bg (2130837699) is lower than
   * notification_template_icon_bg (2130837727) declared just above it. The class ends on a value
   * that is neither the largest nor the next in sequence.
   */
  public static final int material_dialog_item_bg = 2130837676;
  public static final int notification_template_icon_bg = 2130837727;
  /**
   * The name is used exactly as spelled; code must reference it with this spelling.
   */
  public static final int qustom_dialog_item_bg = 2130837699;
}
