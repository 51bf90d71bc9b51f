/*
 * Holds one flat table of public int constants that name resource ids, so other code can refer to
 * a resource by field name instead of by a raw number. Besides the emoji_ names it also carries
 * abc_, icon_, notification_, placeholder_ and a few other names. There are no methods and no
 * mutable state. Every field except avatar_anonymous is a compile-time constant. avatar_anonymous
 * is assigned once in the static block at the end. Across the whole table, values rise in the same
 * order in which the field names compare character by character, from abc_ab_share_pack_mtrl_alpha
 * at the lowest to tooltip_frame_light at the highest.
 */
package com.rensator.android.library;

/**
 * Tells tools that honour the "unused" key not to flag members of this class that nothing
 * references. javac does not report unused public fields on its own, so the warnings this silences
 * come from IDE or lint inspections. Removing the annotation changes only those warnings, never
 * the compiled values or how callers read them.
 */
@SuppressWarnings("unused")
public final class EmojiResourceIds {

    /**
     * This is the first and lowest value in the table. It equals 0x7F060000, so every other id
     * here can be read as this number plus an offset. abc_vector_test, for example, is 2131099731,
     * which is 83 above it. In the lines that follow, the offset mostly grows by one per field in
     * name order, but not everywhere, so the offset of a field must be read from its literal
     * rather than from its position.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
    public static final int abc_action_bar_item_background_material = 2131099649;
    public static final int abc_btn_borderless_material = 2131099650;
    public static final int abc_btn_check_material = 2131099651;
    /**
     * The trailing digits are part of the identifier; Java allows digits after the first
     * character. The compiler never reads them as a number. _000 and _015 are compared as text,
     * and '0' sorts before '1', so _000 gets 2131099652 and _015 gets the next id.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099652;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099653;
    public static final int abc_btn_colored_material = 2131099654;
    public static final int abc_btn_default_mtrl_shape = 2131099655;
    public static final int abc_btn_radio_material = 2131099656;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099657;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099658;
    /**
     * The two names differ only in a five-digit suffix. "00001" and "00012" first differ at the
     * fourth digit, '0' against '1', so _00001 takes 2131099659 and _00012 takes 2131099660. The
     * leading zeros keep both suffixes the same width, which is why text order and numeric order
     * happen to agree here.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099659;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099660;
    /**
     * The names switch from abc_btn_ to abc_cab_, and the ids carry on without a break at
     * 2131099661, one above abc_btn_switch_to_on_mtrl_00012. The same rule holds across the prefix
     * change: 'b' sorts before 'c', so every abc_btn_ field above has a lower id than every
     * abc_cab_ field here.
     */
    public static final int abc_cab_background_internal_bg = 2131099661;
    public static final int abc_cab_background_top_material = 2131099662;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099663;
    public static final int abc_control_background_material = 2131099664;
    public static final int abc_dialog_material_background = 2131099665;
    public static final int abc_edit_text_material = 2131099666;
    public static final int abc_ic_ab_back_material = 2131099667;
    /**
     * The 24dp ending is plain identifier text. Among the abc_ic_ names, ab_back comes before
     * arrow_drop because their second characters are 'b' and 'r'. That places this field at
     * 2131099668, directly after abc_ic_ab_back_material at 2131099667.
     */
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
    /**
     * The three star sizes run 16dp, 36dp, 48dp because '1' < '3' < '4' in text order. All the
     * plain black names come before the half_black ones because 'b' sorts before 'h'. Together the
     * six star names take the consecutive ids 2131099679 to 2131099684.
     */
    public static final int abc_ic_star_black_16dp = 2131099679;
    public static final int abc_ic_star_black_36dp = 2131099680;
    public static final int abc_ic_star_black_48dp = 2131099681;
    public static final int abc_ic_star_half_black_16dp = 2131099682;
    public static final int abc_ic_star_half_black_36dp = 2131099683;
    public static final int abc_ic_star_half_black_48dp = 2131099684;
    public static final int abc_ic_voice_search_api_material = 2131099685;
    /**
     * The dark and light forms of the same name sit side by side with dark first. Both names agree
     * up to their last word, and 'd' sorts before 'l'. The same pairing repeats below for the list
     * pressed names, the list selector names and the six text select handle names.
     */
    public static final int abc_item_background_holo_dark = 2131099686;
    public static final int abc_item_background_holo_light = 2131099687;
    /**
     * material and mtrl_alpha share the letter m and then differ at 'a' against 't'. So the
     * _material name gets 2131099688 and mtrl_alpha gets 2131099689. The same comparison puts
     * abc_list_focused_holo after both divider names, at 2131099690.
     */
    public static final int abc_list_divider_material = 2131099688;
    public static final int abc_list_divider_mtrl_alpha = 2131099689;
    public static final int abc_list_focused_holo = 2131099690;
    public static final int abc_list_longpressed_holo = 2131099691;
    public static final int abc_list_pressed_holo_dark = 2131099692;
    public static final int abc_list_pressed_holo_light = 2131099693;
    /**
     * Within the abc_list_selector_ names, background_transition sorts before disabled, and
     * disabled sorts before holo. That gives the ids 2131099694 to 2131099699 in that order. Each
     * dark name is again followed directly by its light counterpart.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131099694;
    public static final int abc_list_selector_background_transition_holo_light = 2131099695;
    public static final int abc_list_selector_disabled_holo_dark = 2131099696;
    public static final int abc_list_selector_disabled_holo_light = 2131099697;
    public static final int abc_list_selector_holo_dark = 2131099698;
    public static final int abc_list_selector_holo_light = 2131099699;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099700;
    public static final int abc_popup_background_mtrl_mult = 2131099701;
    /**
     * The three rating bar names differ only in the word after abc_ratingbar_. indicator, material
     * and small sort in that order ('i' before 'm' before 's'), so they take 2131099702,
     * 2131099703 and 2131099704.
     */
    public static final int abc_ratingbar_indicator_material = 2131099702;
    public static final int abc_ratingbar_material = 2131099703;
    public static final int abc_ratingbar_small_material = 2131099704;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099705;
    /**
     * control_off comes before control_to_pressed because 'o' sorts before 't'. Between the two
     * pressed names the last digit decides: '0' before '5'. As text, _005 sorts before a
     * three-digit _010 only because both are padded to the same width; unpadded, "5" would sort
     * after "10".
     */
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
    /**
     * The underscore sorts below every lowercase letter. So every abc_text_ name, from this one at
     * 2131099719 through the six select handle names ending at 2131099725, comes before
     * abc_textfield_activated_mtrl_alpha at 2131099726. The comparison of "text_" with "textf" is
     * settled at the fifth character.
     */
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
     * This is the last of the abc_ names. The next value, 2131099732, belongs to avatar_anonymous,
     * which is declared far below and assigned in the static block. Its place in the numbering
     * still follows character order: "av" sorts after "ab" and before "e".
     */
    public static final int abc_vector_test = 2131099731;
    /**
     * This is the first emoji field, two above abc_vector_test. The step is two because
     * avatar_anonymous takes 2131099732, so counting fields from the top of the class does not
     * give an id.
     */
    public static final int emoji_0023 = 2131099734;
    /**
     * Each of the twelve names from emoji_0023 to emoji_0039 is followed directly by the same name
     * plus _20e3, because a name sorts before any longer name that begins with it. The pairs
     * therefore take consecutive ids: 2131099734 and 2131099735 here, up to 2131099756 and
     * 2131099757 for emoji_0039 and its partner.
     */
    public static final int emoji_0023_20e3 = 2131099735;
    /**
     * The hex letters are lowercase, and every digit sorts below them. 002a comes after 0023
     * because the fourth characters, '3' and 'a', decide. It comes before 0030 because the third
     * characters, '2' and '3', decide before the 'a' is reached. Java identifiers are
     * case-sensitive, so emoji_002A would be a different field, and references to this one would
     * not compile against it.
     */
    public static final int emoji_002a = 2131099736;
    public static final int emoji_002a_20e3 = 2131099737;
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
     * emoji_00a9 and emoji_00ae have no _20e3 partner, so the runs of pairs stop at
     * emoji_0039_20e3. Only their last hex character differs, '9' before 'e', so their ids,
     * 2131099758 and 2131099759, are adjacent.
     */
    public static final int emoji_00a9 = 2131099758;
    public static final int emoji_00ae = 2131099759;
    /**
     * The names switch here from four hex characters to five. The order is still set by text, not
     * by numeric size. emoji_00ae precedes emoji_1f004 because '0' sorts before '1' at the first
     * hex position.
     */
    public static final int emoji_1f004 = 2131099760;
    public static final int emoji_1f0cf = 2131099761;
    /**
     * The id does not follow the size of the hex in the name. emoji_1f0cf is 2131099761 and
     * emoji_1f170 is 2131099762, one apart, although their hex parts differ by far more. Only the
     * place of a name in sorted order sets its id, so arithmetic on the hex text cannot produce a
     * resource id.
     */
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
     * This starts the run of names whose first group is 1f1e6 through 1f1ff. There are 26
     * single-group names in that range, and each sits directly before the two-group names that
     * begin with it. The whole run covers 284 ids, from 2131099777 here to 2131100060 for
     * emoji_1f1ff_1f1fc.
     */
    public static final int emoji_1f1e6 = 2131099777;
    /**
     * Two-group names join their groups with an underscore. The single name emoji_1f1e6 is a
     * prefix of this one, so it takes the lower id, and this name follows at 2131099778. The
     * second groups then rise in text order, so emoji_1f1e6_1f1e9 is 2131099779.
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
     * The 1f1e6 names end at emoji_1f1e6_1f1ff, 2131099794, and this name comes next.
     * "emoji_1f1e6_..." and "emoji_1f1e7" first differ at the fifth hex character, '6' against
     * '7'. So the 1f1e6 group holds 18 ids, 2131099777 through 2131099794.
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
    /**
     * 1f1e9 and 1f1ea differ at their last character, '9' against 'a', and digits sort below
     * letters. So text order and numeric order agree at this step. emoji_1f1e9_1f1ff is 2131099845
     * and this field is 2131099846.
     */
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
    /**
     * Group sizes vary from one first group to the next. emoji_1f1ec is followed by nineteen pair
     * names, 2131099864 to 2131099882, while emoji_1f1f4 further down has only one. The id of a
     * later name therefore cannot be computed from a fixed group width.
     */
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
    /**
     * The 1f1f2 group is the widest in this run. Its 23 pair names take 2131099932 to 2131099954,
     * and emoji_1f1f3 follows at 2131099955.
     */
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
    public static final int emoji_1f1f3_1f1ea = 2131099958;

// Resource ids of the emoji images, named by their code points.
    public static final int emoji_1f1f3_1f1eb = 2131099959;
    public static final int emoji_1f1f3_1f1ec = 2131099960;
    public static final int emoji_1f1f3_1f1ee = 2131099961;
    public static final int emoji_1f1f3_1f1f1 = 2131099962;
    public static final int emoji_1f1f3_1f1f4 = 2131099963;
    public static final int emoji_1f1f3_1f1f5 = 2131099964;
    public static final int emoji_1f1f3_1f1f7 = 2131099965;
    public static final int emoji_1f1f3_1f1fa = 2131099966;
    public static final int emoji_1f1f3_1f1ff = 2131099967;
    /**
     * emoji_1f1f4 is followed by a single pair name, so its group covers only 2131099968 and
     * 2131099969. The same one-pair shape holds for emoji_1f1f6 and emoji_1f1fd below.
     */
    public static final int emoji_1f1f4 = 2131099968;
    public static final int emoji_1f1f4_1f1f2 = 2131099969;
    public static final int emoji_1f1f5 = 2131099970;
    public static final int emoji_1f1f5_1f1e6 = 2131099971;
    public static final int emoji_1f1f5_1f1ea = 2131099972;
    public static final int emoji_1f1f5_1f1eb = 2131099973;
    public static final int emoji_1f1f5_1f1ec = 2131099974;
    public static final int emoji_1f1f5_1f1ed = 2131099975;
    public static final int emoji_1f1f5_1f1f0 = 2131099976;
    public static final int emoji_1f1f5_1f1f1 = 2131099977;
    public static final int emoji_1f1f5_1f1f2 = 2131099978;
    public static final int emoji_1f1f5_1f1f3 = 2131099979;
    public static final int emoji_1f1f5_1f1f7 = 2131099980;
    public static final int emoji_1f1f5_1f1f8 = 2131099981;
    public static final int emoji_1f1f5_1f1f9 = 2131099982;
    public static final int emoji_1f1f5_1f1fc = 2131099983;
    public static final int emoji_1f1f5_1f1fe = 2131099984;
    public static final int emoji_1f1f6 = 2131099985;
    public static final int emoji_1f1f6_1f1e6 = 2131099986;
    public static final int emoji_1f1f7 = 2131099987;
    public static final int emoji_1f1f7_1f1ea = 2131099988;
    public static final int emoji_1f1f7_1f1f4 = 2131099989;
    public static final int emoji_1f1f7_1f1f8 = 2131099990;
    public static final int emoji_1f1f7_1f1fa = 2131099991;
    public static final int emoji_1f1f7_1f1fc = 2131099992;
    public static final int emoji_1f1f8 = 2131099993;
    public static final int emoji_1f1f8_1f1e6 = 2131099994;
    public static final int emoji_1f1f8_1f1e7 = 2131099995;
    public static final int emoji_1f1f8_1f1e8 = 2131099996;
    public static final int emoji_1f1f8_1f1e9 = 2131099997;
    public static final int emoji_1f1f8_1f1ea = 2131099998;
    public static final int emoji_1f1f8_1f1ec = 2131099999;
    public static final int emoji_1f1f8_1f1ed = 2131100000;
    public static final int emoji_1f1f8_1f1ee = 2131100001;
    public static final int emoji_1f1f8_1f1ef = 2131100002;
    public static final int emoji_1f1f8_1f1f0 = 2131100003;
    public static final int emoji_1f1f8_1f1f1 = 2131100004;
    public static final int emoji_1f1f8_1f1f2 = 2131100005;
    public static final int emoji_1f1f8_1f1f3 = 2131100006;
    public static final int emoji_1f1f8_1f1f4 = 2131100007;
    public static final int emoji_1f1f8_1f1f7 = 2131100008;
    public static final int emoji_1f1f8_1f1f8 = 2131100009;
    public static final int emoji_1f1f8_1f1f9 = 2131100010;
    public static final int emoji_1f1f8_1f1fb = 2131100011;
    public static final int emoji_1f1f8_1f1fd = 2131100012;
    public static final int emoji_1f1f8_1f1fe = 2131100013;
    public static final int emoji_1f1f8_1f1ff = 2131100014;
    public static final int emoji_1f1f9 = 2131100015;
    public static final int emoji_1f1f9_1f1e6 = 2131100016;
    public static final int emoji_1f1f9_1f1e8 = 2131100017;
    public static final int emoji_1f1f9_1f1e9 = 2131100018;
    public static final int emoji_1f1f9_1f1eb = 2131100019;
    public static final int emoji_1f1f9_1f1ec = 2131100020;
    public static final int emoji_1f1f9_1f1ed = 2131100021;
    public static final int emoji_1f1f9_1f1ef = 2131100022;
    public static final int emoji_1f1f9_1f1f0 = 2131100023;
    public static final int emoji_1f1f9_1f1f1 = 2131100024;
    public static final int emoji_1f1f9_1f1f2 = 2131100025;
    public static final int emoji_1f1f9_1f1f3 = 2131100026;
    public static final int emoji_1f1f9_1f1f4 = 2131100027;
    public static final int emoji_1f1f9_1f1f7 = 2131100028;
    public static final int emoji_1f1f9_1f1f9 = 2131100029;
    public static final int emoji_1f1f9_1f1fb = 2131100030;
    public static final int emoji_1f1f9_1f1fc = 2131100031;
    public static final int emoji_1f1f9_1f1ff = 2131100032;
    public static final int emoji_1f1fa = 2131100033;
    public static final int emoji_1f1fa_1f1e6 = 2131100034;
    public static final int emoji_1f1fa_1f1ec = 2131100035;
    public static final int emoji_1f1fa_1f1f2 = 2131100036;
    public static final int emoji_1f1fa_1f1f3 = 2131100037;
    public static final int emoji_1f1fa_1f1f8 = 2131100038;
    public static final int emoji_1f1fa_1f1fe = 2131100039;
    public static final int emoji_1f1fa_1f1ff = 2131100040;
    public static final int emoji_1f1fb = 2131100041;
    public static final int emoji_1f1fb_1f1e6 = 2131100042;
    public static final int emoji_1f1fb_1f1e8 = 2131100043;
    public static final int emoji_1f1fb_1f1ea = 2131100044;
    public static final int emoji_1f1fb_1f1ec = 2131100045;
    public static final int emoji_1f1fb_1f1ee = 2131100046;
    public static final int emoji_1f1fb_1f1f3 = 2131100047;
    public static final int emoji_1f1fb_1f1fa = 2131100048;
    public static final int emoji_1f1fc = 2131100049;
    public static final int emoji_1f1fc_1f1eb = 2131100050;
    public static final int emoji_1f1fc_1f1f8 = 2131100051;
    public static final int emoji_1f1fd = 2131100052;
    public static final int emoji_1f1fd_1f1f0 = 2131100053;
    public static final int emoji_1f1fe = 2131100054;
    public static final int emoji_1f1fe_1f1ea = 2131100055;
    public static final int emoji_1f1fe_1f1f9 = 2131100056;
    public static final int emoji_1f1ff = 2131100057;
    public static final int emoji_1f1ff_1f1e6 = 2131100058;
    public static final int emoji_1f1ff_1f1f2 = 2131100059;
    public static final int emoji_1f1ff_1f1fc = 2131100060;
    /**
     * This is the first name after the 1f1 run, one above emoji_1f1ff_1f1fc. "1f1ff" and "1f201"
     * are compared at the third hex character, '1' against '2'. That settles the order before any
     * underscore is reached.
     */
    public static final int emoji_1f201 = 2131100061;
    public static final int emoji_1f202 = 2131100062;
    public static final int emoji_1f21a = 2131100063;
    public static final int emoji_1f22f = 2131100064;
    public static final int emoji_1f232 = 2131100065;
    public static final int emoji_1f233 = 2131100066;
    public static final int emoji_1f234 = 2131100067;
    public static final int emoji_1f235 = 2131100068;
    public static final int emoji_1f236 = 2131100069;
    public static final int emoji_1f237 = 2131100070;
    public static final int emoji_1f238 = 2131100071;
    public static final int emoji_1f239 = 2131100072;
    public static final int emoji_1f23a = 2131100073;
    public static final int emoji_1f250 = 2131100074;
    public static final int emoji_1f251 = 2131100075;
    /**
     * The emoji_1f3 names begin here. Neighbouring single names usually differ by one in both the
     * last hex digit and the id: 1f300 is 2131100076 and 1f301 is 2131100077. That only holds
     * until a name is skipped or a name has variants.
     */
    public static final int emoji_1f300 = 2131100076;
    public static final int emoji_1f301 = 2131100077;
    public static final int emoji_1f302 = 2131100078;
    public static final int emoji_1f303 = 2131100079;
    public static final int emoji_1f304 = 2131100080;
    public static final int emoji_1f305 = 2131100081;
    public static final int emoji_1f306 = 2131100082;
    public static final int emoji_1f307 = 2131100083;
    public static final int emoji_1f308 = 2131100084;
    public static final int emoji_1f309 = 2131100085;
    public static final int emoji_1f30a = 2131100086;
    public static final int emoji_1f30b = 2131100087;
    public static final int emoji_1f30c = 2131100088;
    public static final int emoji_1f30d = 2131100089;
    public static final int emoji_1f30e = 2131100090;
    public static final int emoji_1f30f = 2131100091;
    public static final int emoji_1f310 = 2131100092;
    public static final int emoji_1f311 = 2131100093;
    public static final int emoji_1f312 = 2131100094;
    public static final int emoji_1f313 = 2131100095;
    public static final int emoji_1f314 = 2131100096;
    public static final int emoji_1f315 = 2131100097;
    public static final int emoji_1f316 = 2131100098;
    public static final int emoji_1f317 = 2131100099;
    public static final int emoji_1f318 = 2131100100;
    public static final int emoji_1f319 = 2131100101;
    public static final int emoji_1f31a = 2131100102;
    public static final int emoji_1f31b = 2131100103;
    public static final int emoji_1f31c = 2131100104;
    public static final int emoji_1f31d = 2131100105;
    public static final int emoji_1f31e = 2131100106;
    public static final int emoji_1f31f = 2131100107;
    public static final int emoji_1f320 = 2131100108;
    public static final int emoji_1f321 = 2131100109;
    /**
     * The names jump from 1f321 to 1f324, yet the ids stay adjacent: 1f321 is 2131100109 and 1f324
     * is 2131100110. Ids count the fields that exist, not the hex values in between, so
     * subtracting hex parts gives the wrong id here.
     */
    public static final int emoji_1f324 = 2131100110;
    public static final int emoji_1f325 = 2131100111;
    public static final int emoji_1f326 = 2131100112;
    public static final int emoji_1f327 = 2131100113;
    public static final int emoji_1f328 = 2131100114;
    public static final int emoji_1f329 = 2131100115;
    public static final int emoji_1f32a = 2131100116;
    public static final int emoji_1f32b = 2131100117;
    public static final int emoji_1f32c = 2131100118;
    public static final int emoji_1f32d = 2131100119;
    public static final int emoji_1f32e = 2131100120;
    public static final int emoji_1f32f = 2131100121;
    public static final int emoji_1f330 = 2131100122;
    public static final int emoji_1f331 = 2131100123;
    public static final int emoji_1f332 = 2131100124;
    public static final int emoji_1f333 = 2131100125;
    public static final int emoji_1f334 = 2131100126;
    public static final int emoji_1f335 = 2131100127;
    public static final int emoji_1f336 = 2131100128;
    public static final int emoji_1f337 = 2131100129;
    public static final int emoji_1f338 = 2131100130;
    public static final int emoji_1f339 = 2131100131;
    public static final int emoji_1f33a = 2131100132;
    public static final int emoji_1f33b = 2131100133;
    public static final int emoji_1f33c = 2131100134;
    public static final int emoji_1f33d = 2131100135;
    public static final int emoji_1f33e = 2131100136;
    public static final int emoji_1f33f = 2131100137;
    public static final int emoji_1f340 = 2131100138;
    public static final int emoji_1f341 = 2131100139;
    public static final int emoji_1f342 = 2131100140;
    public static final int emoji_1f343 = 2131100141;
    public static final int emoji_1f344 = 2131100142;
    public static final int emoji_1f345 = 2131100143;
    public static final int emoji_1f346 = 2131100144;
    public static final int emoji_1f347 = 2131100145;
    public static final int emoji_1f348 = 2131100146;
    public static final int emoji_1f349 = 2131100147;
    public static final int emoji_1f34a = 2131100148;
    public static final int emoji_1f34b = 2131100149;
    public static final int emoji_1f34c = 2131100150;
    public static final int emoji_1f34d = 2131100151;
    public static final int emoji_1f34e = 2131100152;
    public static final int emoji_1f34f = 2131100153;
    public static final int emoji_1f350 = 2131100154;
    public static final int emoji_1f351 = 2131100155;
    public static final int emoji_1f352 = 2131100156;
    public static final int emoji_1f353 = 2131100157;
    public static final int emoji_1f354 = 2131100158;
    public static final int emoji_1f355 = 2131100159;
    public static final int emoji_1f356 = 2131100160;
    public static final int emoji_1f357 = 2131100161;
    public static final int emoji_1f358 = 2131100162;
    public static final int emoji_1f359 = 2131100163;
    public static final int emoji_1f35a = 2131100164;
    public static final int emoji_1f35b = 2131100165;
    public static final int emoji_1f35c = 2131100166;
    public static final int emoji_1f35d = 2131100167;
    public static final int emoji_1f35e = 2131100168;
    public static final int emoji_1f35f = 2131100169;
    public static final int emoji_1f360 = 2131100170;
    public static final int emoji_1f361 = 2131100171;
    public static final int emoji_1f362 = 2131100172;
    public static final int emoji_1f363 = 2131100173;
    public static final int emoji_1f364 = 2131100174;
    public static final int emoji_1f365 = 2131100175;
    public static final int emoji_1f366 = 2131100176;
    public static final int emoji_1f367 = 2131100177;
    public static final int emoji_1f368 = 2131100178;
    public static final int emoji_1f369 = 2131100179;
    public static final int emoji_1f36a = 2131100180;
    public static final int emoji_1f36b = 2131100181;
    public static final int emoji_1f36c = 2131100182;
    public static final int emoji_1f36d = 2131100183;
    public static final int emoji_1f36e = 2131100184;
    public static final int emoji_1f36f = 2131100185;
    public static final int emoji_1f370 = 2131100186;
    public static final int emoji_1f371 = 2131100187;
    public static final int emoji_1f372 = 2131100188;
    public static final int emoji_1f373 = 2131100189;
    public static final int emoji_1f374 = 2131100190;
    public static final int emoji_1f375 = 2131100191;
    public static final int emoji_1f376 = 2131100192;
    public static final int emoji_1f377 = 2131100193;
    public static final int emoji_1f378 = 2131100194;
    public static final int emoji_1f379 = 2131100195;
    public static final int emoji_1f37a = 2131100196;
    public static final int emoji_1f37b = 2131100197;
    public static final int emoji_1f37c = 2131100198;
    public static final int emoji_1f37d = 2131100199;
    public static final int emoji_1f37e = 2131100200;
    public static final int emoji_1f37f = 2131100201;
    public static final int emoji_1f380 = 2131100202;
    public static final int emoji_1f381 = 2131100203;
    public static final int emoji_1f382 = 2131100204;
    public static final int emoji_1f383 = 2131100205;
    public static final int emoji_1f384 = 2131100206;
    public static final int emoji_1f385 = 2131100207;
    /**
     * This is the first of five names that extend emoji_1f385 with one of the groups 1f3fb to
     * 1f3ff. They sort right after the base name because it is their prefix, and their last groups
     * rise in text order. The base and its five variants take the six consecutive ids 2131100207
     * to 2131100212.
     */
    public static final int emoji_1f385_1f3fb = 2131100208;
    public static final int emoji_1f385_1f3fc = 2131100209;
    public static final int emoji_1f385_1f3fd = 2131100210;
    public static final int emoji_1f385_1f3fe = 2131100211;
    public static final int emoji_1f385_1f3ff = 2131100212;
    public static final int emoji_1f386 = 2131100213;
    public static final int emoji_1f387 = 2131100214;
    public static final int emoji_1f388 = 2131100215;
    public static final int emoji_1f389 = 2131100216;
    public static final int emoji_1f38a = 2131100217;
    public static final int emoji_1f38b = 2131100218;
    public static final int emoji_1f38c = 2131100219;
    public static final int emoji_1f38d = 2131100220;
    public static final int emoji_1f38e = 2131100221;
    public static final int emoji_1f38f = 2131100222;
    public static final int emoji_1f390 = 2131100223;
    public static final int emoji_1f391 = 2131100224;
    public static final int emoji_1f392 = 2131100225;
    public static final int emoji_1f393 = 2131100226;
    /**
     * From emoji_1f300 to here the hex grows by 0x96, which is 150, yet the id grows by 151, from
     * 2131100076 to 2131100227. Four hex values have no field (1f322, 1f323, 1f394, 1f395), and
     * the five extra 1f385 variants add ids, so 150 − 4 + 5 = 151.
     */
    public static final int emoji_1f396 = 2131100227;
    public static final int emoji_1f397 = 2131100228;
    public static final int emoji_1f399 = 2131100229;
    public static final int emoji_1f39a = 2131100230;
    public static final int emoji_1f39b = 2131100231;
    public static final int emoji_1f39e = 2131100232;
    public static final int emoji_1f39f = 2131100233;
    public static final int emoji_1f3a0 = 2131100234;
    public static final int emoji_1f3a1 = 2131100235;
    public static final int emoji_1f3a2 = 2131100236;
    public static final int emoji_1f3a3 = 2131100237;
    public static final int emoji_1f3a4 = 2131100238;
    public static final int emoji_1f3a5 = 2131100239;
    public static final int emoji_1f3a6 = 2131100240;
    public static final int emoji_1f3a7 = 2131100241;
    public static final int emoji_1f3a8 = 2131100242;
    public static final int emoji_1f3a9 = 2131100243;
    public static final int emoji_1f3aa = 2131100244;
    public static final int emoji_1f3ab = 2131100245;
    public static final int emoji_1f3ac = 2131100246;
    public static final int emoji_1f3ad = 2131100247;
    public static final int emoji_1f3ae = 2131100248;
    public static final int emoji_1f3af = 2131100249;
    public static final int emoji_1f3b0 = 2131100250;
    public static final int emoji_1f3b1 = 2131100251;
    public static final int emoji_1f3b2 = 2131100252;
    public static final int emoji_1f3b3 = 2131100253;
    public static final int emoji_1f3b4 = 2131100254;
    public static final int emoji_1f3b5 = 2131100255;
    public static final int emoji_1f3b6 = 2131100256;
    public static final int emoji_1f3b7 = 2131100257;
    public static final int emoji_1f3b8 = 2131100258;
    public static final int emoji_1f3b9 = 2131100259;
    public static final int emoji_1f3ba = 2131100260;
    public static final int emoji_1f3bb = 2131100261;
    public static final int emoji_1f3bc = 2131100262;
    public static final int emoji_1f3bd = 2131100263;
    public static final int emoji_1f3be = 2131100264;
    public static final int emoji_1f3bf = 2131100265;
    public static final int emoji_1f3c0 = 2131100266;
    public static final int emoji_1f3c1 = 2131100267;
    public static final int emoji_1f3c2 = 2131100268;
    public static final int emoji_1f3c2_1f3fb = 2131100269;
    public static final int emoji_1f3c2_1f3fc = 2131100270;
    public static final int emoji_1f3c2_1f3fd = 2131100271;
    public static final int emoji_1f3c2_1f3fe = 2131100272;
    public static final int emoji_1f3c2_1f3ff = 2131100273;
    /**
     * This opens an 18-field family. It has the base name; then, for each of 1f3fb to 1f3ff, a
     * two-group name followed by that name with _2640 and with _2642; and finally the base with
     * _2640 and _2642. Text order alone produces this layout, since '1' sorts before '2'. The ids
     * run from 2131100274 to 2131100291.
     */
    public static final int emoji_1f3c3 = 2131100274;
    public static final int emoji_1f3c3_1f3fb = 2131100275;
    /**
     * A three-group name sorts directly after the two-group name it extends. So emoji_1f3c3_1f3fb
     * at 2131100275 is followed by _2640 at 2131100276 and _2642 at 2131100277. emoji_1f3c3_1f3fc
     * then starts at 2131100278.
     */
    public static final int emoji_1f3c3_1f3fb_2640 = 2131100276;
    public static final int emoji_1f3c3_1f3fb_2642 = 2131100277;
    public static final int emoji_1f3c3_1f3fc = 2131100278;
    public static final int emoji_1f3c3_1f3fc_2640 = 2131100279;
    public static final int emoji_1f3c3_1f3fc_2642 = 2131100280;
    public static final int emoji_1f3c3_1f3fd = 2131100281;
    public static final int emoji_1f3c3_1f3fd_2640 = 2131100282;
    public static final int emoji_1f3c3_1f3fd_2642 = 2131100283;
    public static final int emoji_1f3c3_1f3fe = 2131100284;
    public static final int emoji_1f3c3_1f3fe_2640 = 2131100285;
    public static final int emoji_1f3c3_1f3fe_2642 = 2131100286;
    public static final int emoji_1f3c3_1f3ff = 2131100287;
    public static final int emoji_1f3c3_1f3ff_2640 = 2131100288;
    public static final int emoji_1f3c3_1f3ff_2642 = 2131100289;
    /**
     * The base name's own _2640 and _2642 forms come last in the family, after
     * emoji_1f3c3_1f3ff_2642 at 2131100289. After the shared "emoji_1f3c3_" text, the next
     * character is '1' in all the variant names and '2' in these two.
     */
    public static final int emoji_1f3c3_2640 = 2131100290;
    public static final int emoji_1f3c3_2642 = 2131100291;
    public static final int emoji_1f3c4 = 2131100292;
    public static final int emoji_1f3c4_1f3fb = 2131100293;
    public static final int emoji_1f3c4_1f3fb_2640 = 2131100294;
    public static final int emoji_1f3c4_1f3fb_2642 = 2131100295;
    public static final int emoji_1f3c4_1f3fc = 2131100296;
    public static final int emoji_1f3c4_1f3fc_2640 = 2131100297;
    public static final int emoji_1f3c4_1f3fc_2642 = 2131100298;
    public static final int emoji_1f3c4_1f3fd = 2131100299;
    public static final int emoji_1f3c4_1f3fd_2640 = 2131100300;
    public static final int emoji_1f3c4_1f3fd_2642 = 2131100301;
    public static final int emoji_1f3c4_1f3fe = 2131100302;
    public static final int emoji_1f3c4_1f3fe_2640 = 2131100303;
    public static final int emoji_1f3c4_1f3fe_2642 = 2131100304;
    public static final int emoji_1f3c4_1f3ff = 2131100305;
    public static final int emoji_1f3c4_1f3ff_2640 = 2131100306;
    public static final int emoji_1f3c4_1f3ff_2642 = 2131100307;

