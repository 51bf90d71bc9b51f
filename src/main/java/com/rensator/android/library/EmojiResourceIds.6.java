package com.rensator.android.library;

/**
 * Each field maps an emoji drawable name to its integer Android resource id. The name is the
 * emoji's Unicode code points in lowercase hex, joined by underscores. For example,
 * emoji_1f574_1f3fb is the sequence U+1F574 U+1F3FB. Lookups that build a name from a code point
 * sequence must use this same form, with no leading zeros and no separators other than "_".
 */
public final class EmojiResourceIds {
    /**
     * Android resource ids pack three fields as 0xPPTTEEEE: package, type and entry. Here
     * 2131101270 = 0x7F060656, so the package is 0x7F, the type is 0x06 and the entry is 0x0656.
     * Every id in this class shares the 0x7F06 prefix, so they all belong to one resource type of
     * the app package.
     */
    public static final int emoji_1f52b = 2131101270;
    public static final int emoji_1f52c = 2131101271;
    public static final int emoji_1f52d = 2131101272;
    public static final int emoji_1f52e = 2131101273;
    public static final int emoji_1f52f = 2131101274;
    /**
     * Ids run in steps of exactly one in the lexicographic order of the names, not in code point
     * order. Gaps in the hex names, such as 1f52b to 1f530 here, leave no gap in the ids. Adding
     * or removing one drawable therefore shifts the id of every later name. Persisted or
     * transmitted values must use the name, never the number.
     */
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
     * The name jumps from 1f53d to 1f549 while the id goes up by only one. Code points with no
     * drawable have no field. Code that turns a code point into a field or resource name must
     * handle a missing entry rather than assume a continuous range.
     */
    public static final int emoji_1f549 = 2131101289;
    public static final int emoji_1f54a = 2131101290;
    public static final int emoji_1f54b = 2131101291;
    public static final int emoji_1f54c = 2131101292;
    public static final int emoji_1f54d = 2131101293;
    public static final int emoji_1f54e = 2131101294;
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
    /**
     * Suffixes 1f3fb to 1f3ff are the five Unicode skin tone modifiers. Each toned variant is its
     * own drawable with its own id. The untoned base on the line above is a separate entry. A
     * caller that wants a tone falls back to the base only by its own logic, since this class
     * holds no link between them.
     */
    public static final int emoji_1f574_1f3fb = 2131101323;
    public static final int emoji_1f574_1f3fc = 2131101324;
    public static final int emoji_1f574_1f3fd = 2131101325;
    public static final int emoji_1f574_1f3fe = 2131101326;
    public static final int emoji_1f574_1f3ff = 2131101327;
    public static final int emoji_1f575 = 2131101328;
    public static final int emoji_1f575_1f3fb = 2131101329;
    /**
     * Names with three parts add 2640 or 2642, the female and male signs, after the tone. The
     * order base, tone, sign is fixed by the name. A lookup that joins the parts in another order
     * will find no field.
     */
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
    /**
     * Gendered variants without a tone sort after all toned ones, because "_2" sorts after "_1" in
     * string order. That is why they come last in each group and take the highest ids of that
     * base.
     */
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
     * Entries continue without a break from the 1f5xx range into 1f6xx. Ordering is purely by name
     * string, and the id sequence does not restart at range boundaries.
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
    /**
     * These are compile time constants, so javac copies the values into every class that reads
     * them. If the resources are regenerated and the ids shift, all dependent code must be
     * recompiled. Otherwise it keeps the old numbers and loads the wrong drawable.
     */
    public static final int emoji_1f695 = 2131101618;
}
