package com.rensator.android.library;

/**
 * Integer IDs in the standard Android resource format 0xPPTTEEEE: package byte, type byte, then a
 * 16-bit entry index. For example, 2131102265 is 0x7F060A39, which is package 0x7F, type 0x06 and
 * entry 0x0A39. Every value here shares that type byte, so all entries fall into a single resource
 * type.
 */
public final class EmojiResourceIds {

	/**
	 * Declared blank and assigned in the static block below, so this is not a compile-time
	 * constant. Callers read it at run time. Every other field has an initializer and is inlined
	 * into the code that uses it when that code is compiled. Changing one of those values only
	 * takes effect in callers once they are recompiled. Changing this one takes effect as soon as
	 * this class changes.
	 */
	public static final int avatar_anonymous;

	/**
	 * Field names are the lowercase hex values that follow the prefix, joined by underscores, with
	 * no leading zeros. Any code that builds a field name from a sequence of values must produce
	 * exactly this spelling to find a match. Entries are in ascending name order, and their IDs
	 * rise by one with each entry. A name that is added or removed therefore shifts the ID of
	 * every later entry once the IDs are regenerated.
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
	 * 2131102562 sits between this ID and icon_android and belongs to no field here. Code that
	 * walks IDs in sequence has to expect gaps like this one.
	 */
	public static final int ic_arrow_down_24dp = 2131102561;

	/**
	 * The icon_ entries continue the same numbering run as the emoji block, so they share the
	 * emoji IDs' type byte 0x06. A lookup keyed only on that type byte cannot tell icons apart
	 * from emoji.
	 */
	public static final int icon_android = 2131102563;
	public static final int icon_api = 2131102564;
	public static final int icon_blackberry = 2131102565;
	public static final int icon_carerecipient_dark = 2131102566;
	public static final int icon_carerecipient_white = 2131102567;
	public static final int icon_contact = 2131102568;
	public static final int icon_coworker = 2131102569;
	public static final int icon_coworker_dark = 2131102570;

	/**
	 * File-type icons are named icon_file_ plus a lowercase extension. A caller that maps an
	 * extension string onto these fields must lowercase it first. It also needs a fallback, such
	 * as icon_file_unknown, for extensions that have no entry.
	 */
	public static final int icon_file_csv = 2131102571;
	public static final int icon_file_doc = 2131102572;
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
	public static final int icon_file_rejected = 2131102587;
	public static final int icon_file_rtf = 2131102588;
	public static final int icon_file_tar = 2131102589;
	public static final int icon_file_txt = 2131102590;
	/**
	 * This sits among the extension icons but matches no extension. It is the natural target when
	 * an extension has no field of its own.
	 */
	public static final int icon_file_unknown = 2131102591;
	public static final int icon_file_vsd = 2131102592;
	public static final int icon_file_vsdx = 2131102593;
	public static final int icon_file_wav = 2131102594;
	public static final int icon_file_xls = 2131102595;
	public static final int icon_file_xlsx = 2131102596;
	public static final int icon_file_xml = 2131102597;
	public static final int icon_file_zip = 2131102598;

	/**
	 * Like the file-type entries, these run on consecutively from the block above, with no gap in
	 * between.
	 */
	public static final int icon_group_small_white = 2131102599;
	public static final int icon_group_white = 2131102600;
	public static final int icon_healthcareprofessional_dark = 2131102601;
	public static final int icon_healthcareprovider = 2131102602;
	public static final int icon_ios = 2131102603;
	public static final int icon_linux = 2131102604;
	public static final int icon_mac = 2131102605;
	public static final int icon_mail = 2131102606;
	public static final int icon_microphone_mute_grey = 2131102607;
	public static final int icon_performance_indicator_white = 2131102608;
	public static final int icon_private_dark = 2131102609;
	public static final int icon_privateperson = 2131102610;
	public static final int icon_room_small_white = 2131102611;
	public static final int icon_room_white = 2131102612;
	public static final int icon_user_dark = 2131102613;
	public static final int icon_user_group_dark = 2131102614;
	public static final int icon_user_room_dark = 2131102615;
	public static final int icon_web = 2131102616;
	public static final int icon_windows = 2131102617;
	public static final int icon_windowsphone = 2131102618;

	/**
	 * The two IDs before this one, 2131102619 and 2131102620, are not assigned to any field here.
	 * This block starts after that gap.
	 */
	public static final int notification_action_background = 2131102621;
	public static final int notification_bg = 2131102622;
	public static final int notification_bg_low = 2131102623;
	public static final int notification_bg_low_normal = 2131102624;
	public static final int notification_bg_low_pressed = 2131102625;
	public static final int notification_bg_normal = 2131102626;
	public static final int notification_bg_normal_pressed = 2131102627;
	public static final int notification_icon_background = 2131102628;
	public static final int notification_template_icon_bg = 2131102629;
	public static final int notification_template_icon_low_bg = 2131102630;
	public static final int notification_tile_bg = 2131102631;
	public static final int notify_panel_notification_icon_bg = 2131102632;

	/**
	 * These placeholder names pair with the icon_ names for the same kinds (carerecipient,
	 * contact, coworker, healthcareprovider, privateperson). Code that picks a placeholder by kind
	 * has to keep the two lists aligned by hand, since no shared constant links them.
	 */
	public static final int placeholder_carerecipient = 2131102633;
	public static final int placeholder_contact = 2131102634;
	public static final int placeholder_coworker = 2131102635;
	public static final int placeholder_healthcareprovider = 2131102636;
	public static final int placeholder_people = 2131102637;
	public static final int placeholder_privateperson = 2131102638;

	/**
	 * The last four entries continue the same consecutive run. 2131102642 is the highest ID in
	 * this class.
	 */
	public static final int preference_list_divider_material = 2131102639;
	public static final int toast_background = 2131102640;
	public static final int tooltip_frame_dark = 2131102641;
	public static final int tooltip_frame_light = 2131102642;

	static {
		// 2131099732 is 0x7F060054: the same package and type bytes as every other entry here, but
		// entry 0x0054. That places it far below the others, which start at entry 0x0A39. Because
		// it is assigned here rather than at its declaration, it is not a compile-time constant,
		// so Java does not accept it as a switch case label.
		avatar_anonymous = 2131099732;
	}
}
