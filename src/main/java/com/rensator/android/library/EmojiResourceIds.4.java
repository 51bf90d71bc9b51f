package com.rensator.android.library;

// Constant resource identifiers for emoji sequences, named by their code points.
public final class EmojiResourceIds {
    /**
     * Values rise by exactly one per constant in the order listed, and the order is sorted by
     * name, so each value is the first one plus its position. For example, the third constant is
     * 2131100643 + 2 = 2131100645.
     */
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
     * A name with one segment after the first is the shorter sequence. It sorts before its longer
     * forms because "_" ends the shared prefix.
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
     * Sorting compares the hex text as strings, not as numbers. So "1f466" comes before "1f4bb",
     * and four-digit segments such as "2695" come after all five-digit "1f..." segments in the
     * same group.
     */
    public static final int emoji_1f468_1f466 = 2131100720;
    public static final int emoji_1f468_1f466_1f466 = 2131100721;
    public static final int emoji_1f468_1f467 = 2131100722;
    public static final int emoji_1f468_1f467_1f466 = 2131100723;
    public static final int emoji_1f468_1f467_1f467 = 2131100724;
    public static final int emoji_1f468_1f468_1f466 = 2131100725;
    /**
     * Longer names of up to four segments follow their three-segment prefix directly. Inserting an
     * entry in the middle shifts every later value by one if the sequence stays contiguous.
     */
    public static final int emoji_1f468_1f468_1f466_1f466 = 2131100726;
    public static final int emoji_1f468_1f468_1f467 = 2131100727;
    public static final int emoji_1f468_1f468_1f467_1f466 = 2131100728;
    public static final int emoji_1f468_1f468_1f467_1f467 = 2131100729;
    public static final int emoji_1f468_1f469_1f466 = 2131100730;
    public static final int emoji_1f468_1f469_1f466_1f466 = 2131100731;
    public static final int emoji_1f468_1f469_1f467 = 2131100732;
    public static final int emoji_1f468_1f469_1f467_1f466 = 2131100733;
    public static final int emoji_1f468_1f469_1f467_1f467 = 2131100734;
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
    public static final int emoji_1f468_2764_1f468 = 2131100748;
    public static final int emoji_1f468_2764_1f48b_1f468 = 2131100749;
    /**
     * A single segment begins a new leading group here. Its value is one more than the last entry
     * of the group before it, so the numbering runs on across group boundaries.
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
     * This group has the full set of third segments under each second segment. Values 2131100758
     * to 2131100778 cover the 21 entries from this line to 141.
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
     * Segments in names are joined by "_" exactly as they appear in the sequence, including middle
     * segments. The name holds the whole sequence, not only its visible parts.
     */
    public static final int emoji_1f469_2764_1f468 = 2131100886;
    public static final int emoji_1f469_2764_1f469 = 2131100887;
    public static final int emoji_1f469_2764_1f48b_1f468 = 2131100888;
    public static final int emoji_1f469_2764_1f48b_1f469 = 2131100889;
    /**
     * From here on, single-segment entries are followed only by short suffix lists, so group sizes
     * vary. Work out a value's neighbour from the listing, not from a fixed stride.
     */
    public static final int emoji_1f46a = 2131100890;
    public static final int emoji_1f46b = 2131100891;
    public static final int emoji_1f46c = 2131100892;
    public static final int emoji_1f46d = 2131100893;
    public static final int emoji_1f46e = 2131100894;
    /**
     * Each second-segment entry here is followed by exactly two third-segment variants, "2640" and
     * "2642", in that order.
     */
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
    /**
     * Variants without the middle segment sort after all the five-digit middle segments of the
     * same group. That is because "2" is greater than "1" in text order.
     */
    public static final int emoji_1f46e_2640 = 2131100910;
    public static final int emoji_1f46e_2642 = 2131100911;
    public static final int emoji_1f46f = 2131100912;
    public static final int emoji_1f46f_2640 = 2131100913;
    public static final int emoji_1f46f_2642 = 2131100914;
    /**
     * This group has second-segment entries but no third-segment variants. Code that builds a
     * longer name from this prefix finds no matching constant.
     */
    public static final int emoji_1f470 = 2131100915;
    public static final int emoji_1f470_1f3fb = 2131100916;
    public static final int emoji_1f470_1f3fc = 2131100917;
    public static final int emoji_1f470_1f3fd = 2131100918;
    public static final int emoji_1f470_1f3fe = 2131100919;
    public static final int emoji_1f470_1f3ff = 2131100920;
    public static final int emoji_1f471 = 2131100921;
    public static final int emoji_1f471_1f3fb = 2131100922;
    public static final int emoji_1f471_1f3fb_2640 = 2131100923;
    /**
     * This is the last value in the class, 2131100924. A new constant added at the end in the same
     * way would take 2131100925.
     */
    public static final int emoji_1f471_1f3fb_2642 = 2131100924;
}
