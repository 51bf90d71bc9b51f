package com.rensator.android.library;

/**
 * Holds int constants, one per emoji name, and nothing else. Each field is static final and set
 * from an int literal, so Java treats it as a compile-time constant and copies the value into
 * every class that reads it. If a value here changes, every class that uses it must be recompiled,
 * or it keeps the old number. The values run with no gaps from 2131101619 on the first field to
 * 2131101943 on the last: 325 fields, each one higher than the field above it. So any field's
 * value is 2131101619 plus its position counted from zero. For example, emoji_1f6a3 is the
 * fourteenth field (position 13), giving 2131101619 + 13 = 2131101632, which matches its literal.
 * All values fit well inside the positive int range.
 */
public final class EmojiResourceIds {

    /**
     * First value of the run. Every later field's value is this number plus its position.
     * Renumbering this one without shifting the rest would break that rule.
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
    public final static int emoji_1f6a3 = 2131101632;
    /**
     * Names that share a base, such as emoji_1f6a3, are kept together. The bare base comes first.
     * Next come the extended names, in the same order as plain string sorting of the suffixes, and
     * each takes the next number. Adding a suffix in the middle of a group means renumbering every
     * field after it to keep the run gap-free.
     */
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
    /**
     * The two short suffixes sort after all the five-digit suffixes in the group above. That
     * matches string order, because the character '2' sorts after '1'. The numbering follows that
     * order: this field is 2131101648, one more than the last _1f3ff_2642 entry.
     */
    public final static int emoji_1f6a3_2640 = 2131101648;
    public final static int emoji_1f6a3_2642 = 2131101649;
    /**
     * The group for 1f6a3 ends above this line. The numbering goes straight on into the next base
     * name, with no spare values left between groups.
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
    public final static int emoji_1f6c0 = 2131101729;
    /**
     * Unlike the groups built on 1f6a3, 1f6b4, 1f6b5 and 1f6b6, this group has only five
     * one-segment suffixes and no _2640 or _2642 names. The values still climb by exactly one per
     * field.
     */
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
    /**
     * The base names skip from 1f6c5 to 1f6cb here, but the value only goes up by one (2131101739
     * to 2131101740). The numbers count fields, not the hex in the names, so a gap in the names
     * never leaves a gap in the values.
     */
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
    /**
     * Another jump in the names, from 1f6d2 to 1f6e0, with the value still rising by one, to
     * 2131101753.
     */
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
     * The names jump from 1f6f9 to 1f910, and the run carries on at 2131101770 with no gap. Code
     * that steps through these ids by adding one moves straight across such jumps in the names.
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
    /**
     * Five-entry groups like this one take six values in a row: the base plus one for each suffix.
     * So emoji_1f919 is 2131101778 + 6 = 2131101784.
     */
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
    public final static int emoji_1f91c = 2131101802;
    public final static int emoji_1f91c_1f3fb = 2131101803;
    public final static int emoji_1f91c_1f3fc = 2131101804;
    public final static int emoji_1f91c_1f3fd = 2131101805;
    public final static int emoji_1f91c_1f3fe = 2131101806;
    public final static int emoji_1f91c_1f3ff = 2131101807;
    public final static int emoji_1f91d = 2131101808;
    /**
     * emoji_1f91d has no suffixed forms, so emoji_1f91e comes right after it, at 2131101808 + 1 =
     * 2131101809.
     */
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
    public final static int emoji_1f926 = 2131101827;
    /**
     * This group has the full fifteen-entry shape again: five one-segment suffixes, each followed
     * by its _2640 and _2642 forms, then the two short suffixes. With the base, that makes 18
     * values, from 2131101827 to 2131101844.
     */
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
    /**
     * Same eighteen-value shape as the emoji_1f926 group. The base is at 2131101896 and the last
     * entry, emoji_1f937_2642, is at 2131101896 + 17 = 2131101913.
     */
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
    /**
     * The emoji_1f939 group stops after emoji_1f939_1f3fe_2640, at 2131101943, the highest value
     * in this class. Anything that assumes the group has eighteen entries, like emoji_1f938 has,
     * will not find the rest of them here.
     */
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
}