    /**
     * The blank line above splits the emoji_1f3c4 family in the source but not its numbering.
     * emoji_1f3c4_1f3ff_2642 is 2131100307 and this field is 2131100308. The family has the same
     * 18 fields as emoji_1f3c3, from 2131100292 to 2131100309.
     */
    public static final int emoji_1f3c4_2640 = 2131100308;
    public static final int emoji_1f3c4_2642 = 2131100309;
    /**
     * Names with no variants sit between the families and take one id each: 1f3c5 and 1f3c6 are
     * 2131100310 and 2131100311. emoji_1f3c7 then opens a six-field family with only the 1f3fb to
     * 1f3ff variants and no _2640 or _2642 forms.
     */
    public static final int emoji_1f3c5 = 2131100310;
    public static final int emoji_1f3c6 = 2131100311;
    public static final int emoji_1f3c7 = 2131100312;
    public static final int emoji_1f3c7_1f3fb = 2131100313;
    public static final int emoji_1f3c7_1f3fc = 2131100314;
    public static final int emoji_1f3c7_1f3fd = 2131100315;
    public static final int emoji_1f3c7_1f3fe = 2131100316;
    public static final int emoji_1f3c7_1f3ff = 2131100317;
    public static final int emoji_1f3c8 = 2131100318;
    public static final int emoji_1f3c9 = 2131100319;
    public static final int emoji_1f3ca = 2131100320;
    public static final int emoji_1f3ca_1f3fb = 2131100321;
    public static final int emoji_1f3ca_1f3fb_2640 = 2131100322;
    public static final int emoji_1f3ca_1f3fb_2642 = 2131100323;
    public static final int emoji_1f3ca_1f3fc = 2131100324;
    public static final int emoji_1f3ca_1f3fc_2640 = 2131100325;
    public static final int emoji_1f3ca_1f3fc_2642 = 2131100326;
    public static final int emoji_1f3ca_1f3fd = 2131100327;
    public static final int emoji_1f3ca_1f3fd_2640 = 2131100328;
    public static final int emoji_1f3ca_1f3fd_2642 = 2131100329;
    public static final int emoji_1f3ca_1f3fe = 2131100330;
    public static final int emoji_1f3ca_1f3fe_2640 = 2131100331;
    public static final int emoji_1f3ca_1f3fe_2642 = 2131100332;
    public static final int emoji_1f3ca_1f3ff = 2131100333;
    public static final int emoji_1f3ca_1f3ff_2640 = 2131100334;
    public static final int emoji_1f3ca_1f3ff_2642 = 2131100335;
    public static final int emoji_1f3ca_2640 = 2131100336;
    public static final int emoji_1f3ca_2642 = 2131100337;
    /**
     * This family has the same 18-field shape again, 2131100338 to 2131100355. The emoji_1f3ca
     * family just above ends at 2131100337 and emoji_1f3cc below starts at 2131100356, so the
     * three families sit back to back with no ids between them.
     */
    public static final int emoji_1f3cb = 2131100338;
    public static final int emoji_1f3cb_1f3fb = 2131100339;
    public static final int emoji_1f3cb_1f3fb_2640 = 2131100340;
    public static final int emoji_1f3cb_1f3fb_2642 = 2131100341;
    public static final int emoji_1f3cb_1f3fc = 2131100342;
    public static final int emoji_1f3cb_1f3fc_2640 = 2131100343;
    public static final int emoji_1f3cb_1f3fc_2642 = 2131100344;
    public static final int emoji_1f3cb_1f3fd = 2131100345;
    public static final int emoji_1f3cb_1f3fd_2640 = 2131100346;
    public static final int emoji_1f3cb_1f3fd_2642 = 2131100347;
    public static final int emoji_1f3cb_1f3fe = 2131100348;
    public static final int emoji_1f3cb_1f3fe_2640 = 2131100349;
    public static final int emoji_1f3cb_1f3fe_2642 = 2131100350;
    public static final int emoji_1f3cb_1f3ff = 2131100351;
    public static final int emoji_1f3cb_1f3ff_2640 = 2131100352;
    public static final int emoji_1f3cb_1f3ff_2642 = 2131100353;
    public static final int emoji_1f3cb_2640 = 2131100354;
    public static final int emoji_1f3cb_2642 = 2131100355;
    public static final int emoji_1f3cc = 2131100356;
    public static final int emoji_1f3cc_1f3fb = 2131100357;
    public static final int emoji_1f3cc_1f3fb_2640 = 2131100358;
    public static final int emoji_1f3cc_1f3fb_2642 = 2131100359;
    public static final int emoji_1f3cc_1f3fc = 2131100360;
    public static final int emoji_1f3cc_1f3fc_2640 = 2131100361;
    public static final int emoji_1f3cc_1f3fc_2642 = 2131100362;
    public static final int emoji_1f3cc_1f3fd = 2131100363;
    public static final int emoji_1f3cc_1f3fd_2640 = 2131100364;
    public static final int emoji_1f3cc_1f3fd_2642 = 2131100365;
    public static final int emoji_1f3cc_1f3fe = 2131100366;
    public static final int emoji_1f3cc_1f3fe_2640 = 2131100367;
    public static final int emoji_1f3cc_1f3fe_2642 = 2131100368;
    public static final int emoji_1f3cc_1f3ff = 2131100369;
    public static final int emoji_1f3cc_1f3ff_2640 = 2131100370;
    public static final int emoji_1f3cc_1f3ff_2642 = 2131100371;
    public static final int emoji_1f3cc_2640 = 2131100372;
    public static final int emoji_1f3cc_2642 = 2131100373;
    public static final int emoji_1f3cd = 2131100374;
    public static final int emoji_1f3ce = 2131100375;
    public static final int emoji_1f3cf = 2131100376;
    public static final int emoji_1f3d0 = 2131100377;
    public static final int emoji_1f3d1 = 2131100378;
    public static final int emoji_1f3d2 = 2131100379;
    public static final int emoji_1f3d3 = 2131100380;
    public static final int emoji_1f3d4 = 2131100381;
    public static final int emoji_1f3d5 = 2131100382;
    public static final int emoji_1f3d6 = 2131100383;
    public static final int emoji_1f3d7 = 2131100384;
    public static final int emoji_1f3d8 = 2131100385;
    public static final int emoji_1f3d9 = 2131100386;
    public static final int emoji_1f3da = 2131100387;
    public static final int emoji_1f3db = 2131100388;
    public static final int emoji_1f3dc = 2131100389;
    public static final int emoji_1f3dd = 2131100390;
    public static final int emoji_1f3de = 2131100391;
    public static final int emoji_1f3df = 2131100392;
    public static final int emoji_1f3e0 = 2131100393;
    public static final int emoji_1f3e1 = 2131100394;
    public static final int emoji_1f3e2 = 2131100395;
    public static final int emoji_1f3e3 = 2131100396;
    public static final int emoji_1f3e4 = 2131100397;
    public static final int emoji_1f3e5 = 2131100398;
    public static final int emoji_1f3e6 = 2131100399;
    public static final int emoji_1f3e7 = 2131100400;
    public static final int emoji_1f3e8 = 2131100401;
    public static final int emoji_1f3e9 = 2131100402;
    public static final int emoji_1f3ea = 2131100403;
    public static final int emoji_1f3eb = 2131100404;
    public static final int emoji_1f3ec = 2131100405;
    public static final int emoji_1f3ed = 2131100406;
    public static final int emoji_1f3ee = 2131100407;
    public static final int emoji_1f3ef = 2131100408;
    public static final int emoji_1f3f0 = 2131100409;
    /**
     * A two-group name need not use one of the 1f3fb to 1f3ff groups. emoji_1f3f3_1f308 follows
     * emoji_1f3f3 at 2131100411 by the same prefix rule. emoji_1f3f4 comes after it because
     * "1f3f3" and "1f3f4" first differ at the fifth hex character.
     */
    public static final int emoji_1f3f3 = 2131100410;
    public static final int emoji_1f3f3_1f308 = 2131100411;
    public static final int emoji_1f3f4 = 2131100412;
    public static final int emoji_1f3f4_2620 = 2131100413;
    /**
     * These are the longest names in the table, with seven groups each. They sort after
     * emoji_1f3f4_2620 because their second group starts with 'e', which compares above the digit
     * '2'. The three take 2131100414 to 2131100416, and emoji_1f3f5 follows at 2131100417.
     */
    public static final int emoji_1f3f4_e0067_e0062_e0065_e006e_e0067_e007f = 2131100414;
    /**
     * The three long names share their groups up to e0067_e0062. They first differ at the next
     * group, e0065, e0073 and e0077, which fixes their order. The final group, e007f, is the same
     * in all three.
     */
    public static final int emoji_1f3f4_e0067_e0062_e0073_e0063_e0074_e007f = 2131100415;
    public static final int emoji_1f3f4_e0067_e0062_e0077_e006c_e0073_e007f = 2131100416;
    public static final int emoji_1f3f5 = 2131100417;
    public static final int emoji_1f3f7 = 2131100418;
    public static final int emoji_1f3f8 = 2131100419;
    public static final int emoji_1f3f9 = 2131100420;
    public static final int emoji_1f3fa = 2131100421;
    /**
     * The groups that appear as suffixes throughout the table, 1f3fb to 1f3ff, also have
     * single-group fields of their own, 2131100422 to 2131100426. These fields and the suffix
     * inside a longer name are separate entries. The id of emoji_1f3fb says nothing about the id
     * of any name that ends in _1f3fb.
     */
    public static final int emoji_1f3fb = 2131100422;
    public static final int emoji_1f3fc = 2131100423;
    public static final int emoji_1f3fd = 2131100424;
    public static final int emoji_1f3fe = 2131100425;
    public static final int emoji_1f3ff = 2131100426;
    /**
     * emoji_1f400 directly follows emoji_1f3ff, at 2131100427. The two names first differ at the
     * third hex character, '3' against '4', so the carry in the hex number and the sort order
     * agree at this step.
     */
    public static final int emoji_1f400 = 2131100427;
    public static final int emoji_1f401 = 2131100428;
    public static final int emoji_1f402 = 2131100429;
    public static final int emoji_1f403 = 2131100430;
    public static final int emoji_1f404 = 2131100431;
    public static final int emoji_1f405 = 2131100432;
    public static final int emoji_1f406 = 2131100433;
    public static final int emoji_1f407 = 2131100434;
    public static final int emoji_1f408 = 2131100435;
    public static final int emoji_1f409 = 2131100436;
    public static final int emoji_1f40a = 2131100437;
    public static final int emoji_1f40b = 2131100438;
    public static final int emoji_1f40c = 2131100439;
    public static final int emoji_1f40d = 2131100440;
    public static final int emoji_1f40e = 2131100441;
    public static final int emoji_1f40f = 2131100442;
    public static final int emoji_1f410 = 2131100443;
    public static final int emoji_1f411 = 2131100444;
    public static final int emoji_1f412 = 2131100445;
    public static final int emoji_1f413 = 2131100446;
    public static final int emoji_1f414 = 2131100447;
    public static final int emoji_1f415 = 2131100448;
    public static final int emoji_1f416 = 2131100449;
    public static final int emoji_1f417 = 2131100450;
    public static final int emoji_1f418 = 2131100451;
    public static final int emoji_1f419 = 2131100452;
    public static final int emoji_1f41a = 2131100453;
    public static final int emoji_1f41b = 2131100454;
    public static final int emoji_1f41c = 2131100455;
    public static final int emoji_1f41d = 2131100456;
    public static final int emoji_1f41e = 2131100457;
    public static final int emoji_1f41f = 2131100458;
    public static final int emoji_1f420 = 2131100459;
    public static final int emoji_1f421 = 2131100460;
    public static final int emoji_1f422 = 2131100461;
    public static final int emoji_1f423 = 2131100462;
    public static final int emoji_1f424 = 2131100463;
    public static final int emoji_1f425 = 2131100464;
    public static final int emoji_1f426 = 2131100465;
    public static final int emoji_1f427 = 2131100466;
    public static final int emoji_1f428 = 2131100467;
    public static final int emoji_1f429 = 2131100468;
    public static final int emoji_1f42a = 2131100469;
    public static final int emoji_1f42b = 2131100470;
    public static final int emoji_1f42c = 2131100471;
    public static final int emoji_1f42d = 2131100472;
    public static final int emoji_1f42e = 2131100473;
    public static final int emoji_1f42f = 2131100474;
    public static final int emoji_1f430 = 2131100475;
    public static final int emoji_1f431 = 2131100476;
    public static final int emoji_1f432 = 2131100477;
    public static final int emoji_1f433 = 2131100478;
    public static final int emoji_1f434 = 2131100479;
    public static final int emoji_1f435 = 2131100480;
    public static final int emoji_1f436 = 2131100481;
    public static final int emoji_1f437 = 2131100482;
    public static final int emoji_1f438 = 2131100483;
    public static final int emoji_1f439 = 2131100484;
    public static final int emoji_1f43a = 2131100485;
    public static final int emoji_1f43b = 2131100486;
    public static final int emoji_1f43c = 2131100487;
    public static final int emoji_1f43d = 2131100488;
    public static final int emoji_1f43e = 2131100489;
    public static final int emoji_1f43f = 2131100490;
    public static final int emoji_1f440 = 2131100491;
    public static final int emoji_1f441 = 2131100492;
    /**
     * The second group here is not one of the 1f3fb to 1f3ff suffixes. The name still sits
     * straight after emoji_1f441, at 2131100493. It comes before emoji_1f442 at 2131100494, which
     * starts a six-field family.
     */
    public static final int emoji_1f441_1f5e8 = 2131100493;
    public static final int emoji_1f442 = 2131100494;
    public static final int emoji_1f442_1f3fb = 2131100495;
    public static final int emoji_1f442_1f3fc = 2131100496;
    public static final int emoji_1f442_1f3fd = 2131100497;
    public static final int emoji_1f442_1f3fe = 2131100498;
    public static final int emoji_1f442_1f3ff = 2131100499;
    public static final int emoji_1f443 = 2131100500;
    public static final int emoji_1f443_1f3fb = 2131100501;
    public static final int emoji_1f443_1f3fc = 2131100502;
    public static final int emoji_1f443_1f3fd = 2131100503;
    public static final int emoji_1f443_1f3fe = 2131100504;
    public static final int emoji_1f443_1f3ff = 2131100505;
    public static final int emoji_1f444 = 2131100506;
    public static final int emoji_1f445 = 2131100507;
    public static final int emoji_1f446 = 2131100508;
    public static final int emoji_1f446_1f3fb = 2131100509;
    public static final int emoji_1f446_1f3fc = 2131100510;
    public static final int emoji_1f446_1f3fd = 2131100511;
    public static final int emoji_1f446_1f3fe = 2131100512;
    public static final int emoji_1f446_1f3ff = 2131100513;
    public static final int emoji_1f447 = 2131100514;
    public static final int emoji_1f447_1f3fb = 2131100515;
    public static final int emoji_1f447_1f3fc = 2131100516;
    public static final int emoji_1f447_1f3fd = 2131100517;
    public static final int emoji_1f447_1f3fe = 2131100518;
    public static final int emoji_1f447_1f3ff = 2131100519;
    public static final int emoji_1f448 = 2131100520;
    public static final int emoji_1f448_1f3fb = 2131100521;
    public static final int emoji_1f448_1f3fc = 2131100522;
    public static final int emoji_1f448_1f3fd = 2131100523;
    public static final int emoji_1f448_1f3fe = 2131100524;
    public static final int emoji_1f448_1f3ff = 2131100525;
    public static final int emoji_1f449 = 2131100526;
    public static final int emoji_1f449_1f3fb = 2131100527;
    public static final int emoji_1f449_1f3fc = 2131100528;
    public static final int emoji_1f449_1f3fd = 2131100529;
    public static final int emoji_1f449_1f3fe = 2131100530;
    public static final int emoji_1f449_1f3ff = 2131100531;
    public static final int emoji_1f44a = 2131100532;
    public static final int emoji_1f44a_1f3fb = 2131100533;
    public static final int emoji_1f44a_1f3fc = 2131100534;
    public static final int emoji_1f44a_1f3fd = 2131100535;
    public static final int emoji_1f44a_1f3fe = 2131100536;
    public static final int emoji_1f44a_1f3ff = 2131100537;
    public static final int emoji_1f44b = 2131100538;
    public static final int emoji_1f44b_1f3fb = 2131100539;
    public static final int emoji_1f44b_1f3fc = 2131100540;
    public static final int emoji_1f44b_1f3fd = 2131100541;
    public static final int emoji_1f44b_1f3fe = 2131100542;
    public static final int emoji_1f44b_1f3ff = 2131100543;
    public static final int emoji_1f44c = 2131100544;
    public static final int emoji_1f44c_1f3fb = 2131100545;
    public static final int emoji_1f44c_1f3fc = 2131100546;
    public static final int emoji_1f44c_1f3fd = 2131100547;
    public static final int emoji_1f44c_1f3fe = 2131100548;
    public static final int emoji_1f44c_1f3ff = 2131100549;
    public static final int emoji_1f44d = 2131100550;
    public static final int emoji_1f44d_1f3fb = 2131100551;
    public static final int emoji_1f44d_1f3fc = 2131100552;
    public static final int emoji_1f44d_1f3fd = 2131100553;
    public static final int emoji_1f44d_1f3fe = 2131100554;
    public static final int emoji_1f44d_1f3ff = 2131100555;
    public static final int emoji_1f44e = 2131100556;
    public static final int emoji_1f44e_1f3fb = 2131100557;
    public static final int emoji_1f44e_1f3fc = 2131100558;
    public static final int emoji_1f44e_1f3fd = 2131100559;
    public static final int emoji_1f44e_1f3fe = 2131100560;
    public static final int emoji_1f44e_1f3ff = 2131100561;
    public static final int emoji_1f44f = 2131100562;
    public static final int emoji_1f44f_1f3fb = 2131100563;
    public static final int emoji_1f44f_1f3fc = 2131100564;
    public static final int emoji_1f44f_1f3fd = 2131100565;
    public static final int emoji_1f44f_1f3fe = 2131100566;
    public static final int emoji_1f44f_1f3ff = 2131100567;
    public static final int emoji_1f450 = 2131100568;
    public static final int emoji_1f450_1f3fb = 2131100569;
    public static final int emoji_1f450_1f3fc = 2131100570;
    public static final int emoji_1f450_1f3fd = 2131100571;
    public static final int emoji_1f450_1f3fe = 2131100572;
    public static final int emoji_1f450_1f3ff = 2131100573;
    /**
     * None of the names from emoji_1f451 to emoji_1f465 has variants, and every hex value in that
     * range has a field. So the 20 hex steps from 1f451 to 1f465 match the 20 id steps from
     * 2131100574 to 2131100594.
     */
    public static final int emoji_1f451 = 2131100574;
    public static final int emoji_1f452 = 2131100575;
    public static final int emoji_1f453 = 2131100576;
    public static final int emoji_1f454 = 2131100577;
    public static final int emoji_1f455 = 2131100578;
    public static final int emoji_1f456 = 2131100579;
    public static final int emoji_1f457 = 2131100580;
    public static final int emoji_1f458 = 2131100581;
    public static final int emoji_1f459 = 2131100582;
    public static final int emoji_1f45a = 2131100583;
    public static final int emoji_1f45b = 2131100584;
    public static final int emoji_1f45c = 2131100585;
    public static final int emoji_1f45d = 2131100586;
    public static final int emoji_1f45e = 2131100587;
    public static final int emoji_1f45f = 2131100588;
    public static final int emoji_1f460 = 2131100589;
    public static final int emoji_1f461 = 2131100590;
    public static final int emoji_1f462 = 2131100591;
    public static final int emoji_1f463 = 2131100592;
    public static final int emoji_1f464 = 2131100593;
    public static final int emoji_1f465 = 2131100594;
    public static final int emoji_1f466 = 2131100595;
    public static final int emoji_1f466_1f3fb = 2131100596;
    public static final int emoji_1f466_1f3fc = 2131100597;
    public static final int emoji_1f466_1f3fd = 2131100598;
    public static final int emoji_1f466_1f3fe = 2131100599;
    public static final int emoji_1f466_1f3ff = 2131100600;
    public static final int emoji_1f467 = 2131100601;
    public static final int emoji_1f467_1f3fb = 2131100602;
    public static final int emoji_1f467_1f3fc = 2131100603;
    public static final int emoji_1f467_1f3fd = 2131100604;
    public static final int emoji_1f467_1f3fe = 2131100605;
    public static final int emoji_1f467_1f3ff = 2131100606;
    /**
     * This opens a 143-field family, 2131100607 to 2131100749. Text order splits the base name's
     * extensions: seven suffixes that sort below 1f3fb; then five blocks of 21 for 1f3fb to 1f3ff;
     * fifteen names built from 1f466, 1f467, 1f468 and 1f469; thirteen more single suffixes; and
     * two names containing 2764. 1 + 7 + 105 + 15 + 13 + 2 gives the 143.
     */
    public static final int emoji_1f468 = 2131100607;
    /**
     * The seven suffixes 1f33e, 1f373, 1f393, 1f3a4, 1f3a8, 1f3eb and 1f3ed all sort below 1f3fb
     * as text; 1f3ed loses to 1f3fb only at 'e' against 'f'. That is why the extended names
     * without a 1f3fb to 1f3ff group appear in two places in this family.
     */
    public static final int emoji_1f468_1f33e = 2131100608;
    public static final int emoji_1f468_1f373 = 2131100609;
    public static final int emoji_1f468_1f393 = 2131100610;
    public static final int emoji_1f468_1f3a4 = 2131100611;
    public static final int emoji_1f468_1f3a8 = 2131100612;
    public static final int emoji_1f468_1f3eb = 2131100613;
    public static final int emoji_1f468_1f3ed = 2131100614;
    /**
     * Each tone block is the two-group name followed by twenty three-group names. Those
     * three-group names append the same twenty suffixes that the forms without a tone group use,
     * in the same order. Every block is therefore 21 ids long: this one covers 2131100615 to
     * 2131100635, and the 1f3fc block starts at 2131100636.
     */
    public static final int emoji_1f468_1f3fb = 2131100615;
    public static final int emoji_1f468_1f3fb_1f33e = 2131100616;
    public static final int emoji_1f468_1f3fb_1f373 = 2131100617;
    public static final int emoji_1f468_1f3fb_1f393 = 2131100618;
    public static final int emoji_1f468_1f3fb_1f3a4 = 2131100619;
    public static final int emoji_1f468_1f3fb_1f3a8 = 2131100620;
    public static final int emoji_1f468_1f3fb_1f3eb = 2131100621;
    public static final int emoji_1f468_1f3fb_1f3ed = 2131100622;
    public static final int emoji_1f468_1f3fb_1f4bb = 2131100623;
    public static final int emoji_1f468_1f3fb_1f4bc = 2131100624;
    public static final int emoji_1f468_1f3fb_1f527 = 2131100625;
    public static final int emoji_1f468_1f3fb_1f52c = 2131100626;
    public static final int emoji_1f468_1f3fb_1f680 = 2131100627;
    public static final int emoji_1f468_1f3fb_1f692 = 2131100628;
    public static final int emoji_1f468_1f3fb_1f9b0 = 2131100629;
    public static final int emoji_1f468_1f3fb_1f9b1 = 2131100630;
    public static final int emoji_1f468_1f3fb_1f9b2 = 2131100631;
    public static final int emoji_1f468_1f3fb_1f9b3 = 2131100632;
    /**
     * Inside a block, the suffixes that start with '2' come after every suffix that starts with
     * "1f". So _2695, _2696 and _2708 close each block with its last three ids, here 2131100633 to
     * 2131100635.
     */
    public static final int emoji_1f468_1f3fb_2695 = 2131100633;
    public static final int emoji_1f468_1f3fb_2696 = 2131100634;
    public static final int emoji_1f468_1f3fb_2708 = 2131100635;
    public static final int emoji_1f468_1f3fc = 2131100636;
    public static final int emoji_1f468_1f3fc_1f33e = 2131100637;
    public static final int emoji_1f468_1f3fc_1f373 = 2131100638;
    public static final int emoji_1f468_1f3fc_1f393 = 2131100639;
    public static final int emoji_1f468_1f3fc_1f3a4 = 2131100640;
    public static final int emoji_1f468_1f3fc_1f3a8 = 2131100641;
    public static final int emoji_1f468_1f3fc_1f3eb = 2131100642;

// Constant resource identifiers for emoji sequences, named by their code points.
    public static final int emoji_1f468_1f3fc_1f3ed = 2131100643;
    public static final int emoji_1f468_1f3fc_1f4bb = 2131100644;
    public static final int emoji_1f468_1f3fc_1f4bc = 2131100645;
    public static final int emoji_1f468_1f3fc_1f527 = 2131100646;
    public static final int emoji_1f468_1f3fc_1f52c = 2131100647;
    public static final int emoji_1f468_1f3fc_1f680 = 2131100648;
    public static final int emoji_1f468_1f3fc_1f692 = 2131100649;
    public static final int emoji_1f468_1f3fc_1f9b0 = 2131100650;
    public static final int emoji_1f468_1f3fc_1f9b1 = 2131100651;
    public static final int emoji_1f468_1f3fc_1f9b2 = 2131100652;
    public static final int emoji_1f468_1f3fc_1f9b3 = 2131100653;
    public static final int emoji_1f468_1f3fc_2695 = 2131100654;
    public static final int emoji_1f468_1f3fc_2696 = 2131100655;
    public static final int emoji_1f468_1f3fc_2708 = 2131100656;
    /**
     * The block widths can be checked with the numbers. 2131100615, where the 1f3fb block starts,
     * plus two blocks of 21 gives 2131100657, the id of this field. Adding 21 again gives
     * 2131100678 for emoji_1f468_1f3fe.
     */
    public static final int emoji_1f468_1f3fd = 2131100657;
    public static final int emoji_1f468_1f3fd_1f33e = 2131100658;
    public static final int emoji_1f468_1f3fd_1f373 = 2131100659;
    public static final int emoji_1f468_1f3fd_1f393 = 2131100660;
    public static final int emoji_1f468_1f3fd_1f3a4 = 2131100661;
    public static final int emoji_1f468_1f3fd_1f3a8 = 2131100662;
    public static final int emoji_1f468_1f3fd_1f3eb = 2131100663;
    public static final int emoji_1f468_1f3fd_1f3ed = 2131100664;
    public static final int emoji_1f468_1f3fd_1f4bb = 2131100665;
    public static final int emoji_1f468_1f3fd_1f4bc = 2131100666;
    public static final int emoji_1f468_1f3fd_1f527 = 2131100667;
    public static final int emoji_1f468_1f3fd_1f52c = 2131100668;
    public static final int emoji_1f468_1f3fd_1f680 = 2131100669;
    public static final int emoji_1f468_1f3fd_1f692 = 2131100670;
    public static final int emoji_1f468_1f3fd_1f9b0 = 2131100671;
    public static final int emoji_1f468_1f3fd_1f9b1 = 2131100672;
    public static final int emoji_1f468_1f3fd_1f9b2 = 2131100673;
    public static final int emoji_1f468_1f3fd_1f9b3 = 2131100674;
    public static final int emoji_1f468_1f3fd_2695 = 2131100675;
    public static final int emoji_1f468_1f3fd_2696 = 2131100676;
    public static final int emoji_1f468_1f3fd_2708 = 2131100677;
    public static final int emoji_1f468_1f3fe = 2131100678;
    public static final int emoji_1f468_1f3fe_1f33e = 2131100679;
    public static final int emoji_1f468_1f3fe_1f373 = 2131100680;
    public static final int emoji_1f468_1f3fe_1f393 = 2131100681;
    public static final int emoji_1f468_1f3fe_1f3a4 = 2131100682;
    public static final int emoji_1f468_1f3fe_1f3a8 = 2131100683;
    public static final int emoji_1f468_1f3fe_1f3eb = 2131100684;
    public static final int emoji_1f468_1f3fe_1f3ed = 2131100685;
    public static final int emoji_1f468_1f3fe_1f4bb = 2131100686;
    public static final int emoji_1f468_1f3fe_1f4bc = 2131100687;
    public static final int emoji_1f468_1f3fe_1f527 = 2131100688;
    public static final int emoji_1f468_1f3fe_1f52c = 2131100689;
    public static final int emoji_1f468_1f3fe_1f680 = 2131100690;
    public static final int emoji_1f468_1f3fe_1f692 = 2131100691;
    public static final int emoji_1f468_1f3fe_1f9b0 = 2131100692;
    public static final int emoji_1f468_1f3fe_1f9b1 = 2131100693;
    public static final int emoji_1f468_1f3fe_1f9b2 = 2131100694;
    public static final int emoji_1f468_1f3fe_1f9b3 = 2131100695;
    public static final int emoji_1f468_1f3fe_2695 = 2131100696;
    public static final int emoji_1f468_1f3fe_2696 = 2131100697;
    public static final int emoji_1f468_1f3fe_2708 = 2131100698;
    public static final int emoji_1f468_1f3ff = 2131100699;
    public static final int emoji_1f468_1f3ff_1f33e = 2131100700;
    public static final int emoji_1f468_1f3ff_1f373 = 2131100701;
    public static final int emoji_1f468_1f3ff_1f393 = 2131100702;
    public static final int emoji_1f468_1f3ff_1f3a4 = 2131100703;
    public static final int emoji_1f468_1f3ff_1f3a8 = 2131100704;
    public static final int emoji_1f468_1f3ff_1f3eb = 2131100705;
    public static final int emoji_1f468_1f3ff_1f3ed = 2131100706;
    public static final int emoji_1f468_1f3ff_1f4bb = 2131100707;
    public static final int emoji_1f468_1f3ff_1f4bc = 2131100708;
    public static final int emoji_1f468_1f3ff_1f527 = 2131100709;
    public static final int emoji_1f468_1f3ff_1f52c = 2131100710;
    public static final int emoji_1f468_1f3ff_1f680 = 2131100711;
    public static final int emoji_1f468_1f3ff_1f692 = 2131100712;
    public static final int emoji_1f468_1f3ff_1f9b0 = 2131100713;
    public static final int emoji_1f468_1f3ff_1f9b1 = 2131100714;
    public static final int emoji_1f468_1f3ff_1f9b2 = 2131100715;
    public static final int emoji_1f468_1f3ff_1f9b3 = 2131100716;
    public static final int emoji_1f468_1f3ff_2695 = 2131100717;
    public static final int emoji_1f468_1f3ff_2696 = 2131100718;
    public static final int emoji_1f468_1f3ff_2708 = 2131100719;
    /**
     * After the last tone block ends at 2131100719, the names whose second group is 1f466, 1f467,
     * 1f468 or 1f469 follow. Their further groups follow the same prefix rule, so
     * emoji_1f468_1f466 precedes emoji_1f468_1f466_1f466. These fifteen fields fill 2131100720 to
     * 2131100734.
     */
    public static final int emoji_1f468_1f466 = 2131100720;
    public static final int emoji_1f468_1f466_1f466 = 2131100721;
    public static final int emoji_1f468_1f467 = 2131100722;
    public static final int emoji_1f468_1f467_1f466 = 2131100723;
    public static final int emoji_1f468_1f467_1f467 = 2131100724;
    public static final int emoji_1f468_1f468_1f466 = 2131100725;
    public static final int emoji_1f468_1f468_1f466_1f466 = 2131100726;
    public static final int emoji_1f468_1f468_1f467 = 2131100727;
    public static final int emoji_1f468_1f468_1f467_1f466 = 2131100728;
    public static final int emoji_1f468_1f468_1f467_1f467 = 2131100729;
    public static final int emoji_1f468_1f469_1f466 = 2131100730;
    public static final int emoji_1f468_1f469_1f466_1f466 = 2131100731;
    public static final int emoji_1f468_1f469_1f467 = 2131100732;
    public static final int emoji_1f468_1f469_1f467_1f466 = 2131100733;
    public static final int emoji_1f468_1f469_1f467_1f467 = 2131100734;
    /**
     * The remaining single suffixes resume here, directly after the 1f466 to 1f469 names, because
     * 1f4bb sorts above 1f469 at the fourth character. They run from 2131100735 to
     * emoji_1f468_2708 at 2131100747, thirteen ids in all.
     */
    public static final int emoji_1f468_1f4bb = 2131100735;
    public static final int emoji_1f468_1f4bc = 2131100736;
    public static final int emoji_1f468_1f527 = 2131100737;
    public static final int emoji_1f468_1f52c = 2131100738;
    public static final int emoji_1f468_1f680 = 2131100739;
    public static final int emoji_1f468_1f692 = 2131100740;
    public static final int emoji_1f468_1f9b0 = 2131100741;
    public static final int emoji_1f468_1f9b1 = 2131100742;
    public static final int emoji_1f468_1f9b2 = 2131100743;
    public static final int emoji_1f468_1f9b3 = 2131100744;
    public static final int emoji_1f468_2695 = 2131100745;
    public static final int emoji_1f468_2696 = 2131100746;
    public static final int emoji_1f468_2708 = 2131100747;
    /**
     * The names whose second group is 2764 sort after _2708. "2708" and "2764" first differ at the
     * third character, '0' against '6'. These two names close the family at 2131100748 and
     * 2131100749.
     */
    public static final int emoji_1f468_2764_1f468 = 2131100748;
    /**
     * This four-group name follows the three-group one because 1f48b compares above 1f468 at the
     * fourth character, '8' against '6'. Its extra length has nothing to do with the order.
     */
    public static final int emoji_1f468_2764_1f48b_1f468 = 2131100749;
    /**
     * This opens a family with the same shape as emoji_1f468, but 140 fields long, from 2131100750
     * to 2131100889. It has ten 1f466 to 1f469 names instead of fifteen and four 2764 names
     * instead of two. 143 − 5 + 2 gives 140.
     */
    public static final int emoji_1f469 = 2131100750;
    public static final int emoji_1f469_1f33e = 2131100751;
    public static final int emoji_1f469_1f373 = 2131100752;
    public static final int emoji_1f469_1f393 = 2131100753;
    public static final int emoji_1f469_1f3a4 = 2131100754;
    public static final int emoji_1f469_1f3a8 = 2131100755;
    public static final int emoji_1f469_1f3eb = 2131100756;
    public static final int emoji_1f469_1f3ed = 2131100757;
    /**
     * The tone blocks here mirror those of emoji_1f468, 21 ids each. This block starts at
     * 2131100758, exactly 143 ids after emoji_1f468_1f3fb at 2131100615, because the whole 1f468
     * family lies between the two.
     */
    public static final int emoji_1f469_1f3fb = 2131100758;
    public static final int emoji_1f469_1f3fb_1f33e = 2131100759;
    public static final int emoji_1f469_1f3fb_1f373 = 2131100760;
    public static final int emoji_1f469_1f3fb_1f393 = 2131100761;
    public static final int emoji_1f469_1f3fb_1f3a4 = 2131100762;
    public static final int emoji_1f469_1f3fb_1f3a8 = 2131100763;
    public static final int emoji_1f469_1f3fb_1f3eb = 2131100764;
    public static final int emoji_1f469_1f3fb_1f3ed = 2131100765;
    public static final int emoji_1f469_1f3fb_1f4bb = 2131100766;
    public static final int emoji_1f469_1f3fb_1f4bc = 2131100767;
    public static final int emoji_1f469_1f3fb_1f527 = 2131100768;
    public static final int emoji_1f469_1f3fb_1f52c = 2131100769;
    public static final int emoji_1f469_1f3fb_1f680 = 2131100770;
    public static final int emoji_1f469_1f3fb_1f692 = 2131100771;
    public static final int emoji_1f469_1f3fb_1f9b0 = 2131100772;
    public static final int emoji_1f469_1f3fb_1f9b1 = 2131100773;
    public static final int emoji_1f469_1f3fb_1f9b2 = 2131100774;
    public static final int emoji_1f469_1f3fb_1f9b3 = 2131100775;
    public static final int emoji_1f469_1f3fb_2695 = 2131100776;
    public static final int emoji_1f469_1f3fb_2696 = 2131100777;
    public static final int emoji_1f469_1f3fb_2708 = 2131100778;
    public static final int emoji_1f469_1f3fc = 2131100779;
    public static final int emoji_1f469_1f3fc_1f33e = 2131100780;
    public static final int emoji_1f469_1f3fc_1f373 = 2131100781;
    public static final int emoji_1f469_1f3fc_1f393 = 2131100782;
    public static final int emoji_1f469_1f3fc_1f3a4 = 2131100783;
    public static final int emoji_1f469_1f3fc_1f3a8 = 2131100784;
    public static final int emoji_1f469_1f3fc_1f3eb = 2131100785;
    public static final int emoji_1f469_1f3fc_1f3ed = 2131100786;
    public static final int emoji_1f469_1f3fc_1f4bb = 2131100787;
    public static final int emoji_1f469_1f3fc_1f4bc = 2131100788;
    public static final int emoji_1f469_1f3fc_1f527 = 2131100789;
    public static final int emoji_1f469_1f3fc_1f52c = 2131100790;
    public static final int emoji_1f469_1f3fc_1f680 = 2131100791;
    public static final int emoji_1f469_1f3fc_1f692 = 2131100792;
    public static final int emoji_1f469_1f3fc_1f9b0 = 2131100793;
    public static final int emoji_1f469_1f3fc_1f9b1 = 2131100794;
    public static final int emoji_1f469_1f3fc_1f9b2 = 2131100795;
    public static final int emoji_1f469_1f3fc_1f9b3 = 2131100796;
    public static final int emoji_1f469_1f3fc_2695 = 2131100797;
    public static final int emoji_1f469_1f3fc_2696 = 2131100798;
    public static final int emoji_1f469_1f3fc_2708 = 2131100799;
    public static final int emoji_1f469_1f3fd = 2131100800;
    public static final int emoji_1f469_1f3fd_1f33e = 2131100801;
    public static final int emoji_1f469_1f3fd_1f373 = 2131100802;
    public static final int emoji_1f469_1f3fd_1f393 = 2131100803;
    public static final int emoji_1f469_1f3fd_1f3a4 = 2131100804;
    public static final int emoji_1f469_1f3fd_1f3a8 = 2131100805;
    public static final int emoji_1f469_1f3fd_1f3eb = 2131100806;
    public static final int emoji_1f469_1f3fd_1f3ed = 2131100807;
    public static final int emoji_1f469_1f3fd_1f4bb = 2131100808;
    public static final int emoji_1f469_1f3fd_1f4bc = 2131100809;
    public static final int emoji_1f469_1f3fd_1f527 = 2131100810;
    public static final int emoji_1f469_1f3fd_1f52c = 2131100811;
    public static final int emoji_1f469_1f3fd_1f680 = 2131100812;
    public static final int emoji_1f469_1f3fd_1f692 = 2131100813;
    public static final int emoji_1f469_1f3fd_1f9b0 = 2131100814;
    public static final int emoji_1f469_1f3fd_1f9b1 = 2131100815;
    public static final int emoji_1f469_1f3fd_1f9b2 = 2131100816;
    public static final int emoji_1f469_1f3fd_1f9b3 = 2131100817;
    public static final int emoji_1f469_1f3fd_2695 = 2131100818;
    public static final int emoji_1f469_1f3fd_2696 = 2131100819;
    public static final int emoji_1f469_1f3fd_2708 = 2131100820;
    public static final int emoji_1f469_1f3fe = 2131100821;
    public static final int emoji_1f469_1f3fe_1f33e = 2131100822;
    public static final int emoji_1f469_1f3fe_1f373 = 2131100823;
    public static final int emoji_1f469_1f3fe_1f393 = 2131100824;
    public static final int emoji_1f469_1f3fe_1f3a4 = 2131100825;
    public static final int emoji_1f469_1f3fe_1f3a8 = 2131100826;
    public static final int emoji_1f469_1f3fe_1f3eb = 2131100827;
    public static final int emoji_1f469_1f3fe_1f3ed = 2131100828;
    public static final int emoji_1f469_1f3fe_1f4bb = 2131100829;
    public static final int emoji_1f469_1f3fe_1f4bc = 2131100830;
    public static final int emoji_1f469_1f3fe_1f527 = 2131100831;
    public static final int emoji_1f469_1f3fe_1f52c = 2131100832;
    public static final int emoji_1f469_1f3fe_1f680 = 2131100833;
    public static final int emoji_1f469_1f3fe_1f692 = 2131100834;
    public static final int emoji_1f469_1f3fe_1f9b0 = 2131100835;
    public static final int emoji_1f469_1f3fe_1f9b1 = 2131100836;
    public static final int emoji_1f469_1f3fe_1f9b2 = 2131100837;
    public static final int emoji_1f469_1f3fe_1f9b3 = 2131100838;
    public static final int emoji_1f469_1f3fe_2695 = 2131100839;
    public static final int emoji_1f469_1f3fe_2696 = 2131100840;
    public static final int emoji_1f469_1f3fe_2708 = 2131100841;
    public static final int emoji_1f469_1f3ff = 2131100842;
    public static final int emoji_1f469_1f3ff_1f33e = 2131100843;
    public static final int emoji_1f469_1f3ff_1f373 = 2131100844;
    public static final int emoji_1f469_1f3ff_1f393 = 2131100845;
    public static final int emoji_1f469_1f3ff_1f3a4 = 2131100846;
    public static final int emoji_1f469_1f3ff_1f3a8 = 2131100847;
    public static final int emoji_1f469_1f3ff_1f3eb = 2131100848;
    public static final int emoji_1f469_1f3ff_1f3ed = 2131100849;
    public static final int emoji_1f469_1f3ff_1f4bb = 2131100850;
    public static final int emoji_1f469_1f3ff_1f4bc = 2131100851;
    public static final int emoji_1f469_1f3ff_1f527 = 2131100852;
    public static final int emoji_1f469_1f3ff_1f52c = 2131100853;
    public static final int emoji_1f469_1f3ff_1f680 = 2131100854;
    public static final int emoji_1f469_1f3ff_1f692 = 2131100855;
    public static final int emoji_1f469_1f3ff_1f9b0 = 2131100856;
    public static final int emoji_1f469_1f3ff_1f9b1 = 2131100857;
    public static final int emoji_1f469_1f3ff_1f9b2 = 2131100858;
    public static final int emoji_1f469_1f3ff_1f9b3 = 2131100859;
    public static final int emoji_1f469_1f3ff_2695 = 2131100860;
    public static final int emoji_1f469_1f3ff_2696 = 2131100861;
    public static final int emoji_1f469_1f3ff_2708 = 2131100862;
    /**
     * Only names whose second group is 1f466, 1f467 or 1f469 appear here, ten in all, from
     * 2131100863 to 2131100872. Past this point the 1f469 family no longer lines up id for id with
     * the 1f468 family, which has five more names at this stage.
     */
    public static final int emoji_1f469_1f466 = 2131100863;
    public static final int emoji_1f469_1f466_1f466 = 2131100864;
    public static final int emoji_1f469_1f467 = 2131100865;
    public static final int emoji_1f469_1f467_1f466 = 2131100866;
    public static final int emoji_1f469_1f467_1f467 = 2131100867;
    public static final int emoji_1f469_1f469_1f466 = 2131100868;
    public static final int emoji_1f469_1f469_1f466_1f466 = 2131100869;
    public static final int emoji_1f469_1f469_1f467 = 2131100870;
    public static final int emoji_1f469_1f469_1f467_1f466 = 2131100871;
    public static final int emoji_1f469_1f469_1f467_1f467 = 2131100872;
    public static final int emoji_1f469_1f4bb = 2131100873;
    public static final int emoji_1f469_1f4bc = 2131100874;
    public static final int emoji_1f469_1f527 = 2131100875;
    public static final int emoji_1f469_1f52c = 2131100876;
    public static final int emoji_1f469_1f680 = 2131100877;
    public static final int emoji_1f469_1f692 = 2131100878;
    public static final int emoji_1f469_1f9b0 = 2131100879;
    public static final int emoji_1f469_1f9b1 = 2131100880;
    public static final int emoji_1f469_1f9b2 = 2131100881;
    public static final int emoji_1f469_1f9b3 = 2131100882;
    public static final int emoji_1f469_2695 = 2131100883;
    public static final int emoji_1f469_2696 = 2131100884;
    public static final int emoji_1f469_2708 = 2131100885;
    /**
     * Four 2764 names end this family. Their third group decides the order: 1f468, then 1f469,
     * then 1f48b. So the two three-group names take 2131100886 and 2131100887, and the two
     * four-group names follow at 2131100888 and 2131100889.
     */
    public static final int emoji_1f469_2764_1f468 = 2131100886;
    public static final int emoji_1f469_2764_1f469 = 2131100887;
    public static final int emoji_1f469_2764_1f48b_1f468 = 2131100888;
    public static final int emoji_1f469_2764_1f48b_1f469 = 2131100889;
    /**
     * After the 1f469 family the single names resume. 1f46a to 1f46d take 2131100890 to 2131100893
     * with no variants, and emoji_1f46e then opens another 18-field family.
     */
    public static final int emoji_1f46a = 2131100890;
    public static final int emoji_1f46b = 2131100891;
    public static final int emoji_1f46c = 2131100892;
    public static final int emoji_1f46d = 2131100893;
    public static final int emoji_1f46e = 2131100894;
    public static final int emoji_1f46e_1f3fb = 2131100895;
    public static final int emoji_1f46e_1f3fb_2640 = 2131100896;
    public static final int emoji_1f46e_1f3fb_2642 = 2131100897;
    public static final int emoji_1f46e_1f3fc = 2131100898;
    public static final int emoji_1f46e_1f3fc_2640 = 2131100899;
    public static final int emoji_1f46e_1f3fc_2642 = 2131100900;
    public static final int emoji_1f46e_1f3fd = 2131100901;
    public static final int emoji_1f46e_1f3fd_2640 = 2131100902;
    public static final int emoji_1f46e_1f3fd_2642 = 2131100903;
    public static final int emoji_1f46e_1f3fe = 2131100904;
    public static final int emoji_1f46e_1f3fe_2640 = 2131100905;
    public static final int emoji_1f46e_1f3fe_2642 = 2131100906;
    public static final int emoji_1f46e_1f3ff = 2131100907;
    public static final int emoji_1f46e_1f3ff_2640 = 2131100908;
    public static final int emoji_1f46e_1f3ff_2642 = 2131100909;
    public static final int emoji_1f46e_2640 = 2131100910;
    public static final int emoji_1f46e_2642 = 2131100911;
    /**
     * This family has only three fields: the base and its _2640 and _2642 forms, 2131100912 to
     * 2131100914, with no 1f3fb to 1f3ff variants. Families do not share one fixed shape, so the
     * distance in ids to the next family has to be read from the values.
     */
    public static final int emoji_1f46f = 2131100912;
    public static final int emoji_1f46f_2640 = 2131100913;
    public static final int emoji_1f46f_2642 = 2131100914;
    public static final int emoji_1f470 = 2131100915;
    public static final int emoji_1f470_1f3fb = 2131100916;
    public static final int emoji_1f470_1f3fc = 2131100917;
    public static final int emoji_1f470_1f3fd = 2131100918;
    public static final int emoji_1f470_1f3fe = 2131100919;
    public static final int emoji_1f470_1f3ff = 2131100920;
    /**
     * This 18-field family is interrupted by the blank line and the comments further down. Its ids
     * still run on without a break, from 2131100921 to emoji_1f471_2642 at 2131100938.
     */
    public static final int emoji_1f471 = 2131100921;
    public static final int emoji_1f471_1f3fb = 2131100922;
    public static final int emoji_1f471_1f3fb_2640 = 2131100923;
    public static final int emoji_1f471_1f3fb_2642 = 2131100924;

/**
 * Each constant is an Android resource id for one emoji image. The name is "emoji_" followed by
 * the emoji's code points in lowercase hex, joined by underscores. The ids follow the packed
 * 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index. For example, 2131100925
 * is 0x7F0604FD, which is package 0x7F, type 0x06 and entry 0x04FD. These values are fixed in the
 * compiled resource table, so they must not be edited by hand. A literal that no longer matches
 * the built resources would load the wrong image or fail the lookup.
 */
    //Emoji resources
    public static final int emoji_1f471_1f3fc = 2131100925;
    public static final int emoji_1f471_1f3fc_2640 = 2131100926;
    public static final int emoji_1f471_1f3fc_2642 = 2131100927;
    public static final int emoji_1f471_1f3fd = 2131100928;
    public static final int emoji_1f471_1f3fd_2640 = 2131100929;
    public static final int emoji_1f471_1f3fd_2642 = 2131100930;
    public static final int emoji_1f471_1f3fe = 2131100931;
    public static final int emoji_1f471_1f3fe_2640 = 2131100932;
    public static final int emoji_1f471_1f3fe_2642 = 2131100933;
    public static final int emoji_1f471_1f3ff = 2131100934;
    public static final int emoji_1f471_1f3ff_2640 = 2131100935;
    public static final int emoji_1f471_1f3ff_2642 = 2131100936;
    public static final int emoji_1f471_2640 = 2131100937;
    public static final int emoji_1f471_2642 = 2131100938;
    public static final int emoji_1f472 = 2131100939;
    public static final int emoji_1f472_1f3fb = 2131100940;
    public static final int emoji_1f472_1f3fc = 2131100941;
    public static final int emoji_1f472_1f3fd = 2131100942;
    public static final int emoji_1f472_1f3fe = 2131100943;
    public static final int emoji_1f472_1f3ff = 2131100944;
    public static final int emoji_1f473 = 2131100945;
    public static final int emoji_1f473_1f3fb = 2131100946;
    public static final int emoji_1f473_1f3fb_2640 = 2131100947;
    public static final int emoji_1f473_1f3fb_2642 = 2131100948;
    public static final int emoji_1f473_1f3fc = 2131100949;
    public static final int emoji_1f473_1f3fc_2640 = 2131100950;
    public static final int emoji_1f473_1f3fc_2642 = 2131100951;
    public static final int emoji_1f473_1f3fd = 2131100952;
    public static final int emoji_1f473_1f3fd_2640 = 2131100953;
    public static final int emoji_1f473_1f3fd_2642 = 2131100954;
    public static final int emoji_1f473_1f3fe = 2131100955;
    public static final int emoji_1f473_1f3fe_2640 = 2131100956;
    public static final int emoji_1f473_1f3fe_2642 = 2131100957;
    public static final int emoji_1f473_1f3ff = 2131100958;
    public static final int emoji_1f473_1f3ff_2640 = 2131100959;
    public static final int emoji_1f473_1f3ff_2642 = 2131100960;
    public static final int emoji_1f473_2640 = 2131100961;
    public static final int emoji_1f473_2642 = 2131100962;
    /**
     * Three six-field families follow one another here, 1f474, 1f475 and 1f476, so their bases are
     * 6 apart: 2131100963, 2131100969 and 2131100975. emoji_1f477 after them is an 18-field
     * family, 2131100981 to 2131100998.
     */
    public static final int emoji_1f474 = 2131100963;
    public static final int emoji_1f474_1f3fb = 2131100964;
    public static final int emoji_1f474_1f3fc = 2131100965;
    public static final int emoji_1f474_1f3fd = 2131100966;
    public static final int emoji_1f474_1f3fe = 2131100967;
    public static final int emoji_1f474_1f3ff = 2131100968;
    public static final int emoji_1f475 = 2131100969;
    public static final int emoji_1f475_1f3fb = 2131100970;
    public static final int emoji_1f475_1f3fc = 2131100971;
    public static final int emoji_1f475_1f3fd = 2131100972;
    public static final int emoji_1f475_1f3fe = 2131100973;
    public static final int emoji_1f475_1f3ff = 2131100974;
    public static final int emoji_1f476 = 2131100975;
    public static final int emoji_1f476_1f3fb = 2131100976;
    public static final int emoji_1f476_1f3fc = 2131100977;
    public static final int emoji_1f476_1f3fd = 2131100978;
    public static final int emoji_1f476_1f3fe = 2131100979;
    public static final int emoji_1f476_1f3ff = 2131100980;
    public static final int emoji_1f477 = 2131100981;
    public static final int emoji_1f477_1f3fb = 2131100982;
    public static final int emoji_1f477_1f3fb_2640 = 2131100983;
    public static final int emoji_1f477_1f3fb_2642 = 2131100984;
    public static final int emoji_1f477_1f3fc = 2131100985;
    public static final int emoji_1f477_1f3fc_2640 = 2131100986;
    public static final int emoji_1f477_1f3fc_2642 = 2131100987;
    public static final int emoji_1f477_1f3fd = 2131100988;
    public static final int emoji_1f477_1f3fd_2640 = 2131100989;
    public static final int emoji_1f477_1f3fd_2642 = 2131100990;
    public static final int emoji_1f477_1f3fe = 2131100991;
    public static final int emoji_1f477_1f3fe_2640 = 2131100992;
    public static final int emoji_1f477_1f3fe_2642 = 2131100993;
    public static final int emoji_1f477_1f3ff = 2131100994;
    public static final int emoji_1f477_1f3ff_2640 = 2131100995;
    public static final int emoji_1f477_1f3ff_2642 = 2131100996;
    public static final int emoji_1f477_2640 = 2131100997;
    public static final int emoji_1f477_2642 = 2131100998;
    public static final int emoji_1f478 = 2131100999;
    public static final int emoji_1f478_1f3fb = 2131101000;
    public static final int emoji_1f478_1f3fc = 2131101001;
    public static final int emoji_1f478_1f3fd = 2131101002;
    public static final int emoji_1f478_1f3fe = 2131101003;
    public static final int emoji_1f478_1f3ff = 2131101004;
    /**
     * Single names such as 1f479, 1f47a and 1f47b take one id each between the families,
     * 2131101005 to 2131101007. emoji_1f47c after them has the five-variant shape, without _2640
     * or _2642 forms.
     */
    public static final int emoji_1f479 = 2131101005;
    public static final int emoji_1f47a = 2131101006;
    public static final int emoji_1f47b = 2131101007;
    public static final int emoji_1f47c = 2131101008;
    public static final int emoji_1f47c_1f3fb = 2131101009;
    public static final int emoji_1f47c_1f3fc = 2131101010;
    public static final int emoji_1f47c_1f3fd = 2131101011;
    public static final int emoji_1f47c_1f3fe = 2131101012;
    public static final int emoji_1f47c_1f3ff = 2131101013;
    public static final int emoji_1f47d = 2131101014;
    public static final int emoji_1f47e = 2131101015;
    public static final int emoji_1f47f = 2131101016;
    /**
     * emoji_1f480 stands alone at 2131101017. It is followed by two 18-field families: emoji_1f481
     * from 2131101018 to 2131101035, and emoji_1f482 from 2131101036 to 2131101053.
     */
    public static final int emoji_1f480 = 2131101017;
    public static final int emoji_1f481 = 2131101018;
    public static final int emoji_1f481_1f3fb = 2131101019;
    public static final int emoji_1f481_1f3fb_2640 = 2131101020;
    public static final int emoji_1f481_1f3fb_2642 = 2131101021;
    public static final int emoji_1f481_1f3fc = 2131101022;
    public static final int emoji_1f481_1f3fc_2640 = 2131101023;
    public static final int emoji_1f481_1f3fc_2642 = 2131101024;
    public static final int emoji_1f481_1f3fd = 2131101025;
    public static final int emoji_1f481_1f3fd_2640 = 2131101026;
    public static final int emoji_1f481_1f3fd_2642 = 2131101027;
    public static final int emoji_1f481_1f3fe = 2131101028;
    public static final int emoji_1f481_1f3fe_2640 = 2131101029;
    public static final int emoji_1f481_1f3fe_2642 = 2131101030;
    public static final int emoji_1f481_1f3ff = 2131101031;
    public static final int emoji_1f481_1f3ff_2640 = 2131101032;
    public static final int emoji_1f481_1f3ff_2642 = 2131101033;
    public static final int emoji_1f481_2640 = 2131101034;
    public static final int emoji_1f481_2642 = 2131101035;
    public static final int emoji_1f482 = 2131101036;
    public static final int emoji_1f482_1f3fb = 2131101037;
    public static final int emoji_1f482_1f3fb_2640 = 2131101038;
    public static final int emoji_1f482_1f3fb_2642 = 2131101039;
    public static final int emoji_1f482_1f3fc = 2131101040;
    public static final int emoji_1f482_1f3fc_2640 = 2131101041;
    public static final int emoji_1f482_1f3fc_2642 = 2131101042;
    public static final int emoji_1f482_1f3fd = 2131101043;
    public static final int emoji_1f482_1f3fd_2640 = 2131101044;
    public static final int emoji_1f482_1f3fd_2642 = 2131101045;
    public static final int emoji_1f482_1f3fe = 2131101046;
    public static final int emoji_1f482_1f3fe_2640 = 2131101047;
    public static final int emoji_1f482_1f3fe_2642 = 2131101048;
    public static final int emoji_1f482_1f3ff = 2131101049;
    public static final int emoji_1f482_1f3ff_2640 = 2131101050;
    public static final int emoji_1f482_1f3ff_2642 = 2131101051;
    public static final int emoji_1f482_2640 = 2131101052;
    public static final int emoji_1f482_2642 = 2131101053;
    /**
     * Family sizes alternate in this stretch. 1f483 has six fields from 2131101054, 1f484 has one
     * at 2131101060, and 1f485 has six from 2131101061. Then come two families of 18: 1f486 from
     * 2131101067 and 1f487 from 2131101085.
     */
    public static final int emoji_1f483 = 2131101054;
    public static final int emoji_1f483_1f3fb = 2131101055;
    public static final int emoji_1f483_1f3fc = 2131101056;
    public static final int emoji_1f483_1f3fd = 2131101057;
    public static final int emoji_1f483_1f3fe = 2131101058;
    public static final int emoji_1f483_1f3ff = 2131101059;
    public static final int emoji_1f484 = 2131101060;
    public static final int emoji_1f485 = 2131101061;
    public static final int emoji_1f485_1f3fb = 2131101062;
    public static final int emoji_1f485_1f3fc = 2131101063;
    public static final int emoji_1f485_1f3fd = 2131101064;
    public static final int emoji_1f485_1f3fe = 2131101065;
    public static final int emoji_1f485_1f3ff = 2131101066;
    public static final int emoji_1f486 = 2131101067;
    public static final int emoji_1f486_1f3fb = 2131101068;
    public static final int emoji_1f486_1f3fb_2640 = 2131101069;
    public static final int emoji_1f486_1f3fb_2642 = 2131101070;
    public static final int emoji_1f486_1f3fc = 2131101071;
    public static final int emoji_1f486_1f3fc_2640 = 2131101072;
    public static final int emoji_1f486_1f3fc_2642 = 2131101073;
    public static final int emoji_1f486_1f3fd = 2131101074;
    public static final int emoji_1f486_1f3fd_2640 = 2131101075;
    public static final int emoji_1f486_1f3fd_2642 = 2131101076;
    public static final int emoji_1f486_1f3fe = 2131101077;
    public static final int emoji_1f486_1f3fe_2640 = 2131101078;
    public static final int emoji_1f486_1f3fe_2642 = 2131101079;
    public static final int emoji_1f486_1f3ff = 2131101080;
    public static final int emoji_1f486_1f3ff_2640 = 2131101081;
    public static final int emoji_1f486_1f3ff_2642 = 2131101082;
    public static final int emoji_1f486_2640 = 2131101083;
    public static final int emoji_1f486_2642 = 2131101084;
    public static final int emoji_1f487 = 2131101085;
    public static final int emoji_1f487_1f3fb = 2131101086;
    public static final int emoji_1f487_1f3fb_2640 = 2131101087;
    public static final int emoji_1f487_1f3fb_2642 = 2131101088;
    public static final int emoji_1f487_1f3fc = 2131101089;
    public static final int emoji_1f487_1f3fc_2640 = 2131101090;
    public static final int emoji_1f487_1f3fc_2642 = 2131101091;
    public static final int emoji_1f487_1f3fd = 2131101092;
    public static final int emoji_1f487_1f3fd_2640 = 2131101093;
    public static final int emoji_1f487_1f3fd_2642 = 2131101094;
    public static final int emoji_1f487_1f3fe = 2131101095;
    public static final int emoji_1f487_1f3fe_2640 = 2131101096;
    public static final int emoji_1f487_1f3fe_2642 = 2131101097;
    public static final int emoji_1f487_1f3ff = 2131101098;
    public static final int emoji_1f487_1f3ff_2640 = 2131101099;
    public static final int emoji_1f487_1f3ff_2642 = 2131101100;
    public static final int emoji_1f487_2640 = 2131101101;
    public static final int emoji_1f487_2642 = 2131101102;
    /**
     * From emoji_1f488 to emoji_1f4a9, every hex value has a field and none has variants. So the
     * 34 names take the 34 ids 2131101103 to 2131101136.
     */
    public static final int emoji_1f488 = 2131101103;
    public static final int emoji_1f489 = 2131101104;
    public static final int emoji_1f48a = 2131101105;
    public static final int emoji_1f48b = 2131101106;
    public static final int emoji_1f48c = 2131101107;
    public static final int emoji_1f48d = 2131101108;
    public static final int emoji_1f48e = 2131101109;
    public static final int emoji_1f48f = 2131101110;
    public static final int emoji_1f490 = 2131101111;
    public static final int emoji_1f491 = 2131101112;
    public static final int emoji_1f492 = 2131101113;
    public static final int emoji_1f493 = 2131101114;
    public static final int emoji_1f494 = 2131101115;
    public static final int emoji_1f495 = 2131101116;
    public static final int emoji_1f496 = 2131101117;
    public static final int emoji_1f497 = 2131101118;
    public static final int emoji_1f498 = 2131101119;
    public static final int emoji_1f499 = 2131101120;
    public static final int emoji_1f49a = 2131101121;
    public static final int emoji_1f49b = 2131101122;
    public static final int emoji_1f49c = 2131101123;
    public static final int emoji_1f49d = 2131101124;
    public static final int emoji_1f49e = 2131101125;
    public static final int emoji_1f49f = 2131101126;
    public static final int emoji_1f4a0 = 2131101127;
    public static final int emoji_1f4a1 = 2131101128;
    public static final int emoji_1f4a2 = 2131101129;
    public static final int emoji_1f4a3 = 2131101130;
    public static final int emoji_1f4a4 = 2131101131;
    public static final int emoji_1f4a5 = 2131101132;
    public static final int emoji_1f4a6 = 2131101133;
    public static final int emoji_1f4a7 = 2131101134;
    public static final int emoji_1f4a8 = 2131101135;
    public static final int emoji_1f4a9 = 2131101136;
    public static final int emoji_1f4aa = 2131101137;
    public static final int emoji_1f4aa_1f3fb = 2131101138;
    public static final int emoji_1f4aa_1f3fc = 2131101139;
    public static final int emoji_1f4aa_1f3fd = 2131101140;
    public static final int emoji_1f4aa_1f3fe = 2131101141;
    public static final int emoji_1f4aa_1f3ff = 2131101142;
    /**
     * After the six-field emoji_1f4aa family ends at 2131101142, single names run unbroken from
     * 1f4ab to 1f4fd. That is 83 names for the 83 ids 2131101143 to 2131101225.
     */
    public static final int emoji_1f4ab = 2131101143;
    public static final int emoji_1f4ac = 2131101144;
    public static final int emoji_1f4ad = 2131101145;
    public static final int emoji_1f4ae = 2131101146;
    public static final int emoji_1f4af = 2131101147;
    public static final int emoji_1f4b0 = 2131101148;
    public static final int emoji_1f4b1 = 2131101149;
    public static final int emoji_1f4b2 = 2131101150;
    public static final int emoji_1f4b3 = 2131101151;
    public static final int emoji_1f4b4 = 2131101152;
    public static final int emoji_1f4b5 = 2131101153;
    public static final int emoji_1f4b6 = 2131101154;
    public static final int emoji_1f4b7 = 2131101155;
    public static final int emoji_1f4b8 = 2131101156;
    public static final int emoji_1f4b9 = 2131101157;
    public static final int emoji_1f4ba = 2131101158;
    public static final int emoji_1f4bb = 2131101159;
    public static final int emoji_1f4bc = 2131101160;
    public static final int emoji_1f4bd = 2131101161;
    public static final int emoji_1f4be = 2131101162;
    public static final int emoji_1f4bf = 2131101163;
    public static final int emoji_1f4c0 = 2131101164;
    public static final int emoji_1f4c1 = 2131101165;
    public static final int emoji_1f4c2 = 2131101166;
    public static final int emoji_1f4c3 = 2131101167;
    public static final int emoji_1f4c4 = 2131101168;
    public static final int emoji_1f4c5 = 2131101169;
    public static final int emoji_1f4c6 = 2131101170;
    public static final int emoji_1f4c7 = 2131101171;
    public static final int emoji_1f4c8 = 2131101172;
    public static final int emoji_1f4c9 = 2131101173;
    public static final int emoji_1f4ca = 2131101174;
    public static final int emoji_1f4cb = 2131101175;
    public static final int emoji_1f4cc = 2131101176;
    public static final int emoji_1f4cd = 2131101177;
    public static final int emoji_1f4ce = 2131101178;
    public static final int emoji_1f4cf = 2131101179;
    public static final int emoji_1f4d0 = 2131101180;
    public static final int emoji_1f4d1 = 2131101181;
    public static final int emoji_1f4d2 = 2131101182;
    public static final int emoji_1f4d3 = 2131101183;
    public static final int emoji_1f4d4 = 2131101184;
    public static final int emoji_1f4d5 = 2131101185;
    public static final int emoji_1f4d6 = 2131101186;
    public static final int emoji_1f4d7 = 2131101187;
    public static final int emoji_1f4d8 = 2131101188;
    public static final int emoji_1f4d9 = 2131101189;
    public static final int emoji_1f4da = 2131101190;
    public static final int emoji_1f4db = 2131101191;
    public static final int emoji_1f4dc = 2131101192;
    public static final int emoji_1f4dd = 2131101193;
    public static final int emoji_1f4de = 2131101194;
    public static final int emoji_1f4df = 2131101195;
    public static final int emoji_1f4e0 = 2131101196;
    public static final int emoji_1f4e1 = 2131101197;
    public static final int emoji_1f4e2 = 2131101198;
    public static final int emoji_1f4e3 = 2131101199;
    public static final int emoji_1f4e4 = 2131101200;
    public static final int emoji_1f4e5 = 2131101201;
    public static final int emoji_1f4e6 = 2131101202;
    public static final int emoji_1f4e7 = 2131101203;
    public static final int emoji_1f4e8 = 2131101204;
    public static final int emoji_1f4e9 = 2131101205;
    public static final int emoji_1f4ea = 2131101206;
    public static final int emoji_1f4eb = 2131101207;
    public static final int emoji_1f4ec = 2131101208;
    public static final int emoji_1f4ed = 2131101209;
    public static final int emoji_1f4ee = 2131101210;
    public static final int emoji_1f4ef = 2131101211;
    public static final int emoji_1f4f0 = 2131101212;
    public static final int emoji_1f4f1 = 2131101213;
    public static final int emoji_1f4f2 = 2131101214;
    public static final int emoji_1f4f3 = 2131101215;
    public static final int emoji_1f4f4 = 2131101216;
    public static final int emoji_1f4f5 = 2131101217;
    public static final int emoji_1f4f6 = 2131101218;
    public static final int emoji_1f4f7 = 2131101219;
    public static final int emoji_1f4f8 = 2131101220;
    public static final int emoji_1f4f9 = 2131101221;
    public static final int emoji_1f4fa = 2131101222;
    public static final int emoji_1f4fb = 2131101223;
    public static final int emoji_1f4fc = 2131101224;
    public static final int emoji_1f4fd = 2131101225;
    /**
     * The names skip 1f4fe here, but the ids do not: emoji_1f4fd is 2131101225 and this field is
     * 2131101226. The next name, emoji_1f500, continues at 2131101227, because '4' sorts before
     * '5' at the third hex character.
     */
    public static final int emoji_1f4ff = 2131101226;
    public static final int emoji_1f500 = 2131101227;
    public static final int emoji_1f501 = 2131101228;
    public static final int emoji_1f502 = 2131101229;
    public static final int emoji_1f503 = 2131101230;
    public static final int emoji_1f504 = 2131101231;
    public static final int emoji_1f505 = 2131101232;
    public static final int emoji_1f506 = 2131101233;
    public static final int emoji_1f507 = 2131101234;
    public static final int emoji_1f508 = 2131101235;
    public static final int emoji_1f509 = 2131101236;
    public static final int emoji_1f50a = 2131101237;
    public static final int emoji_1f50b = 2131101238;
    public static final int emoji_1f50c = 2131101239;
    public static final int emoji_1f50d = 2131101240;
    public static final int emoji_1f50e = 2131101241;
    public static final int emoji_1f50f = 2131101242;
    public static final int emoji_1f510 = 2131101243;
    public static final int emoji_1f511 = 2131101244;
    public static final int emoji_1f512 = 2131101245;
    public static final int emoji_1f513 = 2131101246;
    public static final int emoji_1f514 = 2131101247;
    public static final int emoji_1f515 = 2131101248;
    public static final int emoji_1f516 = 2131101249;
    public static final int emoji_1f517 = 2131101250;
    public static final int emoji_1f518 = 2131101251;
    public static final int emoji_1f519 = 2131101252;
    public static final int emoji_1f51a = 2131101253;
    public static final int emoji_1f51b = 2131101254;
    public static final int emoji_1f51c = 2131101255;
    public static final int emoji_1f51d = 2131101256;
    public static final int emoji_1f51e = 2131101257;
    public static final int emoji_1f51f = 2131101258;
    public static final int emoji_1f520 = 2131101259;
    public static final int emoji_1f521 = 2131101260;
    public static final int emoji_1f522 = 2131101261;
    public static final int emoji_1f523 = 2131101262;
    public static final int emoji_1f524 = 2131101263;
    public static final int emoji_1f525 = 2131101264;
    public static final int emoji_1f526 = 2131101265;
    public static final int emoji_1f527 = 2131101266;
    public static final int emoji_1f528 = 2131101267;
    public static final int emoji_1f529 = 2131101268;
    public static final int emoji_1f52a = 2131101269;

