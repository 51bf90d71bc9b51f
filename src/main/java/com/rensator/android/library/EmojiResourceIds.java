package com.rensator.android.library;

/**
 * Many of these constants may have no direct reference in the code, so "unused" warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings("unused")
public final class EmojiResourceIds {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. 2131099648 is 0x7F060000, so package 0x7F, type 0x06, entry 0. Every
     * following constant adds one to the entry index. The values must stay equal to the IDs the
     * resource table assigns, or lookups by these numbers resolve to a different drawable or fail.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
    /**
     * Entries run in alphabetical order of name, and each value is one more than the one before.
     * Inserting or renaming a resource shifts every later number.
     */
    public static final int abc_action_bar_item_background_material = 2131099649;
    public static final int abc_btn_borderless_material = 2131099650;
    public static final int abc_btn_check_material = 2131099651;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099652;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099653;
    public static final int abc_btn_colored_material = 2131099654;
    public static final int abc_btn_default_mtrl_shape = 2131099655;
    public static final int abc_btn_radio_material = 2131099656;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099657;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099658;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099659;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099660;
    public static final int abc_cab_background_internal_bg = 2131099661;
    public static final int abc_cab_background_top_material = 2131099662;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099663;
    public static final int abc_control_background_material = 2131099664;
    public static final int abc_dialog_material_background = 2131099665;
    public static final int abc_edit_text_material = 2131099666;
    public static final int abc_ic_ab_back_material = 2131099667;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099668;
    public static final int abc_ic_clear_material = 2131099669;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099670;
    public static final int abc_ic_go_search_api_material = 2131099671;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099672;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099673;
    public static final int abc_ic_menu_overflow_material = 2131099674;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099675;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099676;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131099677;
    public static final int abc_ic_search_api_material = 2131099678;
    public static final int abc_ic_star_black_16dp = 2131099679;
    public static final int abc_ic_star_black_36dp = 2131099680;
    public static final int abc_ic_star_black_48dp = 2131099681;
    public static final int abc_ic_star_half_black_16dp = 2131099682;
    public static final int abc_ic_star_half_black_36dp = 2131099683;
    public static final int abc_ic_star_half_black_48dp = 2131099684;
    public static final int abc_ic_voice_search_api_material = 2131099685;
    public static final int abc_item_background_holo_dark = 2131099686;
    public static final int abc_item_background_holo_light = 2131099687;
    public static final int abc_list_divider_material = 2131099688;
    public static final int abc_list_divider_mtrl_alpha = 2131099689;
    public static final int abc_list_focused_holo = 2131099690;
    public static final int abc_list_longpressed_holo = 2131099691;
    public static final int abc_list_pressed_holo_dark = 2131099692;
    public static final int abc_list_pressed_holo_light = 2131099693;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099694;
    public static final int abc_list_selector_background_transition_holo_light = 2131099695;
    public static final int abc_list_selector_disabled_holo_dark = 2131099696;
    public static final int abc_list_selector_disabled_holo_light = 2131099697;
    public static final int abc_list_selector_holo_dark = 2131099698;
    public static final int abc_list_selector_holo_light = 2131099699;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099700;
    public static final int abc_popup_background_mtrl_mult = 2131099701;
    public static final int abc_ratingbar_indicator_material = 2131099702;
    public static final int abc_ratingbar_material = 2131099703;
    public static final int abc_ratingbar_small_material = 2131099704;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099705;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099706;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099707;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099708;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099709;
    public static final int abc_seekbar_thumb_material = 2131099710;
    public static final int abc_seekbar_tick_mark_material = 2131099711;
    public static final int abc_seekbar_track_material = 2131099712;
    public static final int abc_spinner_mtrl_am_alpha = 2131099713;
    public static final int abc_spinner_textfield_background_material = 2131099714;
    public static final int abc_switch_thumb_material = 2131099715;
    public static final int abc_switch_track_mtrl_alpha = 2131099716;
    public static final int abc_tab_indicator_material = 2131099717;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099718;
    public static final int abc_text_cursor_material = 2131099719;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131099720;
    public static final int abc_text_select_handle_left_mtrl_light = 2131099721;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099722;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131099723;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131099724;
    public static final int abc_text_select_handle_right_mtrl_light = 2131099725;
    public static final int abc_textfield_activated_mtrl_alpha = 2131099726;
    public static final int abc_textfield_default_mtrl_alpha = 2131099727;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099728;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131099729;
    public static final int abc_textfield_search_material = 2131099730;
    /**
     * 2131099731 is entry 0x53 (83). The next numbered constant starts at entry 0x56 (86), so
     * entries 84 and 85 lie between them.
     */
    public static final int abc_vector_test = 2131099731;
    public static final int avatar_anonymous;
    /**
     * Emoji constants are named after the Unicode code points they draw, written in lower-case hex
     * and joined by underscores. This one is the single code point U+0023. The value is entry 86
     * (2131099734 - 2131099648).
     */
    public static final int emoji_0023 = 2131099734;
    /**
     * A two-part name is a sequence of code points. Here U+0023 is followed by U+20E3, the
     * combining enclosing keycap. The base character and its keycap form each have their own
     * resource, so the lookup must use the whole sequence, not only its first code point.
     */
    public static final int emoji_0023_20e3 = 2131099735;
    public static final int emoji_002a = 2131099736;
    public static final int emoji_002a_20e3 = 2131099737;
    /**
     * Digits 0 to 9 (U+0030 to U+0039) each come as a plain form and a keycap form. The two forms
     * alternate, so each digit takes two consecutive IDs.
     */
    public static final int emoji_0030 = 2131099738;
    public static final int emoji_0030_20e3 = 2131099739;
    public static final int emoji_0031 = 2131099740;
    public static final int emoji_0031_20e3 = 2131099741;
    public static final int emoji_0032 = 2131099742;
    public static final int emoji_0032_20e3 = 2131099743;
    public static final int emoji_0033 = 2131099744;
    public static final int emoji_0033_20e3 = 2131099745;
    public static final int emoji_0034 = 2131099746;
    public static final int emoji_0034_20e3 = 2131099747;
    public static final int emoji_0035 = 2131099748;
    public static final int emoji_0035_20e3 = 2131099749;
    public static final int emoji_0036 = 2131099750;
    public static final int emoji_0036_20e3 = 2131099751;
    public static final int emoji_0037 = 2131099752;
    public static final int emoji_0037_20e3 = 2131099753;
    public static final int emoji_0038 = 2131099754;
    public static final int emoji_0038_20e3 = 2131099755;
    public static final int emoji_0039 = 2131099756;
    public static final int emoji_0039_20e3 = 2131099757;
    /**
     * Code points below U+0100 are padded to four hex digits (00a9, 00ae). Any key built from a
     * code point to find these names must use the same padding and lower-case hex.
     */
    public static final int emoji_00a9 = 2131099758;
    public static final int emoji_00ae = 2131099759;
    /**
     * Code points above U+FFFF are written with five hex digits and no padding. In Java strings
     * they are surrogate pairs, so building a name from a String needs code point iteration, not
     * char iteration.
     */
    public static final int emoji_1f004 = 2131099760;
    public static final int emoji_1f0cf = 2131099761;
    public static final int emoji_1f170 = 2131099762;
    public static final int emoji_1f171 = 2131099763;
    public static final int emoji_1f17e = 2131099764;
    public static final int emoji_1f17f = 2131099765;
    public static final int emoji_1f18e = 2131099766;
    public static final int emoji_1f191 = 2131099767;
    public static final int emoji_1f192 = 2131099768;
    public static final int emoji_1f193 = 2131099769;
    public static final int emoji_1f194 = 2131099770;
    public static final int emoji_1f195 = 2131099771;
    public static final int emoji_1f196 = 2131099772;
    public static final int emoji_1f197 = 2131099773;
    public static final int emoji_1f198 = 2131099774;
    public static final int emoji_1f199 = 2131099775;
    public static final int emoji_1f19a = 2131099776;
    /**
     * U+1F1E6 to U+1F1FF are the 26 regional indicator symbols A to Z. A lone regional indicator
     * has its own resource. Pairs of them (the names with two 1f1xx parts) are flag sequences.
     * Only the pairs listed here have a drawable, so any other pair has no constant.
     */
    public static final int emoji_1f1e6 = 2131099777;
    /**
     * Pair names sort by first indicator, then by second. Each lone indicator comes right before
     * the pairs that start with it, which keeps the IDs in ascending order for the whole block.
     */
    public static final int emoji_1f1e6_1f1e8 = 2131099778;
    public static final int emoji_1f1e6_1f1e9 = 2131099779;
    public static final int emoji_1f1e6_1f1ea = 2131099780;
    public static final int emoji_1f1e6_1f1eb = 2131099781;
    public static final int emoji_1f1e6_1f1ec = 2131099782;
    public static final int emoji_1f1e6_1f1ee = 2131099783;
    public static final int emoji_1f1e6_1f1f1 = 2131099784;
    public static final int emoji_1f1e6_1f1f2 = 2131099785;
    public static final int emoji_1f1e6_1f1f4 = 2131099786;
    public static final int emoji_1f1e6_1f1f6 = 2131099787;
    public static final int emoji_1f1e6_1f1f7 = 2131099788;
    public static final int emoji_1f1e6_1f1f8 = 2131099789;
    public static final int emoji_1f1e6_1f1f9 = 2131099790;
    public static final int emoji_1f1e6_1f1fa = 2131099791;
    public static final int emoji_1f1e6_1f1fc = 2131099792;
    public static final int emoji_1f1e6_1f1fd = 2131099793;
    public static final int emoji_1f1e6_1f1ff = 2131099794;
    /**
     * Each first letter's block is the lone indicator plus only the second letters listed. Gaps in
     * the second code point (here 1f1e8 follows 1f1e6 directly, not 1f1e7) mean there is no
     * drawable for that pair.
     */
    public static final int emoji_1f1e7 = 2131099795;
    public static final int emoji_1f1e7_1f1e6 = 2131099796;
    public static final int emoji_1f1e7_1f1e7 = 2131099797;
    public static final int emoji_1f1e7_1f1e9 = 2131099798;
    public static final int emoji_1f1e7_1f1ea = 2131099799;
    public static final int emoji_1f1e7_1f1eb = 2131099800;
    public static final int emoji_1f1e7_1f1ec = 2131099801;
    public static final int emoji_1f1e7_1f1ed = 2131099802;
    public static final int emoji_1f1e7_1f1ee = 2131099803;
    public static final int emoji_1f1e7_1f1ef = 2131099804;
    public static final int emoji_1f1e7_1f1f1 = 2131099805;
    public static final int emoji_1f1e7_1f1f2 = 2131099806;
    public static final int emoji_1f1e7_1f1f3 = 2131099807;
    public static final int emoji_1f1e7_1f1f4 = 2131099808;
    public static final int emoji_1f1e7_1f1f6 = 2131099809;
    public static final int emoji_1f1e7_1f1f7 = 2131099810;
    public static final int emoji_1f1e7_1f1f8 = 2131099811;
    public static final int emoji_1f1e7_1f1f9 = 2131099812;
    public static final int emoji_1f1e7_1f1fb = 2131099813;
    public static final int emoji_1f1e7_1f1fc = 2131099814;
    public static final int emoji_1f1e7_1f1fe = 2131099815;
    public static final int emoji_1f1e7_1f1ff = 2131099816;
    public static final int emoji_1f1e8 = 2131099817;
    public static final int emoji_1f1e8_1f1e6 = 2131099818;
    public static final int emoji_1f1e8_1f1e8 = 2131099819;
    public static final int emoji_1f1e8_1f1e9 = 2131099820;
    public static final int emoji_1f1e8_1f1eb = 2131099821;
    public static final int emoji_1f1e8_1f1ec = 2131099822;
    public static final int emoji_1f1e8_1f1ed = 2131099823;
    public static final int emoji_1f1e8_1f1ee = 2131099824;
    public static final int emoji_1f1e8_1f1f0 = 2131099825;
    public static final int emoji_1f1e8_1f1f1 = 2131099826;
    public static final int emoji_1f1e8_1f1f2 = 2131099827;
    public static final int emoji_1f1e8_1f1f3 = 2131099828;
    public static final int emoji_1f1e8_1f1f4 = 2131099829;
    public static final int emoji_1f1e8_1f1f5 = 2131099830;
    public static final int emoji_1f1e8_1f1f7 = 2131099831;
    public static final int emoji_1f1e8_1f1fa = 2131099832;
    public static final int emoji_1f1e8_1f1fb = 2131099833;
    public static final int emoji_1f1e8_1f1fc = 2131099834;
    public static final int emoji_1f1e8_1f1fd = 2131099835;
    public static final int emoji_1f1e8_1f1fe = 2131099836;
    public static final int emoji_1f1e8_1f1ff = 2131099837;
    public static final int emoji_1f1e9 = 2131099838;
    public static final int emoji_1f1e9_1f1ea = 2131099839;
    public static final int emoji_1f1e9_1f1ec = 2131099840;
    public static final int emoji_1f1e9_1f1ef = 2131099841;
    public static final int emoji_1f1e9_1f1f0 = 2131099842;
    public static final int emoji_1f1e9_1f1f2 = 2131099843;
    public static final int emoji_1f1e9_1f1f4 = 2131099844;
    public static final int emoji_1f1e9_1f1ff = 2131099845;
    public static final int emoji_1f1ea = 2131099846;
    public static final int emoji_1f1ea_1f1e6 = 2131099847;
    public static final int emoji_1f1ea_1f1e8 = 2131099848;
    public static final int emoji_1f1ea_1f1ea = 2131099849;
    public static final int emoji_1f1ea_1f1ec = 2131099850;
    public static final int emoji_1f1ea_1f1ed = 2131099851;
    public static final int emoji_1f1ea_1f1f7 = 2131099852;
    public static final int emoji_1f1ea_1f1f8 = 2131099853;
    public static final int emoji_1f1ea_1f1f9 = 2131099854;
    public static final int emoji_1f1ea_1f1fa = 2131099855;
    public static final int emoji_1f1eb = 2131099856;
    public static final int emoji_1f1eb_1f1ee = 2131099857;
    public static final int emoji_1f1eb_1f1ef = 2131099858;
    public static final int emoji_1f1eb_1f1f0 = 2131099859;
    public static final int emoji_1f1eb_1f1f2 = 2131099860;
    public static final int emoji_1f1eb_1f1f4 = 2131099861;
    public static final int emoji_1f1eb_1f1f7 = 2131099862;
    public static final int emoji_1f1ec = 2131099863;
    public static final int emoji_1f1ec_1f1e6 = 2131099864;
    public static final int emoji_1f1ec_1f1e7 = 2131099865;
    public static final int emoji_1f1ec_1f1e9 = 2131099866;
    public static final int emoji_1f1ec_1f1ea = 2131099867;
    public static final int emoji_1f1ec_1f1eb = 2131099868;
    public static final int emoji_1f1ec_1f1ec = 2131099869;
    public static final int emoji_1f1ec_1f1ed = 2131099870;
    public static final int emoji_1f1ec_1f1ee = 2131099871;
    public static final int emoji_1f1ec_1f1f1 = 2131099872;
    public static final int emoji_1f1ec_1f1f2 = 2131099873;
    public static final int emoji_1f1ec_1f1f3 = 2131099874;
    public static final int emoji_1f1ec_1f1f5 = 2131099875;
    public static final int emoji_1f1ec_1f1f6 = 2131099876;
    public static final int emoji_1f1ec_1f1f7 = 2131099877;
    public static final int emoji_1f1ec_1f1f8 = 2131099878;
    public static final int emoji_1f1ec_1f1f9 = 2131099879;
    public static final int emoji_1f1ec_1f1fa = 2131099880;
    public static final int emoji_1f1ec_1f1fc = 2131099881;
    public static final int emoji_1f1ec_1f1fe = 2131099882;
    public static final int emoji_1f1ed = 2131099883;
    public static final int emoji_1f1ed_1f1f0 = 2131099884;
    public static final int emoji_1f1ed_1f1f2 = 2131099885;
    public static final int emoji_1f1ed_1f1f3 = 2131099886;
    public static final int emoji_1f1ed_1f1f7 = 2131099887;
    public static final int emoji_1f1ed_1f1f9 = 2131099888;
    public static final int emoji_1f1ed_1f1fa = 2131099889;
    public static final int emoji_1f1ee = 2131099890;
    public static final int emoji_1f1ee_1f1e8 = 2131099891;
    public static final int emoji_1f1ee_1f1e9 = 2131099892;
    public static final int emoji_1f1ee_1f1ea = 2131099893;
    public static final int emoji_1f1ee_1f1f1 = 2131099894;
    public static final int emoji_1f1ee_1f1f2 = 2131099895;
    public static final int emoji_1f1ee_1f1f3 = 2131099896;
    public static final int emoji_1f1ee_1f1f4 = 2131099897;
    public static final int emoji_1f1ee_1f1f6 = 2131099898;
    public static final int emoji_1f1ee_1f1f7 = 2131099899;
    public static final int emoji_1f1ee_1f1f8 = 2131099900;
    public static final int emoji_1f1ee_1f1f9 = 2131099901;
    public static final int emoji_1f1ef = 2131099902;
    public static final int emoji_1f1ef_1f1ea = 2131099903;
    public static final int emoji_1f1ef_1f1f2 = 2131099904;
    public static final int emoji_1f1ef_1f1f4 = 2131099905;
    public static final int emoji_1f1ef_1f1f5 = 2131099906;
    /**
     * 2131099907 - 2131099648 = 259 = 0x103. The entry index passes 0xFF here with no effect on
     * the ID layout, because the entry field is 16 bits wide.
     */
    public static final int emoji_1f1f0 = 2131099907;
    public static final int emoji_1f1f0_1f1ea = 2131099908;
    public static final int emoji_1f1f0_1f1ec = 2131099909;
    public static final int emoji_1f1f0_1f1ed = 2131099910;
    public static final int emoji_1f1f0_1f1ee = 2131099911;
    public static final int emoji_1f1f0_1f1f2 = 2131099912;
    public static final int emoji_1f1f0_1f1f3 = 2131099913;
    public static final int emoji_1f1f0_1f1f5 = 2131099914;
    public static final int emoji_1f1f0_1f1f7 = 2131099915;
    public static final int emoji_1f1f0_1f1fc = 2131099916;
    public static final int emoji_1f1f0_1f1fe = 2131099917;
    public static final int emoji_1f1f0_1f1ff = 2131099918;
    public static final int emoji_1f1f1 = 2131099919;
    public static final int emoji_1f1f1_1f1e6 = 2131099920;
    public static final int emoji_1f1f1_1f1e7 = 2131099921;
    public static final int emoji_1f1f1_1f1e8 = 2131099922;
    public static final int emoji_1f1f1_1f1ee = 2131099923;
    public static final int emoji_1f1f1_1f1f0 = 2131099924;
    public static final int emoji_1f1f1_1f1f7 = 2131099925;
    public static final int emoji_1f1f1_1f1f8 = 2131099926;
    public static final int emoji_1f1f1_1f1f9 = 2131099927;
    public static final int emoji_1f1f1_1f1fa = 2131099928;
    public static final int emoji_1f1f1_1f1fb = 2131099929;
    public static final int emoji_1f1f1_1f1fe = 2131099930;
    public static final int emoji_1f1f2 = 2131099931;
    public static final int emoji_1f1f2_1f1e6 = 2131099932;
    public static final int emoji_1f1f2_1f1e8 = 2131099933;
    public static final int emoji_1f1f2_1f1e9 = 2131099934;
    public static final int emoji_1f1f2_1f1ea = 2131099935;
    public static final int emoji_1f1f2_1f1eb = 2131099936;
    public static final int emoji_1f1f2_1f1ec = 2131099937;
    public static final int emoji_1f1f2_1f1ed = 2131099938;
    public static final int emoji_1f1f2_1f1f0 = 2131099939;
    public static final int emoji_1f1f2_1f1f1 = 2131099940;
    public static final int emoji_1f1f2_1f1f2 = 2131099941;
    public static final int emoji_1f1f2_1f1f3 = 2131099942;
    public static final int emoji_1f1f2_1f1f4 = 2131099943;
    public static final int emoji_1f1f2_1f1f5 = 2131099944;
    public static final int emoji_1f1f2_1f1f6 = 2131099945;
    public static final int emoji_1f1f2_1f1f7 = 2131099946;
    public static final int emoji_1f1f2_1f1f8 = 2131099947;
    public static final int emoji_1f1f2_1f1f9 = 2131099948;
    public static final int emoji_1f1f2_1f1fa = 2131099949;
    public static final int emoji_1f1f2_1f1fb = 2131099950;
    public static final int emoji_1f1f2_1f1fc = 2131099951;
    public static final int emoji_1f1f2_1f1fd = 2131099952;
    public static final int emoji_1f1f2_1f1fe = 2131099953;
    public static final int emoji_1f1f2_1f1ff = 2131099954;
    public static final int emoji_1f1f3 = 2131099955;
    public static final int emoji_1f1f3_1f1e6 = 2131099956;
    public static final int emoji_1f1f3_1f1e8 = 2131099957;
    /**
     * The last value shown is entry 2131099958 - 2131099648 = 310. That is well inside the 16-bit
     * entry range of 65535, so adding more entries of this type keeps the 0x7F06 prefix.
     */
    public static final int emoji_1f1f3_1f1ea = 2131099958;
}
