/*
 * Maps dimension entry names to unique int IDs, in the same constant-only form as the color
 * constants. Values rise strictly with declaration order from 2131099656 to 2131100102. The ints
 * are keys, not sizes. A field whose name contains a number, such as dp10 or sp14, holds an ID
 * that has no tie to that number, so arithmetic on these values yields nothing meaningful.
 */
package com.icbc.video.dmsprecordservice;

/**
 * Final with a private constructor, so it serves only as a holder of static constants.
 */
public final class R$dimen {

    /**
     * The abc_action_bar entries run consecutively from 2131099656 to 2131099668. Each is one
     * above the previous, because within a run without gaps the value follows the name order.
     */
    public static final int abc_action_bar_content_inset_material = 2131099656;
    public static final int abc_action_bar_content_inset_with_nav = 2131099657;
    public static final int abc_action_bar_default_height_material = 2131099658;
    public static final int abc_action_bar_default_padding_end_material = 2131099659;
    public static final int abc_action_bar_default_padding_start_material = 2131099660;
    public static final int abc_action_bar_elevation_material = 2131099661;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099662;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099663;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099664;
    public static final int abc_action_bar_stacked_max_height = 2131099665;
    public static final int abc_action_bar_stacked_tab_max_width = 2131099666;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099667;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099668;
    public static final int abc_action_button_min_height_material = 2131099669;
    public static final int abc_action_button_min_width_material = 2131099670;
    public static final int abc_action_button_min_width_overflow_material = 2131099671;
    public static final int abc_alert_dialog_button_bar_height = 2131099672;
    public static final int abc_alert_dialog_button_dimen = 2131099673;
    public static final int abc_button_inset_horizontal_material = 2131099674;
    public static final int abc_button_inset_vertical_material = 2131099675;
    public static final int abc_button_padding_horizontal_material = 2131099676;
    public static final int abc_button_padding_vertical_material = 2131099677;
    public static final int abc_cascading_menus_min_smallest_width = 2131099678;
    public static final int abc_config_prefDialogWidth = 2131099679;
    public static final int abc_control_corner_material = 2131099680;
    public static final int abc_control_inset_material = 2131099681;
    public static final int abc_control_padding_material = 2131099682;
    public static final int abc_dialog_corner_radius_material = 2131099683;
    public static final int abc_dialog_fixed_height_major = 2131099684;
    public static final int abc_dialog_fixed_height_minor = 2131099685;
    public static final int abc_dialog_fixed_width_major = 2131099686;
    public static final int abc_dialog_fixed_width_minor = 2131099687;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099688;
    public static final int abc_dialog_list_padding_top_no_title = 2131099689;
    public static final int abc_dialog_min_width_major = 2131099690;
    public static final int abc_dialog_min_width_minor = 2131099691;
    public static final int abc_dialog_padding_material = 2131099692;
    public static final int abc_dialog_padding_top_material = 2131099693;
    public static final int abc_dialog_title_divider_material = 2131099694;
    public static final int abc_disabled_alpha_material_dark = 2131099695;
    public static final int abc_disabled_alpha_material_light = 2131099696;
    public static final int abc_dropdownitem_icon_width = 2131099697;
    public static final int abc_dropdownitem_text_padding_left = 2131099698;
    public static final int abc_dropdownitem_text_padding_right = 2131099699;
    public static final int abc_edit_text_inset_bottom_material = 2131099700;
    public static final int abc_edit_text_inset_horizontal_material = 2131099701;
    public static final int abc_edit_text_inset_top_material = 2131099702;
    public static final int abc_floating_window_z = 2131099703;
    /**
     * A gap: abc_floating_window_z is 2131099703 and abc_list_item_padding_horizontal_material is
     * 2131099707, so 2131099704–2131099706 are absent here. An ID must be looked up by its name,
     * not computed as an offset from a neighbour.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131099707;
    public static final int abc_panel_menu_list_width = 2131099708;
    public static final int abc_progress_bar_height_material = 2131099709;
    public static final int abc_search_view_preferred_height = 2131099710;
    public static final int abc_search_view_preferred_width = 2131099711;
    public static final int abc_seekbar_track_background_height_material = 2131099712;
    public static final int abc_seekbar_track_progress_height_material = 2131099713;
    public static final int abc_select_dialog_padding_start_material = 2131099714;
    public static final int abc_switch_padding = 2131099715;
    public static final int abc_text_size_body_1_material = 2131099716;
    public static final int abc_text_size_body_2_material = 2131099717;
    public static final int abc_text_size_button_material = 2131099718;
    public static final int abc_text_size_caption_material = 2131099719;
    public static final int abc_text_size_display_1_material = 2131099720;
    public static final int abc_text_size_display_2_material = 2131099721;
    public static final int abc_text_size_display_3_material = 2131099722;
    public static final int abc_text_size_display_4_material = 2131099723;
    public static final int abc_text_size_headline_material = 2131099724;
    public static final int abc_text_size_large_material = 2131099725;
    public static final int abc_text_size_medium_material = 2131099726;
    public static final int abc_text_size_menu_header_material = 2131099727;
    public static final int abc_text_size_menu_material = 2131099728;
    public static final int abc_text_size_small_material = 2131099729;
    public static final int abc_text_size_subhead_material = 2131099730;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099731;
    public static final int abc_text_size_title_material = 2131099732;
    public static final int abc_text_size_title_material_toolbar = 2131099733;
    /**
     * activity_horizontal_margin (2131099735) sits two above abc_text_size_title_material_toolbar
     * (2131099733), skipping 2131099734, and activity_vertical_margin follows at 2131099736.
     */
    public static final int activity_horizontal_margin = 2131099735;
    public static final int activity_vertical_margin = 2131099736;
    public static final int buttonMarginTop = 2131099747;
    public static final int buttonTextPadding = 2131099748;
    public static final int buttonTextSize = 2131099749;
    public static final int buttonsPadding = 2131099750;
    public static final int compat_button_inset_horizontal_material = 2131099774;
    public static final int compat_button_inset_vertical_material = 2131099775;
    public static final int compat_button_padding_horizontal_material = 2131099776;
    public static final int compat_button_padding_vertical_material = 2131099777;
    public static final int compat_control_corner_material = 2131099778;
    public static final int compat_notification_large_icon_max_height = 2131099779;
    public static final int compat_notification_large_icon_max_width = 2131099780;
    public static final int countTextSize = 2131099781;
    /**
     * The jump from countTextSize (2131099781) to disabled_alpha_material_dark (2131099829) skips
     * 47 values, the widest gap in the class.
     */
    public static final int disabled_alpha_material_dark = 2131099829;
    public static final int disabled_alpha_material_light = 2131099830;
    /**
     * The names are sorted as text, not by the number they contain. So dp10 is 2131099832, dp12 is
     * 2131099833, and so on through dp50 at 2131099841, and only then come dp6 at 2131099842 and
     * dp8 at 2131099843. Anyone who expects the dp6, dp8, dp10 order by value will be wrong.
     */
    public static final int dp10 = 2131099832;
    public static final int dp12 = 2131099833;
    public static final int dp14 = 2131099834;
    public static final int dp16 = 2131099835;
    public static final int dp18 = 2131099836;
    public static final int dp20 = 2131099837;
    public static final int dp22 = 2131099838;
    public static final int dp24 = 2131099839;
    public static final int dp40 = 2131099840;
    public static final int dp50 = 2131099841;
    public static final int dp6 = 2131099842;
    public static final int dp8 = 2131099843;
    /**
     * dp_1 (2131099846) comes after dp8 (2131099843), with two values skipped between them. This
     * fits character-code order, in which '_' (95) follows the digits (48–57).
     */
    public static final int dp_1 = 2131099846;
    public static final int highlight_alpha_material_colored = 2131099925;
    public static final int highlight_alpha_material_dark = 2131099926;
    public static final int highlight_alpha_material_light = 2131099927;
    public static final int hint_alpha_material_dark = 2131099928;
    public static final int hint_alpha_material_light = 2131099929;
    public static final int hint_pressed_alpha_material_dark = 2131099930;
    public static final int hint_pressed_alpha_material_light = 2131099931;
    /**
     * The notification entries hold fifteen consecutive values, 2131099989 through 2131100003. The
     * run crosses from 2131099999 to 2131100000 with no break.
     */
    public static final int notification_action_icon_size = 2131099989;
    public static final int notification_action_text_size = 2131099990;
    public static final int notification_big_circle_margin = 2131099991;
    public static final int notification_content_margin_start = 2131099992;
    public static final int notification_large_icon_height = 2131099993;
    public static final int notification_large_icon_width = 2131099994;
    public static final int notification_main_column_padding_top = 2131099995;
    public static final int notification_media_narrow_margin = 2131099996;
    public static final int notification_right_icon_size = 2131099997;
    public static final int notification_right_side_padding_top = 2131099998;
    public static final int notification_small_icon_background_padding = 2131099999;
    public static final int notification_small_icon_size_as_large = 2131100000;
    public static final int notification_subtext_size = 2131100001;
    public static final int notification_top_pad = 2131100002;
    public static final int notification_top_pad_large_text = 2131100003;
    public static final int readHintSize = 2131100017;
    public static final int readTextSize = 2131100018;
    /**
     * sp10 through sp20 are consecutive, 2131100029–2131100034. None of these names has a
     * one-digit suffix, so text order and suffix order agree here, unlike the dp group.
     */
    public static final int sp10 = 2131100029;
    public static final int sp12 = 2131100030;
    public static final int sp14 = 2131100031;
    public static final int sp16 = 2131100032;
    public static final int sp18 = 2131100033;
    public static final int sp20 = 2131100034;
    public static final int textMarginTop = 2131100058;
    public static final int toastTextSize = 2131100078;
    public static final int tooltip_corner_radius = 2131100079;
    public static final int tooltip_horizontal_padding = 2131100080;
    public static final int tooltip_margin = 2131100081;
    public static final int tooltip_precise_anchor_extra_offset = 2131100082;
    public static final int tooltip_precise_anchor_threshold = 2131100083;
    public static final int tooltip_vertical_padding = 2131100084;
    public static final int tooltip_y_offset_non_touch = 2131100085;
    public static final int tooltip_y_offset_touch = 2131100086;
    /**
     * videoHeaderHeight, at 2131100102, is the largest dimen value. The next drawable value starts
     * above 2131165000, so the two ranges stay apart.
     */
    public static final int videoHeaderHeight = 2131100102;

    /**
     * A private, empty constructor means there is never an instance; the class is read only
     * through its static fields.
     */
    private R$dimen() {
    }
}