    /**
     * The blank line above falls inside a run of single names. emoji_1f52a at 2131101269 and this
     * field at 2131101270 are adjacent, and the run goes on to emoji_1f53d at 2131101288.
     */
    public static final int emoji_1f52b = 2131101270;
    public static final int emoji_1f52c = 2131101271;
    public static final int emoji_1f52d = 2131101272;
    public static final int emoji_1f52e = 2131101273;
    public static final int emoji_1f52f = 2131101274;
    public static final int emoji_1f530 = 2131101275;
    public static final int emoji_1f531 = 2131101276;
    public static final int emoji_1f532 = 2131101277;
    public static final int emoji_1f533 = 2131101278;
    public static final int emoji_1f534 = 2131101279;
    public static final int emoji_1f535 = 2131101280;
    public static final int emoji_1f536 = 2131101281;
    public static final int emoji_1f537 = 2131101282;
    public static final int emoji_1f538 = 2131101283;
    public static final int emoji_1f539 = 2131101284;
    public static final int emoji_1f53a = 2131101285;
    public static final int emoji_1f53b = 2131101286;
    public static final int emoji_1f53c = 2131101287;
    public static final int emoji_1f53d = 2131101288;
    /**
     * Between 1f53d and 1f549 the hex steps by twelve, while the id steps by one, from 2131101288
     * to 2131101289. The eleven hex values in between have no field in this table.
     */
    public static final int emoji_1f549 = 2131101289;
    public static final int emoji_1f54a = 2131101290;
    public static final int emoji_1f54b = 2131101291;
    public static final int emoji_1f54c = 2131101292;
    public static final int emoji_1f54d = 2131101293;
    public static final int emoji_1f54e = 2131101294;
    /**
     * Twenty-four single names, 1f550 to 1f567, fill 2131101295 to 2131101318 one for one. For any
     * name in that stretch, its id minus 2131101295 equals its hex minus 0x1f550.
     */
    public static final int emoji_1f550 = 2131101295;
    public static final int emoji_1f551 = 2131101296;
    public static final int emoji_1f552 = 2131101297;
    public static final int emoji_1f553 = 2131101298;
    public static final int emoji_1f554 = 2131101299;
    public static final int emoji_1f555 = 2131101300;
    public static final int emoji_1f556 = 2131101301;
    public static final int emoji_1f557 = 2131101302;
    public static final int emoji_1f558 = 2131101303;
    public static final int emoji_1f559 = 2131101304;
    public static final int emoji_1f55a = 2131101305;
    public static final int emoji_1f55b = 2131101306;
    public static final int emoji_1f55c = 2131101307;
    public static final int emoji_1f55d = 2131101308;
    public static final int emoji_1f55e = 2131101309;
    public static final int emoji_1f55f = 2131101310;
    public static final int emoji_1f560 = 2131101311;
    public static final int emoji_1f561 = 2131101312;
    public static final int emoji_1f562 = 2131101313;
    public static final int emoji_1f563 = 2131101314;
    public static final int emoji_1f564 = 2131101315;
    public static final int emoji_1f565 = 2131101316;
    public static final int emoji_1f566 = 2131101317;
    public static final int emoji_1f567 = 2131101318;
    public static final int emoji_1f56f = 2131101319;
    public static final int emoji_1f570 = 2131101320;
    public static final int emoji_1f573 = 2131101321;
    public static final int emoji_1f574 = 2131101322;
    public static final int emoji_1f574_1f3fb = 2131101323;
    public static final int emoji_1f574_1f3fc = 2131101324;
    public static final int emoji_1f574_1f3fd = 2131101325;
    public static final int emoji_1f574_1f3fe = 2131101326;
    public static final int emoji_1f574_1f3ff = 2131101327;
    public static final int emoji_1f575 = 2131101328;
    public static final int emoji_1f575_1f3fb = 2131101329;
    public static final int emoji_1f575_1f3fb_2640 = 2131101330;
    public static final int emoji_1f575_1f3fb_2642 = 2131101331;
    public static final int emoji_1f575_1f3fc = 2131101332;
    public static final int emoji_1f575_1f3fc_2640 = 2131101333;
    public static final int emoji_1f575_1f3fc_2642 = 2131101334;
    public static final int emoji_1f575_1f3fd = 2131101335;
    public static final int emoji_1f575_1f3fd_2640 = 2131101336;
    public static final int emoji_1f575_1f3fd_2642 = 2131101337;
    public static final int emoji_1f575_1f3fe = 2131101338;
    public static final int emoji_1f575_1f3fe_2640 = 2131101339;
    public static final int emoji_1f575_1f3fe_2642 = 2131101340;
    public static final int emoji_1f575_1f3ff = 2131101341;
    public static final int emoji_1f575_1f3ff_2640 = 2131101342;
    public static final int emoji_1f575_1f3ff_2642 = 2131101343;
    public static final int emoji_1f575_2640 = 2131101344;
    public static final int emoji_1f575_2642 = 2131101345;
    public static final int emoji_1f576 = 2131101346;
    public static final int emoji_1f577 = 2131101347;
    public static final int emoji_1f578 = 2131101348;
    public static final int emoji_1f579 = 2131101349;
    public static final int emoji_1f57a = 2131101350;
    public static final int emoji_1f57a_1f3fb = 2131101351;
    public static final int emoji_1f57a_1f3fc = 2131101352;
    public static final int emoji_1f57a_1f3fd = 2131101353;
    public static final int emoji_1f57a_1f3fe = 2131101354;
    public static final int emoji_1f57a_1f3ff = 2131101355;
    public static final int emoji_1f587 = 2131101356;
    public static final int emoji_1f58a = 2131101357;
    public static final int emoji_1f58b = 2131101358;
    public static final int emoji_1f58c = 2131101359;
    public static final int emoji_1f58d = 2131101360;
    /**
     * Three six-field families run back to back: 1f590 from 2131101361, 1f595 from 2131101367, and
     * 1f596 from 2131101373. Their bases are 6 ids apart, although the base hex values are not
     * evenly spaced.
     */
    public static final int emoji_1f590 = 2131101361;
    public static final int emoji_1f590_1f3fb = 2131101362;
    public static final int emoji_1f590_1f3fc = 2131101363;
    public static final int emoji_1f590_1f3fd = 2131101364;
    public static final int emoji_1f590_1f3fe = 2131101365;
    public static final int emoji_1f590_1f3ff = 2131101366;
    public static final int emoji_1f595 = 2131101367;
    public static final int emoji_1f595_1f3fb = 2131101368;
    public static final int emoji_1f595_1f3fc = 2131101369;
    public static final int emoji_1f595_1f3fd = 2131101370;
    public static final int emoji_1f595_1f3fe = 2131101371;
    public static final int emoji_1f595_1f3ff = 2131101372;
    public static final int emoji_1f596 = 2131101373;
    public static final int emoji_1f596_1f3fb = 2131101374;
    public static final int emoji_1f596_1f3fc = 2131101375;
    public static final int emoji_1f596_1f3fd = 2131101376;
    public static final int emoji_1f596_1f3fe = 2131101377;
    public static final int emoji_1f596_1f3ff = 2131101378;
    public static final int emoji_1f5a4 = 2131101379;
    public static final int emoji_1f5a5 = 2131101380;
    public static final int emoji_1f5a8 = 2131101381;
    public static final int emoji_1f5b1 = 2131101382;
    public static final int emoji_1f5b2 = 2131101383;
    public static final int emoji_1f5bc = 2131101384;
    public static final int emoji_1f5c2 = 2131101385;
    public static final int emoji_1f5c3 = 2131101386;
    public static final int emoji_1f5c4 = 2131101387;
    public static final int emoji_1f5d1 = 2131101388;
    public static final int emoji_1f5d2 = 2131101389;
    public static final int emoji_1f5d3 = 2131101390;
    public static final int emoji_1f5dc = 2131101391;
    public static final int emoji_1f5dd = 2131101392;
    public static final int emoji_1f5de = 2131101393;
    public static final int emoji_1f5e1 = 2131101394;
    public static final int emoji_1f5e3 = 2131101395;
    public static final int emoji_1f5e8 = 2131101396;
    public static final int emoji_1f5ef = 2131101397;
    public static final int emoji_1f5f3 = 2131101398;
    public static final int emoji_1f5fa = 2131101399;
    public static final int emoji_1f5fb = 2131101400;
    public static final int emoji_1f5fc = 2131101401;
    public static final int emoji_1f5fd = 2131101402;
    public static final int emoji_1f5fe = 2131101403;
    public static final int emoji_1f5ff = 2131101404;
    /**
     * From emoji_1f600 to emoji_1f644, every hex value has a field without variants, so an id in
     * that stretch is this field's id plus the hex offset. For example, emoji_1f620 is 2131101405
     * + 0x20, which is 2131101437.
     */
    public static final int emoji_1f600 = 2131101405;
    public static final int emoji_1f601 = 2131101406;
    public static final int emoji_1f602 = 2131101407;
    public static final int emoji_1f603 = 2131101408;
    public static final int emoji_1f604 = 2131101409;
    public static final int emoji_1f605 = 2131101410;
    public static final int emoji_1f606 = 2131101411;
    public static final int emoji_1f607 = 2131101412;
    public static final int emoji_1f608 = 2131101413;
    public static final int emoji_1f609 = 2131101414;
    public static final int emoji_1f60a = 2131101415;
    public static final int emoji_1f60b = 2131101416;
    public static final int emoji_1f60c = 2131101417;
    public static final int emoji_1f60d = 2131101418;
    public static final int emoji_1f60e = 2131101419;
    public static final int emoji_1f60f = 2131101420;
    public static final int emoji_1f610 = 2131101421;
    public static final int emoji_1f611 = 2131101422;
    public static final int emoji_1f612 = 2131101423;
    public static final int emoji_1f613 = 2131101424;
    public static final int emoji_1f614 = 2131101425;
    public static final int emoji_1f615 = 2131101426;
    public static final int emoji_1f616 = 2131101427;
    public static final int emoji_1f617 = 2131101428;
    public static final int emoji_1f618 = 2131101429;
    public static final int emoji_1f619 = 2131101430;
    public static final int emoji_1f61a = 2131101431;
    public static final int emoji_1f61b = 2131101432;
    public static final int emoji_1f61c = 2131101433;
    public static final int emoji_1f61d = 2131101434;
    public static final int emoji_1f61e = 2131101435;
    public static final int emoji_1f61f = 2131101436;
    public static final int emoji_1f620 = 2131101437;
    public static final int emoji_1f621 = 2131101438;
    public static final int emoji_1f622 = 2131101439;
    public static final int emoji_1f623 = 2131101440;
    public static final int emoji_1f624 = 2131101441;
    public static final int emoji_1f625 = 2131101442;
    public static final int emoji_1f626 = 2131101443;
    public static final int emoji_1f627 = 2131101444;
    public static final int emoji_1f628 = 2131101445;
    public static final int emoji_1f629 = 2131101446;
    public static final int emoji_1f62a = 2131101447;
    public static final int emoji_1f62b = 2131101448;
    public static final int emoji_1f62c = 2131101449;
    public static final int emoji_1f62d = 2131101450;
    public static final int emoji_1f62e = 2131101451;
    public static final int emoji_1f62f = 2131101452;
    public static final int emoji_1f630 = 2131101453;
    public static final int emoji_1f631 = 2131101454;
    public static final int emoji_1f632 = 2131101455;
    public static final int emoji_1f633 = 2131101456;
    public static final int emoji_1f634 = 2131101457;
    public static final int emoji_1f635 = 2131101458;
    public static final int emoji_1f636 = 2131101459;
    public static final int emoji_1f637 = 2131101460;
    public static final int emoji_1f638 = 2131101461;
    public static final int emoji_1f639 = 2131101462;
    public static final int emoji_1f63a = 2131101463;
    public static final int emoji_1f63b = 2131101464;
    public static final int emoji_1f63c = 2131101465;
    public static final int emoji_1f63d = 2131101466;
    public static final int emoji_1f63e = 2131101467;
    public static final int emoji_1f63f = 2131101468;
    public static final int emoji_1f640 = 2131101469;
    public static final int emoji_1f641 = 2131101470;
    public static final int emoji_1f642 = 2131101471;
    public static final int emoji_1f643 = 2131101472;
    public static final int emoji_1f644 = 2131101473;
    /**
     * Three 18-field families follow back to back: 1f645, 1f646 and 1f647. So 1f646 starts 18 ids
     * later, at 2131101492, and 1f647 starts at 2131101510.
     */
    public static final int emoji_1f645 = 2131101474;
    public static final int emoji_1f645_1f3fb = 2131101475;
    public static final int emoji_1f645_1f3fb_2640 = 2131101476;
    public static final int emoji_1f645_1f3fb_2642 = 2131101477;
    public static final int emoji_1f645_1f3fc = 2131101478;
    public static final int emoji_1f645_1f3fc_2640 = 2131101479;
    public static final int emoji_1f645_1f3fc_2642 = 2131101480;
    public static final int emoji_1f645_1f3fd = 2131101481;
    public static final int emoji_1f645_1f3fd_2640 = 2131101482;
    public static final int emoji_1f645_1f3fd_2642 = 2131101483;
    public static final int emoji_1f645_1f3fe = 2131101484;
    public static final int emoji_1f645_1f3fe_2640 = 2131101485;
    public static final int emoji_1f645_1f3fe_2642 = 2131101486;
    public static final int emoji_1f645_1f3ff = 2131101487;
    public static final int emoji_1f645_1f3ff_2640 = 2131101488;
    public static final int emoji_1f645_1f3ff_2642 = 2131101489;
    public static final int emoji_1f645_2640 = 2131101490;
    public static final int emoji_1f645_2642 = 2131101491;
    public static final int emoji_1f646 = 2131101492;
    public static final int emoji_1f646_1f3fb = 2131101493;
    public static final int emoji_1f646_1f3fb_2640 = 2131101494;
    public static final int emoji_1f646_1f3fb_2642 = 2131101495;
    public static final int emoji_1f646_1f3fc = 2131101496;
    public static final int emoji_1f646_1f3fc_2640 = 2131101497;
    public static final int emoji_1f646_1f3fc_2642 = 2131101498;
    public static final int emoji_1f646_1f3fd = 2131101499;
    public static final int emoji_1f646_1f3fd_2640 = 2131101500;
    public static final int emoji_1f646_1f3fd_2642 = 2131101501;
    public static final int emoji_1f646_1f3fe = 2131101502;
    public static final int emoji_1f646_1f3fe_2640 = 2131101503;
    public static final int emoji_1f646_1f3fe_2642 = 2131101504;
    public static final int emoji_1f646_1f3ff = 2131101505;
    public static final int emoji_1f646_1f3ff_2640 = 2131101506;
    public static final int emoji_1f646_1f3ff_2642 = 2131101507;
    public static final int emoji_1f646_2640 = 2131101508;
    public static final int emoji_1f646_2642 = 2131101509;
    public static final int emoji_1f647 = 2131101510;
    public static final int emoji_1f647_1f3fb = 2131101511;
    public static final int emoji_1f647_1f3fb_2640 = 2131101512;
    public static final int emoji_1f647_1f3fb_2642 = 2131101513;
    public static final int emoji_1f647_1f3fc = 2131101514;
    public static final int emoji_1f647_1f3fc_2640 = 2131101515;
    public static final int emoji_1f647_1f3fc_2642 = 2131101516;
    public static final int emoji_1f647_1f3fd = 2131101517;
    public static final int emoji_1f647_1f3fd_2640 = 2131101518;
    public static final int emoji_1f647_1f3fd_2642 = 2131101519;
    public static final int emoji_1f647_1f3fe = 2131101520;
    public static final int emoji_1f647_1f3fe_2640 = 2131101521;
    public static final int emoji_1f647_1f3fe_2642 = 2131101522;
    public static final int emoji_1f647_1f3ff = 2131101523;
    public static final int emoji_1f647_1f3ff_2640 = 2131101524;
    public static final int emoji_1f647_1f3ff_2642 = 2131101525;
    public static final int emoji_1f647_2640 = 2131101526;
    public static final int emoji_1f647_2642 = 2131101527;
    /**
     * Three single names, 1f648 to 1f64a, take 2131101528 to 2131101530. After them come 1f64b (18
     * fields), 1f64c (6), 1f64d (18), 1f64e (18) and 1f64f (6), ending at 2131101596.
     */
    public static final int emoji_1f648 = 2131101528;
    public static final int emoji_1f649 = 2131101529;
    public static final int emoji_1f64a = 2131101530;
    public static final int emoji_1f64b = 2131101531;
    public static final int emoji_1f64b_1f3fb = 2131101532;
    public static final int emoji_1f64b_1f3fb_2640 = 2131101533;
    public static final int emoji_1f64b_1f3fb_2642 = 2131101534;
    public static final int emoji_1f64b_1f3fc = 2131101535;
    public static final int emoji_1f64b_1f3fc_2640 = 2131101536;
    public static final int emoji_1f64b_1f3fc_2642 = 2131101537;
    public static final int emoji_1f64b_1f3fd = 2131101538;
    public static final int emoji_1f64b_1f3fd_2640 = 2131101539;
    public static final int emoji_1f64b_1f3fd_2642 = 2131101540;
    public static final int emoji_1f64b_1f3fe = 2131101541;
    public static final int emoji_1f64b_1f3fe_2640 = 2131101542;
    public static final int emoji_1f64b_1f3fe_2642 = 2131101543;
    public static final int emoji_1f64b_1f3ff = 2131101544;
    public static final int emoji_1f64b_1f3ff_2640 = 2131101545;
    public static final int emoji_1f64b_1f3ff_2642 = 2131101546;
    public static final int emoji_1f64b_2640 = 2131101547;
    public static final int emoji_1f64b_2642 = 2131101548;
    public static final int emoji_1f64c = 2131101549;
    public static final int emoji_1f64c_1f3fb = 2131101550;
    public static final int emoji_1f64c_1f3fc = 2131101551;
    public static final int emoji_1f64c_1f3fd = 2131101552;
    public static final int emoji_1f64c_1f3fe = 2131101553;
    public static final int emoji_1f64c_1f3ff = 2131101554;
    public static final int emoji_1f64d = 2131101555;
    public static final int emoji_1f64d_1f3fb = 2131101556;
    public static final int emoji_1f64d_1f3fb_2640 = 2131101557;
    public static final int emoji_1f64d_1f3fb_2642 = 2131101558;
    public static final int emoji_1f64d_1f3fc = 2131101559;
    public static final int emoji_1f64d_1f3fc_2640 = 2131101560;
    public static final int emoji_1f64d_1f3fc_2642 = 2131101561;
    public static final int emoji_1f64d_1f3fd = 2131101562;
    public static final int emoji_1f64d_1f3fd_2640 = 2131101563;
    public static final int emoji_1f64d_1f3fd_2642 = 2131101564;
    public static final int emoji_1f64d_1f3fe = 2131101565;
    public static final int emoji_1f64d_1f3fe_2640 = 2131101566;
    public static final int emoji_1f64d_1f3fe_2642 = 2131101567;
    public static final int emoji_1f64d_1f3ff = 2131101568;
    public static final int emoji_1f64d_1f3ff_2640 = 2131101569;
    public static final int emoji_1f64d_1f3ff_2642 = 2131101570;
    public static final int emoji_1f64d_2640 = 2131101571;
    public static final int emoji_1f64d_2642 = 2131101572;
    public static final int emoji_1f64e = 2131101573;
    public static final int emoji_1f64e_1f3fb = 2131101574;
    public static final int emoji_1f64e_1f3fb_2640 = 2131101575;
    public static final int emoji_1f64e_1f3fb_2642 = 2131101576;
    public static final int emoji_1f64e_1f3fc = 2131101577;
    public static final int emoji_1f64e_1f3fc_2640 = 2131101578;
    public static final int emoji_1f64e_1f3fc_2642 = 2131101579;
    public static final int emoji_1f64e_1f3fd = 2131101580;
    public static final int emoji_1f64e_1f3fd_2640 = 2131101581;
    public static final int emoji_1f64e_1f3fd_2642 = 2131101582;
    public static final int emoji_1f64e_1f3fe = 2131101583;
    public static final int emoji_1f64e_1f3fe_2640 = 2131101584;
    public static final int emoji_1f64e_1f3fe_2642 = 2131101585;
    public static final int emoji_1f64e_1f3ff = 2131101586;
    public static final int emoji_1f64e_1f3ff_2640 = 2131101587;
    public static final int emoji_1f64e_1f3ff_2642 = 2131101588;
    public static final int emoji_1f64e_2640 = 2131101589;
    public static final int emoji_1f64e_2642 = 2131101590;
    public static final int emoji_1f64f = 2131101591;
    public static final int emoji_1f64f_1f3fb = 2131101592;
    public static final int emoji_1f64f_1f3fc = 2131101593;
    public static final int emoji_1f64f_1f3fd = 2131101594;
    public static final int emoji_1f64f_1f3fe = 2131101595;
    public static final int emoji_1f64f_1f3ff = 2131101596;
    /**
     * A new run of single names starts after the emoji_1f64f family ends at 2131101596.
     * emoji_1f680 to emoji_1f695 fill 2131101597 to 2131101618 one for one.
     */
    public static final int emoji_1f680 = 2131101597;
    public static final int emoji_1f681 = 2131101598;
    public static final int emoji_1f682 = 2131101599;
    public static final int emoji_1f683 = 2131101600;
    public static final int emoji_1f684 = 2131101601;
    public static final int emoji_1f685 = 2131101602;
    public static final int emoji_1f686 = 2131101603;
    public static final int emoji_1f687 = 2131101604;
    public static final int emoji_1f688 = 2131101605;
    public static final int emoji_1f689 = 2131101606;
    public static final int emoji_1f68a = 2131101607;
    public static final int emoji_1f68b = 2131101608;
    public static final int emoji_1f68c = 2131101609;
    public static final int emoji_1f68d = 2131101610;
    public static final int emoji_1f68e = 2131101611;
    public static final int emoji_1f68f = 2131101612;
    public static final int emoji_1f690 = 2131101613;
    public static final int emoji_1f691 = 2131101614;
    public static final int emoji_1f692 = 2131101615;
    public static final int emoji_1f693 = 2131101616;
    public static final int emoji_1f694 = 2131101617;
    public static final int emoji_1f695 = 2131101618;

