/*
 * Holds view and option id constants as ints in one final class, in two forms. Fields with an
 * initializer are compile-time constants that javac inlines into callers. The eighteen fields
 * declared blank at the top get their values only in the static block. Those are read from this
 * class at runtime, and the first such read triggers class initialization, which runs that block.
 * After changing a value, inlined users need recompiling, while users of blank fields see the
 * change at once.
 */
package com.melvora;

public final class IdRes {
  /**
   * Blank final field: it is not a constant expression, so it cannot appear as a switch case label
   * or annotation value. Java requires exactly one assignment in the static block, and removing or
   * repeating one fails to compile.
   */
  public static final int buttonPanel;
  public static final int cancel;
  public static final int title;
  public static final int positiveButton;
  public static final int buttonBar;
  public static final int progress;
  public static final int loginWebView;
  public static final int icon;
  public static final int topPanel;
  public static final int buttonDivider;
  public static final int contentPanel;
  public static final int items_list;
  public static final int custom_panel;
  public static final int message;
  public static final int confirm;
  public static final int negativeButton;
  public static final int titleDivider;
  public static final int alertTitle;
  /**
   * From here on, each field gets its value in the declaration. A read of any of these does not
   * initialize the class, because the number is copied into the caller.
   */
  public static final int action0 = 2131361988;
  public static final int action_bar = 2131361891;
  public static final int custom = 2131361880;
  /**
   * Near-twin names hold different values: customPanel is 2131361879 but custom_panel is
   * 2131361976. The same holds for buttonPanel/button_panel, contentPanel/content_panel and
   * parentPanel/parent_panel, so the exact spelling selects the id.
   */
  public static final int customPanel = 2131361879;
  public static final int title_template = 2131361874;
  public static final int progress_circular = 2131361797;
  public static final int end_padder = 2131361999;
  public static final int action_menu_divider = 2131361794;
  public static final int multiply = 2131361844;
  public static final int collapseActionView = 2131361833;
  public static final int time = 2131361981;
  public static final int action_bar_title = 2131361862;
  public static final int action_bar_spinner = 2131361793;
  public static final int default_activity_button = 2131361868;
  public static final int home = 2131361796;
  public static final int end = 2131361827;
  public static final int image = 2131361867;
  public static final int action_mode_close_button = 2131361864;
  public static final int action_bar_subtitle = 2131361863;
  public static final int src_over = 2131361848;
  public static final int always = 2131361832;
  public static final int checkbox = 2131361883;
  public static final int ifRoom = 2131361834;
  public static final int dialog = 2131361837;
  public static final int info = 2131361998;
  public static final int progress_horizontal = 2131361798;
  public static final int action_divider = 2131361992;
  public static final int action_context_bar = 2131361892;
  public static final int expanded_menu = 2131361882;
  public static final int search_mag_icon = 2131361898;
  public static final int withText = 2131361836;
  public static final int buttonLayout = 2131361959;
  public static final int item_text = 2131361972;
  public static final int none = 2131361806;
  public static final int media_actions = 2131361991;
  public static final int action_bar_container = 2131361890;
  public static final int shortcut = 2131361884;
  public static final int up = 2131361800;
  public static final int wrap_content = 2131361839;
  public static final int src_atop = 2131361846;
  public static final int adjust_height = 2131361829;
  public static final int tabMode = 2131361803;
  public static final int split_action_bar = 2131361799;
  public static final int src_in = 2131361847;
  public static final int status_bar_latest_event_content = 2131361990;
  public static final int chronometer = 2131361994;
  public static final int line1 = 2131361993;
  public static final int dropdown = 2131361838;
  public static final int useLogo = 2131361810;
  public static final int action_bar_root = 2131361886;
  public static final int adjust_width = 2131361830;
  public static final int listMode = 2131361801;
  public static final int list_item = 2131361869;
  public static final int screen = 2131361845;
  public static final int text2 = 2131361995;
  public static final int beginning = 2131361826;
  /**
   * content_panel (2131361974) and contentPanel (2131361876, assigned in the static block) are
   * separate ids.
   */
  public static final int content_panel = 2131361974;
  public static final int disableHome = 2131361804;
  public static final int action_menu_presenter = 2131361795;
  public static final int middle = 2131361828;
  public static final int never = 2131361835;
  public static final int radio = 2131361885;
  public static final int select_dialog_listview = 2131361905;
  public static final int text = 2131361997;
  public static final int expand_activities_button = 2131361866;
  public static final int activity_chooser_view_content = 2131361865;
  public static final int button_panel = 2131361978;
  public static final int search_plate = 2131361899;
  public static final int search_src_text = 2131361900;
  public static final int edit_query = 2131361893;
  public static final int search_edit_frame = 2131361897;
  public static final int showHome = 2131361808;
  public static final int parent_panel = 2131361973;
  public static final int search_voice_btn = 2131361904;
  public static final int normal = 2131361802;
  public static final int line3 = 2131361996;
  public static final int showTitle = 2131361809;
  public static final int action_mode_bar = 2131361888;
  public static final int cancel_action = 2131361989;
  public static final int search_close_btn = 2131361901;
  public static final int homeAsUp = 2131361805;
  public static final int scrollView = 2131361877;
  public static final int textSpacerNoButtons = 2131361878;
  public static final int search_button = 2131361896;
  public static final int search_bar = 2131361894;
  public static final int parentPanel = 2131361872;
  public static final int decor_content_parent = 2131361889;
  public static final int search_badge = 2131361895;
  public static final int search_go_btn = 2131361903;
  public static final int action_bar_activity_content = 2131361792;
  public static final int submit_area = 2131361902;
  public static final int action_mode_bar_stub = 2131361887;
  public static final int showCustom = 2131361807;

  static {
    // Runs once, when the class is first initialized. The order of these assignments is free
    // because none of them reads another field.
    buttonPanel = 2131361881;
    cancel = 2131361942;
    title = 2131361871;
    // positiveButton, buttonBar, buttonDivider, negativeButton and titleDivider take the five
    // values 2131362036 to 2131362040, the highest in this class.
    positiveButton = 2131362040;
    buttonBar = 2131362037;
    progress = 2131361929;
    // loginWebView (2131361928) and progress (2131361929) are adjacent values.
    loginWebView = 2131361928;
    icon = 2131361870;
    topPanel = 2131361873;
    buttonDivider = 2131362039;
    contentPanel = 2131361876;
    items_list = 2131361977;
    custom_panel = 2131361976;
    message = 2131361975;
    confirm = 2131361941;
    negativeButton = 2131362038;
    titleDivider = 2131362036;
    alertTitle = 2131361875;
  }
}
