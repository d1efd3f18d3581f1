/*
 * Holds named int constants, one per color entry, used as lookup keys in the Android R-class
 * pattern. There is no state, no method and no call order; every member is fixed before any code
 * runs. Values ascend with declaration order except the final two. All values fall in
 * 2131034116–2131034541, a span that overlaps neither the dimen range (2131099656–2131100102) nor
 * the drawable range (2131165192–2131165622), so an ID alone shows which of the three classes
 * holds it.
 */
package com.icbc.video.dmsprecordservice;

/**
 * Because the class is final and its only constructor is private, it can be neither subclassed nor
 * instantiated, and its fields are read only through the class name.
 */
public final class R$color {

    /**
     * Each field is static, final and set from a literal, so under Java rules it is a compile-time
     * constant: a class that reads it gets the number copied in when that class is compiled, and a
     * value changed here reaches an already-built reader only after that reader is compiled again;
     * the same rule lets these fields serve as switch case labels.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034116;
    public static final int abc_background_cache_hint_selector_material_light = 2131034117;
    public static final int abc_btn_colored_borderless_text_material = 2131034118;
    public static final int abc_btn_colored_text_material = 2131034119;
    public static final int abc_color_highlight_material = 2131034120;
    public static final int abc_hint_foreground_material_dark = 2131034121;
    public static final int abc_hint_foreground_material_light = 2131034122;
    public static final int abc_input_method_navigation_guard = 2131034123;
    public static final int abc_primary_text_disable_only_material_dark = 2131034124;
    public static final int abc_primary_text_disable_only_material_light = 2131034125;
    public static final int abc_primary_text_material_dark = 2131034126;
    public static final int abc_primary_text_material_light = 2131034127;
    public static final int abc_search_url_text = 2131034128;
    public static final int abc_search_url_text_normal = 2131034129;
    public static final int abc_search_url_text_pressed = 2131034130;
    public static final int abc_search_url_text_selected = 2131034131;
    public static final int abc_secondary_text_material_dark = 2131034132;
    public static final int abc_secondary_text_material_light = 2131034133;
    public static final int abc_tint_btn_checkable = 2131034134;
    public static final int abc_tint_default = 2131034135;
    public static final int abc_tint_edittext = 2131034136;
    public static final int abc_tint_seek_thumb = 2131034137;
    public static final int abc_tint_spinner = 2131034138;
    public static final int abc_tint_switch_track = 2131034139;
    /**
     * Values are unique but not contiguous: abc_tint_switch_track is 2131034139 and
     * accent_material_dark is 2131034141, so 2131034140 belongs to no field here, and neighbouring
     * names cannot be assumed to differ by one.
     */
    public static final int accent_material_dark = 2131034141;
    public static final int accent_material_light = 2131034142;
    public static final int background_floating_material_dark = 2131034155;
    public static final int background_floating_material_light = 2131034156;
    public static final int background_material_dark = 2131034157;
    public static final int background_material_light = 2131034158;
    /**
     * The jump from background_material_light (2131034158) to bg_color (2131034164) is another
     * gap, five values absent from this class.
     */
    public static final int bg_color = 2131034164;
    public static final int bright_foreground_disabled_material_dark = 2131034176;
    public static final int bright_foreground_disabled_material_light = 2131034177;
    public static final int bright_foreground_inverse_material_dark = 2131034178;
    public static final int bright_foreground_inverse_material_light = 2131034179;
    public static final int bright_foreground_material_dark = 2131034180;
    public static final int bright_foreground_material_light = 2131034181;
    public static final int button_material_dark = 2131034183;
    public static final int button_material_light = 2131034184;
    /**
     * colorPrimary (2131034214) and colorPrimaryDark (2131034215) are consecutive; colorAccent,
     * declared at the end, has 2131034194, which lies numerically between button_material_light
     * (2131034184) and colorPrimary.
     */
    public static final int colorPrimary = 2131034214;
    public static final int colorPrimaryDark = 2131034215;
    public static final int deep_gray_line = 2131034294;
    public static final int deepgray = 2131034295;
    public static final int dim_foreground_disabled_material_dark = 2131034311;
    public static final int dim_foreground_disabled_material_light = 2131034312;
    public static final int dim_foreground_material_dark = 2131034313;
    public static final int dim_foreground_material_light = 2131034314;
    public static final int error_color_material_dark = 2131034317;
    public static final int error_color_material_light = 2131034318;
    public static final int foreground_material_dark = 2131034323;
    public static final int foreground_material_light = 2131034324;
    public static final int gery = 2131034328;
    public static final int green = 2131034338;
    public static final int header_txt_color = 2131034344;
    public static final int highlighted_text_material_dark = 2131034353;
    public static final int highlighted_text_material_light = 2131034354;
    /**
     * Between main_black_color (2131034374) and the material_ block starting at 2131034380 five
     * values are skipped, while the eleven material_ entries that follow run consecutively up to
     * 2131034391.
     */
    public static final int main_black_color = 2131034374;
    public static final int material_blue_grey_800 = 2131034380;
    public static final int material_blue_grey_900 = 2131034381;
    public static final int material_blue_grey_950 = 2131034382;
    public static final int material_deep_teal_200 = 2131034383;
    public static final int material_deep_teal_500 = 2131034384;
    public static final int material_grey_100 = 2131034385;
    public static final int material_grey_300 = 2131034386;
    public static final int material_grey_50 = 2131034387;
    public static final int material_grey_600 = 2131034388;
    public static final int material_grey_800 = 2131034389;
    public static final int material_grey_850 = 2131034390;
    public static final int material_grey_900 = 2131034391;
    public static final int notification_action_color_filter = 2131034421;
    public static final int notification_icon_bg_color = 2131034422;
    public static final int primary_dark_material_dark = 2131034438;
    public static final int primary_dark_material_light = 2131034439;
    public static final int primary_material_dark = 2131034440;
    public static final int primary_material_light = 2131034441;
    public static final int primary_text_default_material_dark = 2131034442;
    public static final int primary_text_default_material_light = 2131034443;
    public static final int primary_text_disabled_material_dark = 2131034444;
    public static final int primary_text_disabled_material_light = 2131034445;
    public static final int red = 2131034455;
    public static final int ripple_material_dark = 2131034480;
    public static final int ripple_material_light = 2131034481;
    public static final int secondary_text_default_material_dark = 2131034491;
    public static final int secondary_text_default_material_light = 2131034492;
    public static final int secondary_text_disabled_material_dark = 2131034493;
    public static final int secondary_text_disabled_material_light = 2131034494;
    public static final int switch_thumb_disabled_material_dark = 2131034503;
    public static final int switch_thumb_disabled_material_light = 2131034504;
    public static final int switch_thumb_material_dark = 2131034505;
    public static final int switch_thumb_material_light = 2131034506;
    public static final int switch_thumb_normal_material_dark = 2131034507;
    public static final int switch_thumb_normal_material_light = 2131034508;
    public static final int tooltip_background_dark = 2131034533;
    public static final int tooltip_background_light = 2131034534;
    /**
     * white, at 2131034541, is the largest value in the class, so a new entry cannot take the next
     * number after it without checking that it is free in the other resource classes too.
     */
    public static final int white = 2131034541;
    /**
     * The last two fields break the ascending order: colorAccent (2131034194) and darkgray
     * (2131034293) belong numerically among the c and d entries above, darkgray sitting one below
     * deep_gray_line (2131034294), so declaration order says nothing about value and a search over
     * these IDs cannot assume sorted input.
     */
    public static final int colorAccent = 2131034194;
    public static final int darkgray = 2131034293;

    /**
     * Empty and private, so the class has no instances and nothing to initialise beyond its
     * constants.
     */
    private R$color() {
    }
}