    /**
     * From here to emoji_1f939_1f3fe_2640, the modifiers are written as final static instead of
     * static final. Java gives modifier order no meaning, so these are the same public constant
     * variables as the ones above. The values carry on from 2131101618 to 2131101619.
     */
    public final static int emoji_1f696 = 2131101619;
    public final static int emoji_1f697 = 2131101620;
    public final static int emoji_1f698 = 2131101621;
    public final static int emoji_1f699 = 2131101622;
    public final static int emoji_1f69a = 2131101623;
    public final static int emoji_1f69b = 2131101624;
    public final static int emoji_1f69c = 2131101625;
    public final static int emoji_1f69d = 2131101626;
    public final static int emoji_1f69e = 2131101627;
    public final static int emoji_1f69f = 2131101628;
    public final static int emoji_1f6a0 = 2131101629;
    public final static int emoji_1f6a1 = 2131101630;
    public final static int emoji_1f6a2 = 2131101631;
    /**
     * This 18-field family takes 2131101632 to 2131101649. Further down, 1f6b4, 1f6b5 and 1f6b6
     * repeat the same shape back to back, starting at 2131101666, 2131101684 and 2131101702.
     */
    public final static int emoji_1f6a3 = 2131101632;
    public final static int emoji_1f6a3_1f3fb = 2131101633;
    public final static int emoji_1f6a3_1f3fb_2640 = 2131101634;
    public final static int emoji_1f6a3_1f3fb_2642 = 2131101635;
    public final static int emoji_1f6a3_1f3fc = 2131101636;
    public final static int emoji_1f6a3_1f3fc_2640 = 2131101637;
    public final static int emoji_1f6a3_1f3fc_2642 = 2131101638;
    public final static int emoji_1f6a3_1f3fd = 2131101639;
    public final static int emoji_1f6a3_1f3fd_2640 = 2131101640;
    public final static int emoji_1f6a3_1f3fd_2642 = 2131101641;
    public final static int emoji_1f6a3_1f3fe = 2131101642;
    public final static int emoji_1f6a3_1f3fe_2640 = 2131101643;
    public final static int emoji_1f6a3_1f3fe_2642 = 2131101644;
    public final static int emoji_1f6a3_1f3ff = 2131101645;
    public final static int emoji_1f6a3_1f3ff_2640 = 2131101646;
    public final static int emoji_1f6a3_1f3ff_2642 = 2131101647;
    public final static int emoji_1f6a3_2640 = 2131101648;
    public final static int emoji_1f6a3_2642 = 2131101649;
    /**
     * The single names 1f6a4 to 1f6b3 cover sixteen hex values and sixteen ids, 2131101650 to
     * 2131101665. So within this run, the id offset from emoji_1f6a4 equals the hex offset.
     */
    public final static int emoji_1f6a4 = 2131101650;
    public final static int emoji_1f6a5 = 2131101651;
    public final static int emoji_1f6a6 = 2131101652;
    public final static int emoji_1f6a7 = 2131101653;
    public final static int emoji_1f6a8 = 2131101654;
    public final static int emoji_1f6a9 = 2131101655;
    public final static int emoji_1f6aa = 2131101656;
    public final static int emoji_1f6ab = 2131101657;
    public final static int emoji_1f6ac = 2131101658;
    public final static int emoji_1f6ad = 2131101659;
    public final static int emoji_1f6ae = 2131101660;
    public final static int emoji_1f6af = 2131101661;
    public final static int emoji_1f6b0 = 2131101662;
    public final static int emoji_1f6b1 = 2131101663;
    public final static int emoji_1f6b2 = 2131101664;
    public final static int emoji_1f6b3 = 2131101665;
    public final static int emoji_1f6b4 = 2131101666;
    public final static int emoji_1f6b4_1f3fb = 2131101667;
    public final static int emoji_1f6b4_1f3fb_2640 = 2131101668;
    public final static int emoji_1f6b4_1f3fb_2642 = 2131101669;
    public final static int emoji_1f6b4_1f3fc = 2131101670;
    public final static int emoji_1f6b4_1f3fc_2640 = 2131101671;
    public final static int emoji_1f6b4_1f3fc_2642 = 2131101672;
    public final static int emoji_1f6b4_1f3fd = 2131101673;
    public final static int emoji_1f6b4_1f3fd_2640 = 2131101674;
    public final static int emoji_1f6b4_1f3fd_2642 = 2131101675;
    public final static int emoji_1f6b4_1f3fe = 2131101676;
    public final static int emoji_1f6b4_1f3fe_2640 = 2131101677;
    public final static int emoji_1f6b4_1f3fe_2642 = 2131101678;
    public final static int emoji_1f6b4_1f3ff = 2131101679;
    public final static int emoji_1f6b4_1f3ff_2640 = 2131101680;
    public final static int emoji_1f6b4_1f3ff_2642 = 2131101681;
    public final static int emoji_1f6b4_2640 = 2131101682;
    public final static int emoji_1f6b4_2642 = 2131101683;
    public final static int emoji_1f6b5 = 2131101684;
    public final static int emoji_1f6b5_1f3fb = 2131101685;
    public final static int emoji_1f6b5_1f3fb_2640 = 2131101686;
    public final static int emoji_1f6b5_1f3fb_2642 = 2131101687;
    public final static int emoji_1f6b5_1f3fc = 2131101688;
    public final static int emoji_1f6b5_1f3fc_2640 = 2131101689;
    public final static int emoji_1f6b5_1f3fc_2642 = 2131101690;
    public final static int emoji_1f6b5_1f3fd = 2131101691;
    public final static int emoji_1f6b5_1f3fd_2640 = 2131101692;
    public final static int emoji_1f6b5_1f3fd_2642 = 2131101693;
    public final static int emoji_1f6b5_1f3fe = 2131101694;
    public final static int emoji_1f6b5_1f3fe_2640 = 2131101695;
    public final static int emoji_1f6b5_1f3fe_2642 = 2131101696;
    public final static int emoji_1f6b5_1f3ff = 2131101697;
    public final static int emoji_1f6b5_1f3ff_2640 = 2131101698;
    public final static int emoji_1f6b5_1f3ff_2642 = 2131101699;
    public final static int emoji_1f6b5_2640 = 2131101700;
    public final static int emoji_1f6b5_2642 = 2131101701;
    public final static int emoji_1f6b6 = 2131101702;
    public final static int emoji_1f6b6_1f3fb = 2131101703;
    public final static int emoji_1f6b6_1f3fb_2640 = 2131101704;
    public final static int emoji_1f6b6_1f3fb_2642 = 2131101705;
    public final static int emoji_1f6b6_1f3fc = 2131101706;
    public final static int emoji_1f6b6_1f3fc_2640 = 2131101707;
    public final static int emoji_1f6b6_1f3fc_2642 = 2131101708;
    public final static int emoji_1f6b6_1f3fd = 2131101709;
    public final static int emoji_1f6b6_1f3fd_2640 = 2131101710;
    public final static int emoji_1f6b6_1f3fd_2642 = 2131101711;
    public final static int emoji_1f6b6_1f3fe = 2131101712;
    public final static int emoji_1f6b6_1f3fe_2640 = 2131101713;
    public final static int emoji_1f6b6_1f3fe_2642 = 2131101714;
    public final static int emoji_1f6b6_1f3ff = 2131101715;
    public final static int emoji_1f6b6_1f3ff_2640 = 2131101716;
    public final static int emoji_1f6b6_1f3ff_2642 = 2131101717;
    public final static int emoji_1f6b6_2640 = 2131101718;
    public final static int emoji_1f6b6_2642 = 2131101719;
    public final static int emoji_1f6b7 = 2131101720;
    public final static int emoji_1f6b8 = 2131101721;
    public final static int emoji_1f6b9 = 2131101722;
    public final static int emoji_1f6ba = 2131101723;
    public final static int emoji_1f6bb = 2131101724;
    public final static int emoji_1f6bc = 2131101725;
    public final static int emoji_1f6bd = 2131101726;
    public final static int emoji_1f6be = 2131101727;
    public final static int emoji_1f6bf = 2131101728;
    /**
     * emoji_1f6c0 has the six-field shape, 2131101729 to 2131101734. The single names 1f6c1 to
     * 1f6c5 follow at 2131101735 to 2131101739, and emoji_1f6cb comes next at 2131101740, although
     * its hex is six above 1f6c5.
     */
    public final static int emoji_1f6c0 = 2131101729;
    public final static int emoji_1f6c0_1f3fb = 2131101730;
    public final static int emoji_1f6c0_1f3fc = 2131101731;
    public final static int emoji_1f6c0_1f3fd = 2131101732;
    public final static int emoji_1f6c0_1f3fe = 2131101733;
    public final static int emoji_1f6c0_1f3ff = 2131101734;
    public final static int emoji_1f6c1 = 2131101735;
    public final static int emoji_1f6c2 = 2131101736;
    public final static int emoji_1f6c3 = 2131101737;
    public final static int emoji_1f6c4 = 2131101738;
    public final static int emoji_1f6c5 = 2131101739;
    public final static int emoji_1f6cb = 2131101740;
    public final static int emoji_1f6cc = 2131101741;
    public final static int emoji_1f6cc_1f3fb = 2131101742;
    public final static int emoji_1f6cc_1f3fc = 2131101743;
    public final static int emoji_1f6cc_1f3fd = 2131101744;
    public final static int emoji_1f6cc_1f3fe = 2131101745;
    public final static int emoji_1f6cc_1f3ff = 2131101746;
    public final static int emoji_1f6cd = 2131101747;
    public final static int emoji_1f6ce = 2131101748;
    public final static int emoji_1f6cf = 2131101749;
    public final static int emoji_1f6d0 = 2131101750;
    public final static int emoji_1f6d1 = 2131101751;
    public final static int emoji_1f6d2 = 2131101752;
    public final static int emoji_1f6e0 = 2131101753;
    public final static int emoji_1f6e1 = 2131101754;
    public final static int emoji_1f6e2 = 2131101755;
    public final static int emoji_1f6e3 = 2131101756;
    public final static int emoji_1f6e4 = 2131101757;
    public final static int emoji_1f6e5 = 2131101758;
    public final static int emoji_1f6e9 = 2131101759;
    public final static int emoji_1f6eb = 2131101760;
    public final static int emoji_1f6ec = 2131101761;
    public final static int emoji_1f6f0 = 2131101762;
    public final static int emoji_1f6f3 = 2131101763;
    public final static int emoji_1f6f4 = 2131101764;
    public final static int emoji_1f6f5 = 2131101765;
    public final static int emoji_1f6f6 = 2131101766;
    public final static int emoji_1f6f7 = 2131101767;
    public final static int emoji_1f6f8 = 2131101768;
    public final static int emoji_1f6f9 = 2131101769;
    /**
     * The step from 1f6f9 to 1f910 spans a long stretch of hex values, yet the ids are adjacent,
     * 2131101769 and 2131101770. "1f6f9" and "1f910" are compared at the third hex character, '6'
     * against '9'.
     */
    public final static int emoji_1f910 = 2131101770;
    public final static int emoji_1f911 = 2131101771;
    public final static int emoji_1f912 = 2131101772;
    public final static int emoji_1f913 = 2131101773;
    public final static int emoji_1f914 = 2131101774;
    public final static int emoji_1f915 = 2131101775;
    public final static int emoji_1f916 = 2131101776;
    public final static int emoji_1f917 = 2131101777;
    public final static int emoji_1f918 = 2131101778;
    public final static int emoji_1f918_1f3fb = 2131101779;
    public final static int emoji_1f918_1f3fc = 2131101780;
    public final static int emoji_1f918_1f3fd = 2131101781;
    public final static int emoji_1f918_1f3fe = 2131101782;
    public final static int emoji_1f918_1f3ff = 2131101783;
    public final static int emoji_1f919 = 2131101784;
    public final static int emoji_1f919_1f3fb = 2131101785;
    public final static int emoji_1f919_1f3fc = 2131101786;
    public final static int emoji_1f919_1f3fd = 2131101787;
    public final static int emoji_1f919_1f3fe = 2131101788;
    public final static int emoji_1f919_1f3ff = 2131101789;
    public final static int emoji_1f91a = 2131101790;
    public final static int emoji_1f91a_1f3fb = 2131101791;
    public final static int emoji_1f91a_1f3fc = 2131101792;
    public final static int emoji_1f91a_1f3fd = 2131101793;
    public final static int emoji_1f91a_1f3fe = 2131101794;
    public final static int emoji_1f91a_1f3ff = 2131101795;
    public final static int emoji_1f91b = 2131101796;
    public final static int emoji_1f91b_1f3fb = 2131101797;
    public final static int emoji_1f91b_1f3fc = 2131101798;
    public final static int emoji_1f91b_1f3fd = 2131101799;
    public final static int emoji_1f91b_1f3fe = 2131101800;
    public final static int emoji_1f91b_1f3ff = 2131101801;
    /**
     * Five of the six-field families in this stretch (1f918, 1f919, 1f91a, 1f91b and 1f91c) run
     * back to back from 2131101778 to 2131101807. The single name emoji_1f91d at 2131101808 then
     * breaks the pattern before 1f91e and 1f91f resume it.
     */
    public final static int emoji_1f91c = 2131101802;
    public final static int emoji_1f91c_1f3fb = 2131101803;
    public final static int emoji_1f91c_1f3fc = 2131101804;
    public final static int emoji_1f91c_1f3fd = 2131101805;
    public final static int emoji_1f91c_1f3fe = 2131101806;
    public final static int emoji_1f91c_1f3ff = 2131101807;
    public final static int emoji_1f91d = 2131101808;
    public final static int emoji_1f91e = 2131101809;
    public final static int emoji_1f91e_1f3fb = 2131101810;
    public final static int emoji_1f91e_1f3fc = 2131101811;
    public final static int emoji_1f91e_1f3fd = 2131101812;
    public final static int emoji_1f91e_1f3fe = 2131101813;
    public final static int emoji_1f91e_1f3ff = 2131101814;
    public final static int emoji_1f91f = 2131101815;
    public final static int emoji_1f91f_1f3fb = 2131101816;
    public final static int emoji_1f91f_1f3fc = 2131101817;
    public final static int emoji_1f91f_1f3fd = 2131101818;
    public final static int emoji_1f91f_1f3fe = 2131101819;
    public final static int emoji_1f91f_1f3ff = 2131101820;
    public final static int emoji_1f920 = 2131101821;
    public final static int emoji_1f921 = 2131101822;
    public final static int emoji_1f922 = 2131101823;
    public final static int emoji_1f923 = 2131101824;
    public final static int emoji_1f924 = 2131101825;
    public final static int emoji_1f925 = 2131101826;
    /**
     * This 18-field family takes 2131101827 to 2131101844. It is framed by single names: 1f920 to
     * 1f925 before it, at 2131101821 to 2131101826, and 1f927 to 1f92f after it, starting at
     * 2131101845.
     */
    public final static int emoji_1f926 = 2131101827;
    public final static int emoji_1f926_1f3fb = 2131101828;
    public final static int emoji_1f926_1f3fb_2640 = 2131101829;
    public final static int emoji_1f926_1f3fb_2642 = 2131101830;
    public final static int emoji_1f926_1f3fc = 2131101831;
    public final static int emoji_1f926_1f3fc_2640 = 2131101832;
    public final static int emoji_1f926_1f3fc_2642 = 2131101833;
    public final static int emoji_1f926_1f3fd = 2131101834;
    public final static int emoji_1f926_1f3fd_2640 = 2131101835;
    public final static int emoji_1f926_1f3fd_2642 = 2131101836;
    public final static int emoji_1f926_1f3fe = 2131101837;
    public final static int emoji_1f926_1f3fe_2640 = 2131101838;
    public final static int emoji_1f926_1f3fe_2642 = 2131101839;
    public final static int emoji_1f926_1f3ff = 2131101840;
    public final static int emoji_1f926_1f3ff_2640 = 2131101841;
    public final static int emoji_1f926_1f3ff_2642 = 2131101842;
    public final static int emoji_1f926_2640 = 2131101843;
    public final static int emoji_1f926_2642 = 2131101844;
    public final static int emoji_1f927 = 2131101845;
    public final static int emoji_1f928 = 2131101846;
    public final static int emoji_1f929 = 2131101847;
    public final static int emoji_1f92a = 2131101848;
    public final static int emoji_1f92b = 2131101849;
    public final static int emoji_1f92c = 2131101850;
    public final static int emoji_1f92d = 2131101851;
    public final static int emoji_1f92e = 2131101852;
    public final static int emoji_1f92f = 2131101853;
    /**
     * Seven six-field families follow one another, 1f930 to 1f936. Their bases step by exactly 6,
     * from 2131101854 to 2131101890. The three 18-field families 1f937, 1f938 and 1f939 then start
     * at 2131101896, 2131101914 and 2131101932.
     */
    public final static int emoji_1f930 = 2131101854;
    public final static int emoji_1f930_1f3fb = 2131101855;
    public final static int emoji_1f930_1f3fc = 2131101856;
    public final static int emoji_1f930_1f3fd = 2131101857;
    public final static int emoji_1f930_1f3fe = 2131101858;
    public final static int emoji_1f930_1f3ff = 2131101859;
    public final static int emoji_1f931 = 2131101860;
    public final static int emoji_1f931_1f3fb = 2131101861;
    public final static int emoji_1f931_1f3fc = 2131101862;
    public final static int emoji_1f931_1f3fd = 2131101863;
    public final static int emoji_1f931_1f3fe = 2131101864;
    public final static int emoji_1f931_1f3ff = 2131101865;
    public final static int emoji_1f932 = 2131101866;
    public final static int emoji_1f932_1f3fb = 2131101867;
    public final static int emoji_1f932_1f3fc = 2131101868;
    public final static int emoji_1f932_1f3fd = 2131101869;
    public final static int emoji_1f932_1f3fe = 2131101870;
    public final static int emoji_1f932_1f3ff = 2131101871;
    public final static int emoji_1f933 = 2131101872;
    public final static int emoji_1f933_1f3fb = 2131101873;
    public final static int emoji_1f933_1f3fc = 2131101874;
    public final static int emoji_1f933_1f3fd = 2131101875;
    public final static int emoji_1f933_1f3fe = 2131101876;
    public final static int emoji_1f933_1f3ff = 2131101877;
    public final static int emoji_1f934 = 2131101878;
    public final static int emoji_1f934_1f3fb = 2131101879;
    public final static int emoji_1f934_1f3fc = 2131101880;
    public final static int emoji_1f934_1f3fd = 2131101881;
    public final static int emoji_1f934_1f3fe = 2131101882;
    public final static int emoji_1f934_1f3ff = 2131101883;
    public final static int emoji_1f935 = 2131101884;
    public final static int emoji_1f935_1f3fb = 2131101885;
    public final static int emoji_1f935_1f3fc = 2131101886;
    public final static int emoji_1f935_1f3fd = 2131101887;
    public final static int emoji_1f935_1f3fe = 2131101888;
    public final static int emoji_1f935_1f3ff = 2131101889;
    public final static int emoji_1f936 = 2131101890;
    public final static int emoji_1f936_1f3fb = 2131101891;
    public final static int emoji_1f936_1f3fc = 2131101892;
    public final static int emoji_1f936_1f3fd = 2131101893;
    public final static int emoji_1f936_1f3fe = 2131101894;
    public final static int emoji_1f936_1f3ff = 2131101895;
    public final static int emoji_1f937 = 2131101896;
    public final static int emoji_1f937_1f3fb = 2131101897;
    public final static int emoji_1f937_1f3fb_2640 = 2131101898;
    public final static int emoji_1f937_1f3fb_2642 = 2131101899;
    public final static int emoji_1f937_1f3fc = 2131101900;
    public final static int emoji_1f937_1f3fc_2640 = 2131101901;
    public final static int emoji_1f937_1f3fc_2642 = 2131101902;
    public final static int emoji_1f937_1f3fd = 2131101903;
    public final static int emoji_1f937_1f3fd_2640 = 2131101904;
    public final static int emoji_1f937_1f3fd_2642 = 2131101905;
    public final static int emoji_1f937_1f3fe = 2131101906;
    public final static int emoji_1f937_1f3fe_2640 = 2131101907;
    public final static int emoji_1f937_1f3fe_2642 = 2131101908;
    public final static int emoji_1f937_1f3ff = 2131101909;
    public final static int emoji_1f937_1f3ff_2640 = 2131101910;
    public final static int emoji_1f937_1f3ff_2642 = 2131101911;
    public final static int emoji_1f937_2640 = 2131101912;
    public final static int emoji_1f937_2642 = 2131101913;
    public final static int emoji_1f938 = 2131101914;
    public final static int emoji_1f938_1f3fb = 2131101915;
    public final static int emoji_1f938_1f3fb_2640 = 2131101916;
    public final static int emoji_1f938_1f3fb_2642 = 2131101917;
    public final static int emoji_1f938_1f3fc = 2131101918;
    public final static int emoji_1f938_1f3fc_2640 = 2131101919;
    public final static int emoji_1f938_1f3fc_2642 = 2131101920;
    public final static int emoji_1f938_1f3fd = 2131101921;
    public final static int emoji_1f938_1f3fd_2640 = 2131101922;
    public final static int emoji_1f938_1f3fd_2642 = 2131101923;
    public final static int emoji_1f938_1f3fe = 2131101924;
    public final static int emoji_1f938_1f3fe_2640 = 2131101925;
    public final static int emoji_1f938_1f3fe_2642 = 2131101926;
    public final static int emoji_1f938_1f3ff = 2131101927;
    public final static int emoji_1f938_1f3ff_2640 = 2131101928;
    public final static int emoji_1f938_1f3ff_2642 = 2131101929;
    public final static int emoji_1f938_2640 = 2131101930;
    public final static int emoji_1f938_2642 = 2131101931;
    public final static int emoji_1f939 = 2131101932;
    public final static int emoji_1f939_1f3fb = 2131101933;
    public final static int emoji_1f939_1f3fb_2640 = 2131101934;
    public final static int emoji_1f939_1f3fb_2642 = 2131101935;
    public final static int emoji_1f939_1f3fc = 2131101936;
    public final static int emoji_1f939_1f3fc_2640 = 2131101937;
    public final static int emoji_1f939_1f3fc_2642 = 2131101938;
    public final static int emoji_1f939_1f3fd = 2131101939;
    public final static int emoji_1f939_1f3fd_2640 = 2131101940;
    public final static int emoji_1f939_1f3fd_2642 = 2131101941;
    public final static int emoji_1f939_1f3fe = 2131101942;
    public final static int emoji_1f939_1f3fe_2640 = 2131101943;

/**
 *  Public constants that map emoji names to Android resource IDs.
 */
    public static final int emoji_1f939_1f3fe_2642 = 2131101944;
    public static final int emoji_1f939_1f3ff = 2131101945;
    public static final int emoji_1f939_1f3ff_2640 = 2131101946;
    public static final int emoji_1f939_1f3ff_2642 = 2131101947;
    public static final int emoji_1f939_2640 = 2131101948;
    public static final int emoji_1f939_2642 = 2131101949;
    public static final int emoji_1f93a = 2131101950;
    /**
     * emoji_1f93c has only the _2640 and _2642 forms, three fields from 2131101951 to 2131101953.
     * The single name emoji_1f93a sits just before it at 2131101950.
     */
    public static final int emoji_1f93c = 2131101951;
    public static final int emoji_1f93c_2640 = 2131101952;
    public static final int emoji_1f93c_2642 = 2131101953;
    /**
     * Two 18-field families follow: 1f93d from 2131101954 to 2131101971, and 1f93e from 2131101972
     * to 2131101989. After them the single names resume at emoji_1f940, 2131101990.
     */
    public static final int emoji_1f93d = 2131101954;
    public static final int emoji_1f93d_1f3fb = 2131101955;
    public static final int emoji_1f93d_1f3fb_2640 = 2131101956;
    public static final int emoji_1f93d_1f3fb_2642 = 2131101957;
    public static final int emoji_1f93d_1f3fc = 2131101958;
    public static final int emoji_1f93d_1f3fc_2640 = 2131101959;
    public static final int emoji_1f93d_1f3fc_2642 = 2131101960;
    public static final int emoji_1f93d_1f3fd = 2131101961;
    public static final int emoji_1f93d_1f3fd_2640 = 2131101962;
    public static final int emoji_1f93d_1f3fd_2642 = 2131101963;
    public static final int emoji_1f93d_1f3fe = 2131101964;
    public static final int emoji_1f93d_1f3fe_2640 = 2131101965;
    public static final int emoji_1f93d_1f3fe_2642 = 2131101966;
    public static final int emoji_1f93d_1f3ff = 2131101967;
    public static final int emoji_1f93d_1f3ff_2640 = 2131101968;
    public static final int emoji_1f93d_1f3ff_2642 = 2131101969;
    public static final int emoji_1f93d_2640 = 2131101970;
    public static final int emoji_1f93d_2642 = 2131101971;
    public static final int emoji_1f93e = 2131101972;
    public static final int emoji_1f93e_1f3fb = 2131101973;
    public static final int emoji_1f93e_1f3fb_2640 = 2131101974;
    public static final int emoji_1f93e_1f3fb_2642 = 2131101975;
    public static final int emoji_1f93e_1f3fc = 2131101976;
    public static final int emoji_1f93e_1f3fc_2640 = 2131101977;
    public static final int emoji_1f93e_1f3fc_2642 = 2131101978;
    public static final int emoji_1f93e_1f3fd = 2131101979;
    public static final int emoji_1f93e_1f3fd_2640 = 2131101980;
    public static final int emoji_1f93e_1f3fd_2642 = 2131101981;
    public static final int emoji_1f93e_1f3fe = 2131101982;
    public static final int emoji_1f93e_1f3fe_2640 = 2131101983;
    public static final int emoji_1f93e_1f3fe_2642 = 2131101984;
    public static final int emoji_1f93e_1f3ff = 2131101985;
    public static final int emoji_1f93e_1f3ff_2640 = 2131101986;
    public static final int emoji_1f93e_1f3ff_2642 = 2131101987;
    public static final int emoji_1f93e_2640 = 2131101988;
    public static final int emoji_1f93e_2642 = 2131101989;
    public static final int emoji_1f940 = 2131101990;
    public static final int emoji_1f941 = 2131101991;
    public static final int emoji_1f942 = 2131101992;
    public static final int emoji_1f943 = 2131101993;
    public static final int emoji_1f944 = 2131101994;
    public static final int emoji_1f945 = 2131101995;
    /**
     * Every hex value from emoji_1f947 to emoji_1f970 has a field without variants. So the 42
     * names take the 42 ids 2131101996 to 2131102037, and the id offset from here equals the hex
     * offset.
     */
    public static final int emoji_1f947 = 2131101996;
    public static final int emoji_1f948 = 2131101997;
    public static final int emoji_1f949 = 2131101998;
    public static final int emoji_1f94a = 2131101999;
    public static final int emoji_1f94b = 2131102000;
    public static final int emoji_1f94c = 2131102001;
    public static final int emoji_1f94d = 2131102002;
    public static final int emoji_1f94e = 2131102003;
    public static final int emoji_1f94f = 2131102004;
    public static final int emoji_1f950 = 2131102005;
    public static final int emoji_1f951 = 2131102006;
    public static final int emoji_1f952 = 2131102007;
    public static final int emoji_1f953 = 2131102008;
    public static final int emoji_1f954 = 2131102009;
    public static final int emoji_1f955 = 2131102010;
    public static final int emoji_1f956 = 2131102011;
    public static final int emoji_1f957 = 2131102012;
    public static final int emoji_1f958 = 2131102013;
    public static final int emoji_1f959 = 2131102014;
    public static final int emoji_1f95a = 2131102015;
    public static final int emoji_1f95b = 2131102016;
    public static final int emoji_1f95c = 2131102017;
    public static final int emoji_1f95d = 2131102018;
    public static final int emoji_1f95e = 2131102019;
    public static final int emoji_1f95f = 2131102020;
    public static final int emoji_1f960 = 2131102021;
    public static final int emoji_1f961 = 2131102022;
    public static final int emoji_1f962 = 2131102023;
    public static final int emoji_1f963 = 2131102024;
    public static final int emoji_1f964 = 2131102025;
    public static final int emoji_1f965 = 2131102026;
    public static final int emoji_1f966 = 2131102027;
    public static final int emoji_1f967 = 2131102028;
    public static final int emoji_1f968 = 2131102029;
    public static final int emoji_1f969 = 2131102030;
    public static final int emoji_1f96a = 2131102031;
    public static final int emoji_1f96b = 2131102032;
    public static final int emoji_1f96c = 2131102033;
    public static final int emoji_1f96d = 2131102034;
    public static final int emoji_1f96e = 2131102035;
    public static final int emoji_1f96f = 2131102036;
    public static final int emoji_1f970 = 2131102037;
    public static final int emoji_1f973 = 2131102038;
    public static final int emoji_1f974 = 2131102039;
    public static final int emoji_1f975 = 2131102040;
    public static final int emoji_1f976 = 2131102041;
    public static final int emoji_1f97a = 2131102042;
    /**
     * The single names 1f97c to 1f9a2 are contiguous in both hex and id. That is 39 names for the
     * 39 ids 2131102043 to 2131102081, with emoji_1f9b0 following at 2131102082.
     */
    public static final int emoji_1f97c = 2131102043;
    public static final int emoji_1f97d = 2131102044;
    public static final int emoji_1f97e = 2131102045;
    public static final int emoji_1f97f = 2131102046;
    public static final int emoji_1f980 = 2131102047;
    public static final int emoji_1f981 = 2131102048;
    public static final int emoji_1f982 = 2131102049;
    public static final int emoji_1f983 = 2131102050;
    public static final int emoji_1f984 = 2131102051;
    public static final int emoji_1f985 = 2131102052;
    public static final int emoji_1f986 = 2131102053;
    public static final int emoji_1f987 = 2131102054;
    public static final int emoji_1f988 = 2131102055;
    public static final int emoji_1f989 = 2131102056;
    public static final int emoji_1f98a = 2131102057;
    public static final int emoji_1f98b = 2131102058;
    public static final int emoji_1f98c = 2131102059;
    public static final int emoji_1f98d = 2131102060;
    public static final int emoji_1f98e = 2131102061;
    public static final int emoji_1f98f = 2131102062;
    public static final int emoji_1f990 = 2131102063;
    public static final int emoji_1f991 = 2131102064;
    public static final int emoji_1f992 = 2131102065;
    public static final int emoji_1f993 = 2131102066;
    public static final int emoji_1f994 = 2131102067;
    public static final int emoji_1f995 = 2131102068;
    public static final int emoji_1f996 = 2131102069;
    public static final int emoji_1f997 = 2131102070;
    public static final int emoji_1f998 = 2131102071;
    public static final int emoji_1f999 = 2131102072;
    public static final int emoji_1f99a = 2131102073;
    public static final int emoji_1f99b = 2131102074;
    public static final int emoji_1f99c = 2131102075;
    public static final int emoji_1f99d = 2131102076;
    public static final int emoji_1f99e = 2131102077;
    public static final int emoji_1f99f = 2131102078;
    public static final int emoji_1f9a0 = 2131102079;
    public static final int emoji_1f9a1 = 2131102080;
    public static final int emoji_1f9a2 = 2131102081;
    /**
     * The single names 1f9b0 to 1f9b3, at 2131102082 to 2131102085, use the same hex groups that
     * end many emoji_1f468 and emoji_1f469 names. Those longer names are separate fields with
     * their own ids, far earlier in the table.
     */
    public static final int emoji_1f9b0 = 2131102082;
    public static final int emoji_1f9b1 = 2131102083;
    public static final int emoji_1f9b2 = 2131102084;
    public static final int emoji_1f9b3 = 2131102085;
    public static final int emoji_1f9b4 = 2131102086;
    public static final int emoji_1f9b5 = 2131102087;
    public static final int emoji_1f9b5_1f3fb = 2131102088;
    public static final int emoji_1f9b5_1f3fc = 2131102089;
    public static final int emoji_1f9b5_1f3fd = 2131102090;
    public static final int emoji_1f9b5_1f3fe = 2131102091;
    public static final int emoji_1f9b5_1f3ff = 2131102092;
    public static final int emoji_1f9b6 = 2131102093;
    public static final int emoji_1f9b6_1f3fb = 2131102094;
    public static final int emoji_1f9b6_1f3fc = 2131102095;
    public static final int emoji_1f9b6_1f3fd = 2131102096;
    public static final int emoji_1f9b6_1f3fe = 2131102097;
    public static final int emoji_1f9b6_1f3ff = 2131102098;
    /**
     * emoji_1f9b7 stands alone at 2131102099, between the two six-field families 1f9b5 and 1f9b6
     * and the two 18-field families 1f9b8 and 1f9b9. The latter pair takes 2131102100 to
     * 2131102135.
     */
    public static final int emoji_1f9b7 = 2131102099;
    public static final int emoji_1f9b8 = 2131102100;
    public static final int emoji_1f9b8_1f3fb = 2131102101;
    public static final int emoji_1f9b8_1f3fb_2640 = 2131102102;
    public static final int emoji_1f9b8_1f3fb_2642 = 2131102103;
    public static final int emoji_1f9b8_1f3fc = 2131102104;
    public static final int emoji_1f9b8_1f3fc_2640 = 2131102105;
    public static final int emoji_1f9b8_1f3fc_2642 = 2131102106;
    public static final int emoji_1f9b8_1f3fd = 2131102107;
    public static final int emoji_1f9b8_1f3fd_2640 = 2131102108;
    public static final int emoji_1f9b8_1f3fd_2642 = 2131102109;
    public static final int emoji_1f9b8_1f3fe = 2131102110;
    public static final int emoji_1f9b8_1f3fe_2640 = 2131102111;
    public static final int emoji_1f9b8_1f3fe_2642 = 2131102112;
    public static final int emoji_1f9b8_1f3ff = 2131102113;
    public static final int emoji_1f9b8_1f3ff_2640 = 2131102114;
    public static final int emoji_1f9b8_1f3ff_2642 = 2131102115;
    public static final int emoji_1f9b8_2640 = 2131102116;
    public static final int emoji_1f9b8_2642 = 2131102117;
    public static final int emoji_1f9b9 = 2131102118;
    public static final int emoji_1f9b9_1f3fb = 2131102119;
    public static final int emoji_1f9b9_1f3fb_2640 = 2131102120;
    public static final int emoji_1f9b9_1f3fb_2642 = 2131102121;
    public static final int emoji_1f9b9_1f3fc = 2131102122;
    public static final int emoji_1f9b9_1f3fc_2640 = 2131102123;
    public static final int emoji_1f9b9_1f3fc_2642 = 2131102124;
    public static final int emoji_1f9b9_1f3fd = 2131102125;
    public static final int emoji_1f9b9_1f3fd_2640 = 2131102126;
    public static final int emoji_1f9b9_1f3fd_2642 = 2131102127;
    public static final int emoji_1f9b9_1f3fe = 2131102128;
    public static final int emoji_1f9b9_1f3fe_2640 = 2131102129;
    public static final int emoji_1f9b9_1f3fe_2642 = 2131102130;
    public static final int emoji_1f9b9_1f3ff = 2131102131;
    public static final int emoji_1f9b9_1f3ff_2640 = 2131102132;
    public static final int emoji_1f9b9_1f3ff_2642 = 2131102133;
    public static final int emoji_1f9b9_2640 = 2131102134;
    public static final int emoji_1f9b9_2642 = 2131102135;
    public static final int emoji_1f9c0 = 2131102136;
    public static final int emoji_1f9c1 = 2131102137;
    public static final int emoji_1f9c2 = 2131102138;
    /**
     * emoji_1f9d0 stands alone. emoji_1f9d1 to emoji_1f9d5 each have the base plus five variants,
     * but no _2640 or _2642 forms, so they step by six: 2131102140, 2131102146, 2131102152,
     * 2131102158 and 2131102164.
     */
    public static final int emoji_1f9d0 = 2131102139;
    public static final int emoji_1f9d1 = 2131102140;
    public static final int emoji_1f9d1_1f3fb = 2131102141;
    public static final int emoji_1f9d1_1f3fc = 2131102142;
    public static final int emoji_1f9d1_1f3fd = 2131102143;
    public static final int emoji_1f9d1_1f3fe = 2131102144;
    public static final int emoji_1f9d1_1f3ff = 2131102145;
    public static final int emoji_1f9d2 = 2131102146;
    public static final int emoji_1f9d2_1f3fb = 2131102147;
    public static final int emoji_1f9d2_1f3fc = 2131102148;
    public static final int emoji_1f9d2_1f3fd = 2131102149;
    public static final int emoji_1f9d2_1f3fe = 2131102150;
    public static final int emoji_1f9d2_1f3ff = 2131102151;
    public static final int emoji_1f9d3 = 2131102152;
    public static final int emoji_1f9d3_1f3fb = 2131102153;
    public static final int emoji_1f9d3_1f3fc = 2131102154;
    public static final int emoji_1f9d3_1f3fd = 2131102155;
    public static final int emoji_1f9d3_1f3fe = 2131102156;
    public static final int emoji_1f9d3_1f3ff = 2131102157;
    public static final int emoji_1f9d4 = 2131102158;
    public static final int emoji_1f9d4_1f3fb = 2131102159;
    public static final int emoji_1f9d4_1f3fc = 2131102160;
    public static final int emoji_1f9d4_1f3fd = 2131102161;
    public static final int emoji_1f9d4_1f3fe = 2131102162;
    public static final int emoji_1f9d4_1f3ff = 2131102163;
    public static final int emoji_1f9d5 = 2131102164;
    public static final int emoji_1f9d5_1f3fb = 2131102165;
    public static final int emoji_1f9d5_1f3fc = 2131102166;
    public static final int emoji_1f9d5_1f3fd = 2131102167;
    public static final int emoji_1f9d5_1f3fe = 2131102168;
    public static final int emoji_1f9d5_1f3ff = 2131102169;
    /**
     * Eight 18-field families follow in a row, 1f9d6 through 1f9dd, so their bases are 18 ids
     * apart. They run 2131102170, 2131102188, 2131102206 and so on, up to emoji_1f9dd at
     * 2131102296.
     */
    public static final int emoji_1f9d6 = 2131102170;
    public static final int emoji_1f9d6_1f3fb = 2131102171;
    public static final int emoji_1f9d6_1f3fb_2640 = 2131102172;
    public static final int emoji_1f9d6_1f3fb_2642 = 2131102173;
    public static final int emoji_1f9d6_1f3fc = 2131102174;
    public static final int emoji_1f9d6_1f3fc_2640 = 2131102175;
    public static final int emoji_1f9d6_1f3fc_2642 = 2131102176;
    public static final int emoji_1f9d6_1f3fd = 2131102177;
    public static final int emoji_1f9d6_1f3fd_2640 = 2131102178;
    public static final int emoji_1f9d6_1f3fd_2642 = 2131102179;
    public static final int emoji_1f9d6_1f3fe = 2131102180;
    public static final int emoji_1f9d6_1f3fe_2640 = 2131102181;
    public static final int emoji_1f9d6_1f3fe_2642 = 2131102182;
    public static final int emoji_1f9d6_1f3ff = 2131102183;
    public static final int emoji_1f9d6_1f3ff_2640 = 2131102184;
    public static final int emoji_1f9d6_1f3ff_2642 = 2131102185;
    public static final int emoji_1f9d6_2640 = 2131102186;
    public static final int emoji_1f9d6_2642 = 2131102187;
    public static final int emoji_1f9d7 = 2131102188;
    public static final int emoji_1f9d7_1f3fb = 2131102189;
    public static final int emoji_1f9d7_1f3fb_2640 = 2131102190;
    public static final int emoji_1f9d7_1f3fb_2642 = 2131102191;
    public static final int emoji_1f9d7_1f3fc = 2131102192;
    public static final int emoji_1f9d7_1f3fc_2640 = 2131102193;
    public static final int emoji_1f9d7_1f3fc_2642 = 2131102194;
    public static final int emoji_1f9d7_1f3fd = 2131102195;
    public static final int emoji_1f9d7_1f3fd_2640 = 2131102196;
    public static final int emoji_1f9d7_1f3fd_2642 = 2131102197;
    public static final int emoji_1f9d7_1f3fe = 2131102198;
    public static final int emoji_1f9d7_1f3fe_2640 = 2131102199;
    public static final int emoji_1f9d7_1f3fe_2642 = 2131102200;
    public static final int emoji_1f9d7_1f3ff = 2131102201;
    public static final int emoji_1f9d7_1f3ff_2640 = 2131102202;
    public static final int emoji_1f9d7_1f3ff_2642 = 2131102203;
    public static final int emoji_1f9d7_2640 = 2131102204;
    public static final int emoji_1f9d7_2642 = 2131102205;
    public static final int emoji_1f9d8 = 2131102206;
    public static final int emoji_1f9d8_1f3fb = 2131102207;
    public static final int emoji_1f9d8_1f3fb_2640 = 2131102208;
    public static final int emoji_1f9d8_1f3fb_2642 = 2131102209;
    public static final int emoji_1f9d8_1f3fc = 2131102210;
    public static final int emoji_1f9d8_1f3fc_2640 = 2131102211;
    public static final int emoji_1f9d8_1f3fc_2642 = 2131102212;
    public static final int emoji_1f9d8_1f3fd = 2131102213;
    public static final int emoji_1f9d8_1f3fd_2640 = 2131102214;
    public static final int emoji_1f9d8_1f3fd_2642 = 2131102215;
    public static final int emoji_1f9d8_1f3fe = 2131102216;
    public static final int emoji_1f9d8_1f3fe_2640 = 2131102217;
    public static final int emoji_1f9d8_1f3fe_2642 = 2131102218;
    public static final int emoji_1f9d8_1f3ff = 2131102219;
    public static final int emoji_1f9d8_1f3ff_2640 = 2131102220;
    public static final int emoji_1f9d8_1f3ff_2642 = 2131102221;
    public static final int emoji_1f9d8_2640 = 2131102222;
    public static final int emoji_1f9d8_2642 = 2131102223;
    public static final int emoji_1f9d9 = 2131102224;
    public static final int emoji_1f9d9_1f3fb = 2131102225;
    public static final int emoji_1f9d9_1f3fb_2640 = 2131102226;
    public static final int emoji_1f9d9_1f3fb_2642 = 2131102227;
    public static final int emoji_1f9d9_1f3fc = 2131102228;
    public static final int emoji_1f9d9_1f3fc_2640 = 2131102229;
    public static final int emoji_1f9d9_1f3fc_2642 = 2131102230;
    public static final int emoji_1f9d9_1f3fd = 2131102231;
    public static final int emoji_1f9d9_1f3fd_2640 = 2131102232;
    public static final int emoji_1f9d9_1f3fd_2642 = 2131102233;
    public static final int emoji_1f9d9_1f3fe = 2131102234;
    public static final int emoji_1f9d9_1f3fe_2640 = 2131102235;
    public static final int emoji_1f9d9_1f3fe_2642 = 2131102236;
    public static final int emoji_1f9d9_1f3ff = 2131102237;
    public static final int emoji_1f9d9_1f3ff_2640 = 2131102238;
    public static final int emoji_1f9d9_1f3ff_2642 = 2131102239;
    public static final int emoji_1f9d9_2640 = 2131102240;
    public static final int emoji_1f9d9_2642 = 2131102241;
    public static final int emoji_1f9da = 2131102242;
    public static final int emoji_1f9da_1f3fb = 2131102243;
    public static final int emoji_1f9da_1f3fb_2640 = 2131102244;
    public static final int emoji_1f9da_1f3fb_2642 = 2131102245;
    public static final int emoji_1f9da_1f3fc = 2131102246;
    public static final int emoji_1f9da_1f3fc_2640 = 2131102247;
    public static final int emoji_1f9da_1f3fc_2642 = 2131102248;
    public static final int emoji_1f9da_1f3fd = 2131102249;
    public static final int emoji_1f9da_1f3fd_2640 = 2131102250;
    public static final int emoji_1f9da_1f3fd_2642 = 2131102251;
    public static final int emoji_1f9da_1f3fe = 2131102252;
    public static final int emoji_1f9da_1f3fe_2640 = 2131102253;
    public static final int emoji_1f9da_1f3fe_2642 = 2131102254;
    public static final int emoji_1f9da_1f3ff = 2131102255;
    public static final int emoji_1f9da_1f3ff_2640 = 2131102256;
    public static final int emoji_1f9da_1f3ff_2642 = 2131102257;
    public static final int emoji_1f9da_2640 = 2131102258;
    public static final int emoji_1f9da_2642 = 2131102259;
    public static final int emoji_1f9db = 2131102260;
    public static final int emoji_1f9db_1f3fb = 2131102261;
    public static final int emoji_1f9db_1f3fb_2640 = 2131102262;
    public static final int emoji_1f9db_1f3fb_2642 = 2131102263;
    /**
     * The emoji_1f9db family is split between single declarations and the combined declaration
     * below. emoji_1f9db_1f3fc is 2131102264 and emoji_1f9db_1f3fc_2640 in the combined list is
     * 2131102265, so the split has no effect on the numbering.
     */
    public static final int emoji_1f9db_1f3fc = 2131102264;

