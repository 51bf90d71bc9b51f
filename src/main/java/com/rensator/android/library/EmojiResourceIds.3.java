package com.rensator.android.library;

/**
 * Holds int resource identifiers for emoji images, one public static final field per image, and
 * nothing else. Because every field is a compile-time constant, the Java compiler copies each
 * value into any class that reads it. A class compiled against one set of values keeps those
 * values until it is recompiled, so changing a number here does not reach it on its own. The class
 * is final, so no subclass can add or shadow fields.
 */
public final class EmojiResourceIds {
    /**
     * Each field name is "emoji_" followed by one or more lowercase hexadecimal segments joined by
     * underscores. The values rise by exactly one per field, in the order the fields are written.
     * For example, this field is 2131100308, the next is 2131100309, and emoji_1f3c5 is
     * 2131100310. Any code that finds an id by offset from a neighbour, or loops over a range of
     * ids, depends on both this order and the gap of one. Inserting, removing or reordering a
     * field without renumbering every later field breaks that.
     */
    public static final int emoji_1f3c4_2640 = 2131100308;
    public static final int emoji_1f3c4_2642 = 2131100309;
    /**
     * A shorter name comes straight before the names that extend it with more segments. Here
     * emoji_1f3c5 follows the two emoji_1f3c4_ names, and emoji_1f3c7 comes before its five
     * emoji_1f3c7_ forms. The numbering keeps that order too: emoji_1f3c7 is 2131100312 and its
     * forms run from 2131100313 to 2131100317.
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
    /**
     * Names can have three segments. Within one two-segment prefix, each longer name sits directly
     * after its two-segment parent. For example, emoji_1f3ca_1f3fb is 2131100321, and its two
     * extensions take 2131100322 and 2131100323 before emoji_1f3ca_1f3fc at 2131100324.
     */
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
    /**
     * Here the shorter emoji_1f3ca_2640 and emoji_1f3ca_2642 come after all the longer
     * emoji_1f3ca_1f3f? names. That is because ordering is by the characters of each segment, and
     * "1f3ff" sorts before "2640". So ordering is by name text, not by how many segments a name
     * has. A new field has to be placed by the same text comparison to keep the numbering
     * consistent.
     */
    public static final int emoji_1f3ca_2640 = 2131100336;
    public static final int emoji_1f3ca_2642 = 2131100337;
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
     * The number sequence does not skip when a segment value is absent from the names. emoji_1f3f0
     * is 2131100409 and the next field, emoji_1f3f3, is 2131100410, even though no emoji_1f3f1 or
     * emoji_1f3f2 field exists. So a numeric value cannot be worked out from the hexadecimal in a
     * name; it has to be read from the field itself.
     */
    public static final int emoji_1f3f3 = 2131100410;
    public static final int emoji_1f3f3_1f308 = 2131100411;
    public static final int emoji_1f3f4 = 2131100412;
    public static final int emoji_1f3f4_2620 = 2131100413;
    /**
     * A name can have many segments. This one has seven, and it still takes only one step in the
     * sequence: 2131100414, after 2131100413 for emoji_1f3f4_2620. Code that builds a field or
     * resource name from a sequence of values has to produce every segment in lowercase and in
     * this order, or the lookup finds nothing.
     */
    public static final int emoji_1f3f4_e0067_e0062_e0065_e006e_e0067_e007f = 2131100414;
    public static final int emoji_1f3f4_e0067_e0062_e0073_e0063_e0074_e007f = 2131100415;
    public static final int emoji_1f3f4_e0067_e0062_e0077_e006c_e0073_e007f = 2131100416;
    public static final int emoji_1f3f5 = 2131100417;
    public static final int emoji_1f3f7 = 2131100418;
    public static final int emoji_1f3f8 = 2131100419;
    public static final int emoji_1f3f9 = 2131100420;
    public static final int emoji_1f3fa = 2131100421;
    /**
     * The five single-segment fields emoji_1f3fb to emoji_1f3ff, numbered 2131100422 to
     * 2131100426, use the same five segment values that appear as the second segment of many
     * two-part names above and below.
     */
    public static final int emoji_1f3fb = 2131100422;
    public static final int emoji_1f3fc = 2131100423;
    public static final int emoji_1f3fd = 2131100424;
    public static final int emoji_1f3fe = 2131100425;
    public static final int emoji_1f3ff = 2131100426;
    /**
     * From here the pattern continues to the end of the class with no exceptions. Each base name
     * is followed either by nothing or by its five variants ending in 1f3fb to 1f3ff. For example,
     * emoji_1f442 is 2131100494 and its variants take 2131100495 to 2131100499.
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
     * Under this prefix, the two-segment names whose second segment sorts below 1f3fb come first,
     * 2131100608 to 2131100614. After them comes emoji_1f468_1f3fb at 2131100615, and then its own
     * three-segment extensions from 2131100616 upward. The same grouping repeats for
     * emoji_1f468_1f3fc, which starts at 2131100636.
     */
    public static final int emoji_1f468 = 2131100607;
    public static final int emoji_1f468_1f33e = 2131100608;
    public static final int emoji_1f468_1f373 = 2131100609;
    public static final int emoji_1f468_1f393 = 2131100610;
    public static final int emoji_1f468_1f3a4 = 2131100611;
    public static final int emoji_1f468_1f3a8 = 2131100612;
    public static final int emoji_1f468_1f3eb = 2131100613;
    public static final int emoji_1f468_1f3ed = 2131100614;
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
    public static final int emoji_1f468_1f3fb_2695 = 2131100633;
    public static final int emoji_1f468_1f3fb_2696 = 2131100634;
    public static final int emoji_1f468_1f3fb_2708 = 2131100635;
    public static final int emoji_1f468_1f3fc = 2131100636;
    public static final int emoji_1f468_1f3fc_1f33e = 2131100637;
    public static final int emoji_1f468_1f3fc_1f373 = 2131100638;
    public static final int emoji_1f468_1f3fc_1f393 = 2131100639;
    public static final int emoji_1f468_1f3fc_1f3a4 = 2131100640;
    public static final int emoji_1f468_1f3fc_1f3a8 = 2131100641;
    /**
     * This is the last field and the highest value, 2131100642. The class runs from 2131100308 to
     * 2131100642, which is 335 consecutive values with no gaps and no repeats. A field added after
     * this one would take 2131100643.
     */
    public static final int emoji_1f468_1f3fc_1f3eb = 2131100642;
}
