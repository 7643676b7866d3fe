package app.gdpr;

public abstract class ViewIds {
    /**
     * Generated view ids, listed out of numeric order; each name repeats its value in hex, so a
     * value and its name must change together. Lookups through these fields depend only on the int
     * value, so reordering the declarations changes nothing.
     */
    public static int view_7f090091 = 2131296401;
    public static int view_7f090092 = 2131296402;
    public static int view_7f090093 = 2131296403;
    public static int view_7f090094 = 2131296404;
    public static int view_7f090095 = 2131296405;
    public static int view_7f090096 = 2131296406;
    public static int view_7f090097 = 2131296407;
    public static int view_7f090098 = 2131296408;
    public static int view_7f090099 = 2131296409;
    public static int view_7f09009a = 2131296410;
    public static int view_7f09009b = 2131296411;
    public static int view_7f09009c = 2131296412;
    public static int view_7f090004 = 2131296260;
    public static int view_7f0900ab = 2131296427;
    public static int view_7f090005 = 2131296261;
    public static int view_7f0900ac = 2131296428;
    public static int view_7f090006 = 2131296262;
    public static int view_7f0900ad = 2131296429;
    public static int view_7f09004f = 2131296335;
    public static int view_7f0900ae = 2131296430;
    public static int view_7f090050 = 2131296336;
    public static int view_7f0900af = 2131296431;
    public static int view_7f090051 = 2131296337;
    public static int view_7f0900b0 = 2131296432;
    public static int view_7f090052 = 2131296338;
    public static int view_7f0900b1 = 2131296433;
    public static int view_7f090072 = 2131296370;
    public static int view_7f0900b2 = 2131296434;
    public static int view_7f09007c = 2131296380;
    public static int view_7f0900b3 = 2131296435;
    public static int view_7f090080 = 2131296384;
    public static int view_7f0900b4 = 2131296436;
    public static int view_7f090081 = 2131296385;
    public static int view_7f0900b6 = 2131296438;
    public static int view_7f090082 = 2131296386;
    public static int view_7f0900b7 = 2131296439;
    public static int view_7f090083 = 2131296387;
    public static int view_7f0900b9 = 2131296441;
    public static int view_7f090084 = 2131296388;
    public static int view_7f0900ba = 2131296442;
    public static int view_7f090085 = 2131296389;
    public static int view_7f0900bb = 2131296443;
    public static int view_7f090086 = 2131296390;
    public static int view_7f0900bc = 2131296444;
    public static int view_7f090087 = 2131296391;
    public static int view_7f0900be = 2131296446;
    public static int view_7f090088 = 2131296392;
    public static int view_7f0900bf = 2131296447;
    public static int view_7f090089 = 2131296393;
    public static int view_7f0900c0 = 2131296448;
    public static int view_7f09008a = 2131296394;
    public static int view_7f0900c1 = 2131296449;
    public static int view_7f09008b = 2131296395;
    public static int view_7f0900c2 = 2131296450;
    public static int view_7f09008c = 2131296396;
    public static int view_7f0900ca = 2131296458;
    public static int view_7f09008d = 2131296397;
    public static int view_7f0900cb = 2131296459;
    public static int view_7f09008e = 2131296398;
    public static int view_7f09011f = 2131296543;
    public static int view_7f09008f = 2131296399;
    public static int view_7f09012f = 2131296559;
    public static int view_7f090090 = 2131296400;
    public static int view_7f09009d = 2131296413;
    public static int view_7f09009e = 2131296414;
    public static int view_7f09009f = 2131296415;
    public static int view_7f0900a0 = 2131296416;
    public static int view_7f0900a1 = 2131296417;
    public static int view_7f0900a2 = 2131296418;
    public static int view_7f0900a3 = 2131296419;
    public static int view_7f0900a4 = 2131296420;
    public static int view_7f0900a5 = 2131296421;
    public static int view_7f0900a6 = 2131296422;
    public static int view_7f0900a7 = 2131296423;
    public static int view_7f0900a8 = 2131296424;
    public static int view_7f0900a9 = 2131296425;
    public static int view_7f0900aa = 2131296426;
}