	/**
	 * This is a blank final: it has no initializer here and gets its value in the static block at
	 * the end. Unlike every other field, it is therefore not a constant variable. It cannot serve
	 * as a switch case label or an annotation value, and callers read it at run time instead of
	 * having it copied in. Java requires exactly one assignment to it in a static initializer;
	 * removing or repeating that assignment is a compile error.
	 */
	public static final int avatar_anonymous;

	/**
	 * One declaration lists all names from emoji_1f9db_1f3fc_2640 to emoji_3299, separated by
	 * commas. The shared modifiers apply to each name, and each has a literal initializer, so each
	 * is a constant variable like the single declarations. The list also shows that text sets the
	 * order, not numeric size: emoji_1f9ff at 2131102351 is followed by emoji_203c at 2131102352.
	 * The list ends at emoji_3299, 2131102560.
	 */
	public static final int
	emoji_1f9db_1f3fc_2640 = 2131102265,
	emoji_1f9db_1f3fc_2642 = 2131102266,
	emoji_1f9db_1f3fd = 2131102267,
	emoji_1f9db_1f3fd_2640 = 2131102268,
	emoji_1f9db_1f3fd_2642 = 2131102269,
	emoji_1f9db_1f3fe = 2131102270,
	emoji_1f9db_1f3fe_2640 = 2131102271,
	emoji_1f9db_1f3fe_2642 = 2131102272,
	emoji_1f9db_1f3ff = 2131102273,
	emoji_1f9db_1f3ff_2640 = 2131102274,
	emoji_1f9db_1f3ff_2642 = 2131102275,
	emoji_1f9db_2640 = 2131102276,
	emoji_1f9db_2642 = 2131102277,
	emoji_1f9dc = 2131102278,
	emoji_1f9dc_1f3fb = 2131102279,
	emoji_1f9dc_1f3fb_2640 = 2131102280,
	emoji_1f9dc_1f3fb_2642 = 2131102281,
	emoji_1f9dc_1f3fc = 2131102282,
	emoji_1f9dc_1f3fc_2640 = 2131102283,
	emoji_1f9dc_1f3fc_2642 = 2131102284,
	emoji_1f9dc_1f3fd = 2131102285,
	emoji_1f9dc_1f3fd_2640 = 2131102286,
	emoji_1f9dc_1f3fd_2642 = 2131102287,
	emoji_1f9dc_1f3fe = 2131102288,
	emoji_1f9dc_1f3fe_2640 = 2131102289,
	emoji_1f9dc_1f3fe_2642 = 2131102290,
	emoji_1f9dc_1f3ff = 2131102291,
	emoji_1f9dc_1f3ff_2640 = 2131102292,
	emoji_1f9dc_1f3ff_2642 = 2131102293,
	emoji_1f9dc_2640 = 2131102294,
	emoji_1f9dc_2642 = 2131102295,
	emoji_1f9dd = 2131102296,
	emoji_1f9dd_1f3fb = 2131102297,
	emoji_1f9dd_1f3fb_2640 = 2131102298,
	emoji_1f9dd_1f3fb_2642 = 2131102299,
	emoji_1f9dd_1f3fc = 2131102300,
	emoji_1f9dd_1f3fc_2640 = 2131102301,
	emoji_1f9dd_1f3fc_2642 = 2131102302,
	emoji_1f9dd_1f3fd = 2131102303,
	emoji_1f9dd_1f3fd_2640 = 2131102304,
	emoji_1f9dd_1f3fd_2642 = 2131102305,
	emoji_1f9dd_1f3fe = 2131102306,
	emoji_1f9dd_1f3fe_2640 = 2131102307,
	emoji_1f9dd_1f3fe_2642 = 2131102308,
	emoji_1f9dd_1f3ff = 2131102309,
	emoji_1f9dd_1f3ff_2640 = 2131102310,
	emoji_1f9dd_1f3ff_2642 = 2131102311,
	emoji_1f9dd_2640 = 2131102312,
	emoji_1f9dd_2642 = 2131102313,
	emoji_1f9de = 2131102314,
	emoji_1f9de_2640 = 2131102315,
	emoji_1f9de_2642 = 2131102316,
	emoji_1f9df = 2131102317,
	emoji_1f9df_2640 = 2131102318,
	emoji_1f9df_2642 = 2131102319,
	emoji_1f9e0 = 2131102320,
	emoji_1f9e1 = 2131102321,
	emoji_1f9e2 = 2131102322,
	emoji_1f9e3 = 2131102323,
	emoji_1f9e4 = 2131102324,
	emoji_1f9e5 = 2131102325,
	emoji_1f9e6 = 2131102326,
	emoji_1f9e7 = 2131102327,
	emoji_1f9e8 = 2131102328,
	emoji_1f9e9 = 2131102329,
	emoji_1f9ea = 2131102330,
	emoji_1f9eb = 2131102331,
	emoji_1f9ec = 2131102332,
	emoji_1f9ed = 2131102333,
	emoji_1f9ee = 2131102334,
	emoji_1f9ef = 2131102335,
	emoji_1f9f0 = 2131102336,
	emoji_1f9f1 = 2131102337,
	emoji_1f9f2 = 2131102338,
	emoji_1f9f3 = 2131102339,
	emoji_1f9f4 = 2131102340,
	emoji_1f9f5 = 2131102341,
	emoji_1f9f6 = 2131102342,
	emoji_1f9f7 = 2131102343,
	emoji_1f9f8 = 2131102344,
	emoji_1f9f9 = 2131102345,
	emoji_1f9fa = 2131102346,
	emoji_1f9fb = 2131102347,
	emoji_1f9fc = 2131102348,
	emoji_1f9fd = 2131102349,
	emoji_1f9fe = 2131102350,
	emoji_1f9ff = 2131102351,
	emoji_203c = 2131102352,
	emoji_2049 = 2131102353,
	emoji_2122 = 2131102354,
	emoji_2139 = 2131102355,
	emoji_2194 = 2131102356,
	emoji_2195 = 2131102357,
	emoji_2196 = 2131102358,
	emoji_2197 = 2131102359,
	emoji_2198 = 2131102360,
	emoji_2199 = 2131102361,
	emoji_21a9 = 2131102362,
	emoji_21aa = 2131102363,
	emoji_231a = 2131102364,
	emoji_231b = 2131102365,
	emoji_2328 = 2131102366,
	emoji_23cf = 2131102367,
	emoji_23e9 = 2131102368,
	emoji_23ea = 2131102369,
	emoji_23eb = 2131102370,
	emoji_23ec = 2131102371,
	emoji_23ed = 2131102372,
	emoji_23ee = 2131102373,
	emoji_23ef = 2131102374,
	emoji_23f0 = 2131102375,
	emoji_23f1 = 2131102376,
	emoji_23f2 = 2131102377,
	emoji_23f3 = 2131102378,
	emoji_23f8 = 2131102379,
	emoji_23f9 = 2131102380,
	emoji_23fa = 2131102381,
	emoji_24c2 = 2131102382,
	emoji_25aa = 2131102383,
	emoji_25ab = 2131102384,
	emoji_25b6 = 2131102385,
	emoji_25c0 = 2131102386,
	emoji_25fb = 2131102387,
	emoji_25fc = 2131102388,
	emoji_25fd = 2131102389,
	emoji_25fe = 2131102390,
	emoji_2600 = 2131102391,
	emoji_2601 = 2131102392,
	emoji_2602 = 2131102393,
	emoji_2603 = 2131102394,
	emoji_2604 = 2131102395,
	emoji_260e = 2131102396,
	emoji_2611 = 2131102397,
	emoji_2614 = 2131102398,
	emoji_2615 = 2131102399,
	emoji_2618 = 2131102400,
	emoji_261d = 2131102401,
	emoji_261d_1f3fb = 2131102402,
	emoji_261d_1f3fc = 2131102403,
	emoji_261d_1f3fd = 2131102404,
	emoji_261d_1f3fe = 2131102405,
	emoji_261d_1f3ff = 2131102406,
	emoji_2620 = 2131102407,
	emoji_2622 = 2131102408,
	emoji_2623 = 2131102409,
	emoji_2626 = 2131102410,
	emoji_262a = 2131102411,
	emoji_262e = 2131102412,
	emoji_262f = 2131102413,
	emoji_2638 = 2131102414,
	emoji_2639 = 2131102415,
	emoji_263a = 2131102416,
	emoji_2640 = 2131102417,
	emoji_2642 = 2131102418,
	emoji_2648 = 2131102419,
	emoji_2649 = 2131102420,
	emoji_264a = 2131102421,
	emoji_264b = 2131102422,
	emoji_264c = 2131102423,
	emoji_264d = 2131102424,
	emoji_264e = 2131102425,
	emoji_264f = 2131102426,
	emoji_2650 = 2131102427,
	emoji_2651 = 2131102428,
	emoji_2652 = 2131102429,
	emoji_2653 = 2131102430,
	emoji_265f = 2131102431,
	emoji_2660 = 2131102432,
	emoji_2663 = 2131102433,
	emoji_2665 = 2131102434,
	emoji_2666 = 2131102435,
	emoji_2668 = 2131102436,
	emoji_267b = 2131102437,
	emoji_267e = 2131102438,
	emoji_267f = 2131102439,
	emoji_2692 = 2131102440,
	emoji_2693 = 2131102441,
	emoji_2694 = 2131102442,
	emoji_2695 = 2131102443,
	emoji_2696 = 2131102444,
	emoji_2697 = 2131102445,
	emoji_2699 = 2131102446,
	emoji_269b = 2131102447,
	emoji_269c = 2131102448,
	emoji_26a0 = 2131102449,
	emoji_26a1 = 2131102450,
	emoji_26aa = 2131102451,
	emoji_26ab = 2131102452,
	emoji_26b0 = 2131102453,
	emoji_26b1 = 2131102454,
	emoji_26bd = 2131102455,
	emoji_26be = 2131102456,
	emoji_26c4 = 2131102457,
	emoji_26c5 = 2131102458,
	emoji_26c8 = 2131102459,
	emoji_26ce = 2131102460,
	emoji_26cf = 2131102461,
	emoji_26d1 = 2131102462,
	emoji_26d3 = 2131102463,
	emoji_26d4 = 2131102464,
	emoji_26e9 = 2131102465,
	emoji_26ea = 2131102466,
	emoji_26f0 = 2131102467,
	emoji_26f1 = 2131102468,
	emoji_26f2 = 2131102469,
	emoji_26f3 = 2131102470,
	emoji_26f4 = 2131102471,
	emoji_26f5 = 2131102472,
	emoji_26f7 = 2131102473,
	emoji_26f8 = 2131102474,
	emoji_26f9 = 2131102475,
	emoji_26f9_1f3fb = 2131102476,
	emoji_26f9_1f3fb_2640 = 2131102477,
	emoji_26f9_1f3fb_2642 = 2131102478,
	emoji_26f9_1f3fc = 2131102479,
	emoji_26f9_1f3fc_2640 = 2131102480,
	emoji_26f9_1f3fc_2642 = 2131102481,
	emoji_26f9_1f3fd = 2131102482,
	emoji_26f9_1f3fd_2640 = 2131102483,
	emoji_26f9_1f3fd_2642 = 2131102484,
	emoji_26f9_1f3fe = 2131102485,
	emoji_26f9_1f3fe_2640 = 2131102486,
	emoji_26f9_1f3fe_2642 = 2131102487,
	emoji_26f9_1f3ff = 2131102488,
	emoji_26f9_1f3ff_2640 = 2131102489,
	emoji_26f9_1f3ff_2642 = 2131102490,
	emoji_26f9_2640 = 2131102491,
	emoji_26f9_2642 = 2131102492,
	emoji_26fa = 2131102493,
	emoji_26fd = 2131102494,
	emoji_2702 = 2131102495,
	emoji_2705 = 2131102496,
	emoji_2708 = 2131102497,
	emoji_2709 = 2131102498,
	emoji_270a = 2131102499,
	emoji_270a_1f3fb = 2131102500,
	emoji_270a_1f3fc = 2131102501,
	emoji_270a_1f3fd = 2131102502,
	emoji_270a_1f3fe = 2131102503,
	emoji_270a_1f3ff = 2131102504,
	emoji_270b = 2131102505,
	emoji_270b_1f3fb = 2131102506,
	emoji_270b_1f3fc = 2131102507,
	emoji_270b_1f3fd = 2131102508,
	emoji_270b_1f3fe = 2131102509,
	emoji_270b_1f3ff = 2131102510,
	emoji_270c = 2131102511,
	emoji_270c_1f3fb = 2131102512,
	emoji_270c_1f3fc = 2131102513,
	emoji_270c_1f3fd = 2131102514,
	emoji_270c_1f3fe = 2131102515,
	emoji_270c_1f3ff = 2131102516,
	emoji_270d = 2131102517,
	emoji_270d_1f3fb = 2131102518,
	emoji_270d_1f3fc = 2131102519,
	emoji_270d_1f3fd = 2131102520,
	emoji_270d_1f3fe = 2131102521,
	emoji_270d_1f3ff = 2131102522,
	emoji_270f = 2131102523,
	emoji_2712 = 2131102524,
	emoji_2714 = 2131102525,
	emoji_2716 = 2131102526,
	emoji_271d = 2131102527,
	emoji_2721 = 2131102528,
	emoji_2728 = 2131102529,
	emoji_2733 = 2131102530,
	emoji_2734 = 2131102531,
	emoji_2744 = 2131102532,
	emoji_2747 = 2131102533,
	emoji_274c = 2131102534,
	emoji_274e = 2131102535,
	emoji_2753 = 2131102536,
	emoji_2754 = 2131102537,
	emoji_2755 = 2131102538,
	emoji_2757 = 2131102539,
	emoji_2763 = 2131102540,
	emoji_2764 = 2131102541,
	emoji_2795 = 2131102542,
	emoji_2796 = 2131102543,
	emoji_2797 = 2131102544,
	emoji_27a1 = 2131102545,
	emoji_27b0 = 2131102546,
	emoji_27bf = 2131102547,
	emoji_2934 = 2131102548,
	emoji_2935 = 2131102549,
	emoji_2b05 = 2131102550,
	emoji_2b06 = 2131102551,
	emoji_2b07 = 2131102552,
	emoji_2b1b = 2131102553,
	emoji_2b1c = 2131102554,
	emoji_2b50 = 2131102555,
	emoji_2b55 = 2131102556,
	emoji_3030 = 2131102557,
	emoji_303d = 2131102558,
	emoji_3297 = 2131102559,
	emoji_3299 = 2131102560;

