package com.rensator.android.library;

/**
 *  Public constants that map emoji names to Android resource IDs.
 */
public final class EmojiResourceIds {

    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it when
     * that class is compiled. If a value here changes, every dependent class must be recompiled,
     * or it keeps using the old ID. The values are not meant to be computed or compared by
     * arithmetic. Look them up only by name.
     */
    public static final int emoji_1f939_1f3fe_2642 = 2131101944;
    public static final int emoji_1f939_1f3ff = 2131101945;
    public static final int emoji_1f939_1f3ff_2640 = 2131101946;
    public static final int emoji_1f939_1f3ff_2642 = 2131101947;
    public static final int emoji_1f939_2640 = 2131101948;
    public static final int emoji_1f939_2642 = 2131101949;
    public static final int emoji_1f93a = 2131101950;
    public static final int emoji_1f93c = 2131101951;
    public static final int emoji_1f93c_2640 = 2131101952;
    public static final int emoji_1f93c_2642 = 2131101953;
    public static final int emoji_1f93d = 2131101954;
    /**
     * Suffixed variants of a base name come straight after the base and before the next base. Here
     * emoji_1f93d is 2131101954 and its variants run up to emoji_1f93d_2642 at 2131101971. After
     * that, emoji_1f93e starts at 2131101972.
     */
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
     * No constant exists for the name between emoji_1f945 and emoji_1f947, yet the values still
     * run 2131101995 to 2131101996. An absent name leaves no hole in the numbering, so the value
     * gap between two entries says nothing about which names lie between them.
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
    /**
     * The step from emoji_1f970 (2131102037) to emoji_1f973 (2131102038) is again one. The skipped
     * names have no entry, and code must not assume every hex name in a range is present here.
     */
    public static final int emoji_1f973 = 2131102038;
    public static final int emoji_1f974 = 2131102039;
    public static final int emoji_1f975 = 2131102040;
    public static final int emoji_1f976 = 2131102041;
    public static final int emoji_1f97a = 2131102042;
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
     * A long jump in the name, from emoji_1f9a2 to emoji_1f9b0, still advances the value by only
     * one, from 2131102081 to 2131102082.
     */
    public static final int emoji_1f9b0 = 2131102082;
    public static final int emoji_1f9b1 = 2131102083;
    public static final int emoji_1f9b2 = 2131102084;
    public static final int emoji_1f9b3 = 2131102085;
    public static final int emoji_1f9b4 = 2131102086;
    public static final int emoji_1f9b5 = 2131102087;
    /**
     * This base has only five single-suffix variants and no two-suffix variants. A name that
     * exists for one base may not exist for another, so variant names cannot be built by string
     * pattern and assumed to resolve.
     */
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
    /**
     * Variants whose names carry one suffix sort after all the two-suffix variants of the same
     * base, because the names are ordered as text. In this group emoji_1f9b8_1f3ff_2642
     * (2131102115) comes before emoji_1f9b8_2640 (2131102116).
     */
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
     * The list ends at emoji_1f9db_1f3fc with 2131102264. Its later siblings are not declared
     * here. A lookup for them has no constant to reach.
     */
    public static final int emoji_1f9db_1f3fc = 2131102264;
}
