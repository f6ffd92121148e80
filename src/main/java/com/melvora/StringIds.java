/*
 * Holds int ids for strings. The text itself is not held here; it is fetched by handing an id to a
 * lookup such as Context.getString, as MaterialDialog.withTitle and withMessage do with their
 * resId argument. Values rise in field order, with gaps between groups, so ids are not contiguous
 * and cannot be found by adding an offset to a neighbour. Every field except app_name is a
 * constant expression, which the compiler copies into any class that reads it.
 */
package com.melvora;

public final class StringIds {

	/**
	 * The abc_ ids run in unbroken steps of one, from this field through
	 * abc_toolbar_collapse_description.
	 */
	public static final int abc_action_bar_home_description = 2131492864;
	public static final int abc_action_bar_home_description_format = 2131492865;
	public static final int abc_action_bar_home_subtitle_description_format = 2131492866;
	public static final int abc_action_bar_up_description = 2131492867;
	public static final int abc_action_menu_overflow_description = 2131492868;
	public static final int abc_action_mode_done = 2131492869;
	public static final int abc_activity_chooser_view_see_all = 2131492870;
	public static final int abc_activitychooserview_choose_application = 2131492871;
	public static final int abc_search_hint = 2131492872;
	public static final int abc_searchview_description_clear = 2131492873;
	public static final int abc_searchview_description_query = 2131492874;
	public static final int abc_searchview_description_search = 2131492875;
	public static final int abc_searchview_description_submit = 2131492876;
	public static final int abc_searchview_description_voice = 2131492877;
	public static final int abc_shareactionprovider_share_with = 2131492878;
	public static final int abc_shareactionprovider_share_with_application = 2131492879;
	public static final int abc_toolbar_collapse_description = 2131492880;
	/**
	 * A blank final assigned in the static block, so it is read at run time and its read triggers
	 * loading of this class rather than being copied into callers.
	 */
	public static final int app_name;
	/**
	 * The two auth_ ids are adjacent, and a gap separates them from the common_ ids that start
	 * below.
	 */
	public static final int auth_google_play_services_client_facebook_display_name = 2131492890;
	public static final int auth_google_play_services_client_google_display_name = 2131492891;
	/**
	 * The common_ ids run in steps of one from here to common_signin_button_text_long.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131492914;
	public static final int common_android_wear_update_text = 2131492915;
	public static final int common_android_wear_update_title = 2131492916;
	public static final int common_google_play_services_api_unavailable_text = 2131492917;
	public static final int common_google_play_services_enable_button = 2131492918;
	public static final int common_google_play_services_enable_text = 2131492919;
	public static final int common_google_play_services_enable_title = 2131492920;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131492921;
	public static final int common_google_play_services_install_button = 2131492922;
	public static final int common_google_play_services_install_text_phone = 2131492923;
	public static final int common_google_play_services_install_text_tablet = 2131492924;
	public static final int common_google_play_services_install_title = 2131492925;
	public static final int common_google_play_services_invalid_account_text = 2131492926;
	public static final int common_google_play_services_invalid_account_title = 2131492927;
	public static final int common_google_play_services_needs_enabling_title = 2131492928;
	public static final int common_google_play_services_network_error_text = 2131492929;
	public static final int common_google_play_services_network_error_title = 2131492930;
	public static final int common_google_play_services_notification_needs_update_title = 2131492931;
	public static final int common_google_play_services_notification_ticker = 2131492932;
	public static final int common_google_play_services_sign_in_failed_text = 2131492933;
	public static final int common_google_play_services_sign_in_failed_title = 2131492934;
	public static final int common_google_play_services_unknown_issue = 2131492935;
	public static final int common_google_play_services_unsupported_text = 2131492936;
	public static final int common_google_play_services_unsupported_title = 2131492937;
	public static final int common_google_play_services_update_button = 2131492938;
	public static final int common_google_play_services_update_text = 2131492939;
	public static final int common_google_play_services_update_title = 2131492940;
	public static final int common_google_play_services_updating_text = 2131492941;
	public static final int common_google_play_services_updating_title = 2131492942;
	public static final int common_open_on_phone = 2131492943;
	public static final int common_signin_button_text = 2131492944;
	public static final int common_signin_button_text_long = 2131492945;
	/**
	 * The definition id stands apart from the nine library_ ids that follow, which run in steps of
	 * one.
	 */
	public static final int define_circularprogressbutton = 2131492947;
	public static final int library_circularprogressbutton_author = 2131492978;
	public static final int library_circularprogressbutton_authorWebsite = 2131492979;
	public static final int library_circularprogressbutton_isOpenSource = 2131492980;
	public static final int library_circularprogressbutton_libraryDescription = 2131492981;
	public static final int library_circularprogressbutton_libraryName = 2131492982;
	public static final int library_circularprogressbutton_libraryVersion = 2131492983;
	public static final int library_circularprogressbutton_libraryWebsite = 2131492984;
	public static final int library_circularprogressbutton_licenseId = 2131492985;
	public static final int library_circularprogressbutton_repositoryLink = 2131492986;
	/**
	 * mqtt_keypass and mqtt_language are adjacent ids. As with every field here, the class holds
	 * only the number, not the string.
	 */
	public static final int mqtt_keypass = 2131492996;
	public static final int mqtt_language = 2131492997;
	public static final int status_bar_notification_info_overflow = 2131493095;

	static {
		// This is the only assignment in the block. A blank final left unassigned would stop the
		// class from compiling.
		app_name = 2131492885;
	}

}