	/**
	 * This comes right after emoji_3299, one above it. 'e' sorts before 'i', and ic_ sorts before
	 * icon_ because their third characters are '_' and 'o', and the underscore is the lower of the
	 * two.
	 */
	public static final int ic_arrow_down_24dp = 2131102561;

	/**
	 * The step from ic_arrow_down_24dp to this field is two, not one, so the ids in this class are
	 * not one unbroken run. Code that needs the id of a name has to use that name's field, not a
	 * count from a known neighbour.
	 */
	public static final int icon_android = 2131102563;
	public static final int icon_api = 2131102564;
	public static final int icon_blackberry = 2131102565;
	/**
	 * _dark sorts before _white because 'd' sorts before 'w'. icon_contact and icon_coworker
	 * follow because "car" < "con" < "cow" letter by letter. icon_coworker precedes
	 * icon_coworker_dark because it is its prefix.
	 */
	public static final int icon_carerecipient_dark = 2131102566;
	public static final int icon_carerecipient_white = 2131102567;
	public static final int icon_contact = 2131102568;
	public static final int icon_coworker = 2131102569;
	public static final int icon_coworker_dark = 2131102570;

	/**
	 * Twenty-eight icon_file_ names run without a break, from icon_file_csv at 2131102571 to
	 * icon_file_zip at 2131102598. They are ordered by the text after icon_file_.
	 * icon_coworker_dark just above is 2131102570.
	 */
	public static final int icon_file_csv = 2131102571;
	public static final int icon_file_doc = 2131102572;
	/**
	 * A name that is a prefix of another sorts first, so doc precedes docx and ppt precedes pptx,
	 * each pair taking adjacent ids. The same holds for vsd and vsdx and for xls and xlsx. pps
	 * sits just before ppt because 's' sorts before 't'.
	 */
	public static final int icon_file_docx = 2131102573;
	public static final int icon_file_eml = 2131102574;
	public static final int icon_file_html = 2131102575;
	public static final int icon_file_log = 2131102576;
	public static final int icon_file_m4a = 2131102577;
	public static final int icon_file_mov = 2131102578;
	public static final int icon_file_mp3 = 2131102579;
	public static final int icon_file_mp4 = 2131102580;
	public static final int icon_file_pdf = 2131102581;
	public static final int icon_file_pps = 2131102582;
	public static final int icon_file_ppt = 2131102583;
	public static final int icon_file_pptx = 2131102584;
	public static final int icon_file_psd = 2131102585;
	public static final int icon_file_rar = 2131102586;
	/**
	 * This name is sorted among the extensions as ordinary text. rar, rejected and rtf are
	 * compared letter by letter: 'a' < 'e' < 't' at the second character. That gives 2131102586,
	 * 2131102587 and 2131102588.
	 */
	public static final int icon_file_rejected = 2131102587;
	public static final int icon_file_rtf = 2131102588;
	public static final int icon_file_tar = 2131102589;
	public static final int icon_file_txt = 2131102590;
	public static final int icon_file_unknown = 2131102591;
	public static final int icon_file_vsd = 2131102592;
	public static final int icon_file_vsdx = 2131102593;
	public static final int icon_file_wav = 2131102594;
	public static final int icon_file_xls = 2131102595;
	public static final int icon_file_xlsx = 2131102596;
	public static final int icon_file_xml = 2131102597;
	public static final int icon_file_zip = 2131102598;

