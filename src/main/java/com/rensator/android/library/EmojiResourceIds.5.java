package com.rensator.android.library;

/**
 * Each constant is an Android resource id for one emoji image. The name is "emoji_" followed by
 * the emoji's code points in lowercase hex, joined by underscores. The ids follow the packed
 * 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index. For example, 2131100925
 * is 0x7F0604FD, which is package 0x7F, type 0x06 and entry 0x04FD. These values are fixed in the
 * compiled resource table, so they must not be edited by hand. A literal that no longer matches
 * the built resources would load the wrong image or fail the lookup.
 */
public final class EmojiResourceIds {
    //Emoji resources
    public static final int emoji_1f471_1f3fc = 2131100925;
    /**
     * A third code point may follow the first suffix, as in base_1f3fc_2640. Each combination of
     * code points is its own resource with its own id. Variants cannot be built by combining the
     * ids of their parts.
     */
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
    /**
     * A base code point can also take the 2640 or 2642 suffix with no 1f3fx suffix between them.
     * Lookup by name must try that exact sequence rather than dropping parts of it.
     */
    public static final int emoji_1f471_2640 = 2131100937;
    public static final int emoji_1f471_2642 = 2131100938;
    /**
     * A plain base name sorts before its suffixed variants, so the base id is always one less than
     * its first 1f3fb variant. Bases that have variants are all followed by a run of five
     * consecutive ids, for 1f3fb through 1f3ff.
     */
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
     * Not every base has suffixed variants. Code that builds a variant name from a base and a
     * suffix must handle a missing field instead of assuming every combination exists.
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
     * The hex in the names skips 1f4fe, but the ids do not skip: 1f4fd is 2131101225 and 1f4ff is
     * 2131101226. An id therefore cannot be computed from a code point by offset arithmetic. The
     * lookup has to go through the name.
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
    /**
     * This is the last constant, at entry 0x0555 (2131101269). Any id past it belongs to another
     * resource and is not an emoji from this table.
     */
    public static final int emoji_1f52a = 2131101269;
}
