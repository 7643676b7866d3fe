/*
 * Holds color identifiers as public static ints. The fields are not final, so any code can
 * reassign them at runtime, and readers then see whatever value was last written.
 */
package app.gdpr;

public abstract class ColorIds {
    public static int color_7f0f001b = 2131689499;
    public static int color_7f0f001c = 2131689500;
    public static int color_7f0f001d = 2131689501;
    public static int color_7f0f001e = 2131689502;
    public static int color_7f0f001f = 2131689503;
    public static int color_7f0f0023 = 2131689507;
    public static int color_7f0f0049 = 2131689545;
    public static int color_7f0f004a = 2131689546;
    public static int color_7f0f004b = 2131689547;
    public static int color_7f0f004e = 2131689550;
    public static int color_7f0f004f = 2131689551;
    public static int color_7f0f0050 = 2131689552;
    public static int color_7f0f0070 = 2131689584;
    public static int color_7f0f0071 = 2131689585;
}