	/**
	 * small_white precedes white because 's' sorts before 'w'. The same order holds for
	 * icon_room_small_white and icon_room_white further down, at 2131102611 and 2131102612.
	 */
	public static final int icon_group_small_white = 2131102599;
	public static final int icon_group_white = 2131102600;
	/**
	 * healthcareprofessional_dark and healthcareprovider share "healthcarepro" and then differ at
	 * 'f' against 'v'. So the longer name comes first, at 2131102601.
	 */
	public static final int icon_healthcareprofessional_dark = 2131102601;
	public static final int icon_healthcareprovider = 2131102602;
	public static final int icon_ios = 2131102603;
	public static final int icon_linux = 2131102604;
	public static final int icon_mac = 2131102605;
	public static final int icon_mail = 2131102606;
	public static final int icon_microphone_mute_grey = 2131102607;
	public static final int icon_performance_indicator_white = 2131102608;
	/**
	 * The underscore sorts below every lowercase letter. So icon_private_dark at 2131102609 comes
	 * ahead of icon_privateperson at 2131102610, even though the second name has no separator
	 * after "private".
	 */
	public static final int icon_private_dark = 2131102609;
	public static final int icon_privateperson = 2131102610;
	public static final int icon_room_small_white = 2131102611;
	public static final int icon_room_white = 2131102612;
	/**
	 * After icon_user_, the words dark, group and room decide the order by their first letters,
	 * 'd', 'g' and 'r'. That gives 2131102613 to 2131102615.
	 */
	public static final int icon_user_dark = 2131102613;
	public static final int icon_user_group_dark = 2131102614;
	public static final int icon_user_room_dark = 2131102615;
	/**
	 * icon_web precedes icon_windows because 'e' sorts before 'i'. icon_windows precedes
	 * icon_windowsphone because it is its prefix. The last of these, 2131102618, ends the icon_
	 * names.
	 */
	public static final int icon_web = 2131102616;
	public static final int icon_windows = 2131102617;
	public static final int icon_windowsphone = 2131102618;

