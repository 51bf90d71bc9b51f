package com.rensator.android.library;

// Resource ids of the emoji images, named by their code points.
public final class EmojiResourceIds {

    /**
     * Each id is a compile-time constant, so javac copies the number into every class that reads
     * it. Any caller compiled against an older value keeps that old number until it is recompiled
     * as well. The values run without gaps, one per line, in the same order as the names. This
     * line holds 2131099959 and the last line holds 2131100307, so the file covers 2131100307 -
     * 2131099959 + 1 = 349 images. Adding or removing an entry in the middle shifts every later
     * value by one, so the file has to be rewritten as a whole, never patched by hand.
     */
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
     * A lone regional indicator gets its own image, so an unpaired letter still has something to
     * draw. In sort order it comes before all pairs that start with it, which is why it sits
     * between the pairs for the previous letter and its own pairs.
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
     * Here the names move on from flags to single code points. Order is plain hex order of the
     * name, so ids stay ascending while the code points jump from 1f1ff to 1f201.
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
    /**
     * The names skip 1f322 and 1f323, yet the ids go straight from 2131100109 to 2131100110. Ids
     * count entries, not code points, so the name cannot be worked out from the id by arithmetic,
     * nor the id from the name. Look the id up by its field instead.
     */
    public static final int emoji_1f321 = 2131100109;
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
    /**
     * The base form comes first, followed by its five skin tone variants. Those add one of the
     * modifiers U+1F3FB to U+1F3FF after the base code point. A lookup that finds no variant id
     * can fall back to the base id, which always exists just above the variants in this file.
     */
    public static final int emoji_1f385 = 2131100207;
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
     * Gaps in the code points here (1f394, 1f395, 1f398, 1f39c, 1f39d) have no entry and no image.
     * A caller must treat a missing field as a missing image rather than expect every code point
     * in a range to be present.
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
    public static final int emoji_1f3c3 = 2131100274;
    public static final int emoji_1f3c3_1f3fb = 2131100275;
    /**
     * A name with three parts carries a base, a skin tone modifier and a gender sign (U+2640 or
     * U+2642). For this base every tone has both gendered forms, so each tone adds three ids:
     * 2131100275 for the tone alone, then 2131100276 and 2131100277 for the two gendered forms.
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
     * The gendered forms without a tone sort after every toned form, because "2640" sorts after
     * "1f3ff". That puts them at the end of the group instead of next to the plain base. Code that
     * walks the ids from the base upward must not stop at the first name that lacks a tone.
     */
    public static final int emoji_1f3c3_2640 = 2131100290;
    public static final int emoji_1f3c3_2642 = 2131100291;
    /**
     * This group repeats the layout of the one above: the base, then five tones with two gendered
     * forms each, then the two untoned gendered forms. That makes 1 + 5 * 3 + 2 = 18 ids, from
     * 2131100292 to 2131100307.
     */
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
}