	/**
	 * This field is three above icon_windowsphone, so again the ids do not run on by one across a
	 * change of prefix. Within these names, notification_bg comes before notification_bg_low,
	 * which comes before notification_bg_low_normal and notification_bg_low_pressed, and only then
	 * notification_bg_normal.
	 */
	public static final int notification_action_background = 2131102621;
	public static final int notification_bg = 2131102622;
	public static final int notification_bg_low = 2131102623;
	public static final int notification_bg_low_normal = 2131102624;
	public static final int notification_bg_low_pressed = 2131102625;
	public static final int notification_bg_normal = 2131102626;
	public static final int notification_bg_normal_pressed = 2131102627;
	/**
	 * After notification_ the words icon, template and tile sort as 'i' first, then "te" before
	 * "ti". That gives 2131102628 to 2131102631, with template_icon_bg before template_icon_low_bg
	 * because 'b' sorts before 'l'.
	 */
	public static final int notification_icon_background = 2131102628;
	public static final int notification_template_icon_bg = 2131102629;
	public static final int notification_template_icon_low_bg = 2131102630;
	public static final int notification_tile_bg = 2131102631;
	/**
	 * notify_ sorts after every notification_ name because the two first differ at the sixth
	 * letter, 'i' against 'y'. That places this field at 2131102632, after notification_tile_bg.
	 */
	public static final int notify_panel_notification_icon_bg = 2131102632;

	/**
	 * The six placeholder_ names run from 2131102633 to 2131102638, directly after
	 * notify_panel_notification_icon_bg. Their order is carerecipient, contact, coworker,
	 * healthcareprovider, people, privateperson, which is plain letter order.
	 */
	public static final int placeholder_carerecipient = 2131102633;
	public static final int placeholder_contact = 2131102634;
	public static final int placeholder_coworker = 2131102635;
	public static final int placeholder_healthcareprovider = 2131102636;
	public static final int placeholder_people = 2131102637;
	public static final int placeholder_privateperson = 2131102638;

	/**
	 * "placeholder" and "preference" differ at the second letter, 'l' before 'r', so this field
	 * follows the placeholder_ names at 2131102639. toast_background and the two tooltip_frame_
	 * names then close the table at 2131102640 to 2131102642.
	 */
	public static final int preference_list_divider_material = 2131102639;
	public static final int toast_background = 2131102640;
	/**
	 * toast precedes tooltip because 'a' sorts before 'o' at the second letter, and dark precedes
	 * light as it does elsewhere. tooltip_frame_light, at 2131102642, is the largest value in the
	 * class and still 16,381,005 below the int maximum of 2147483647.
	 */
	public static final int tooltip_frame_dark = 2131102641;
	public static final int tooltip_frame_light = 2131102642;

	static {
		// This block runs once, when the class is initialized. A read of avatar_anonymous causes
		// that initialization, while reads of the other fields are compiled into callers and do
		// not. The value 2131099732 sits between abc_vector_test and emoji_0023, which matches
		// where "avatar" falls between "abc" and "emoji" in character order.
		avatar_anonymous = 2131099732;
	}
}
