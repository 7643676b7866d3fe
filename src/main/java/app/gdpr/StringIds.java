/*
 * String identifiers. Fourteen are literal numbers and six come from the app's generated R class:
 * a share message, subject and chooser title, and banner, alternate banner and interstitial ad
 * unit ids. Every field is public static and not final, so a write anywhere changes what all later
 * readers get.
 */
package app.gdpr;

public abstract class StringIds {
    public static int string_7f0c001c = 2131492892;
    public static int string_7f0c001d = 2131492893;
    public static int string_7f0c001e = 2131492894;
    public static int string_7f0c001f = 2131492895;
    public static int string_7f0c0020 = 2131492896;
    public static int string_7f0c0021 = 2131492897;
    public static int string_7f0c0022 = 2131492898;
    public static int string_7f0c0027 = 2131492903;
    public static int string_7f0c0028 = 2131492904;
    public static int string_7f0c0029 = 2131492905;
    public static int string_7f0c002e = 2131492910;
    public static int string_7f0c002f = 2131492911;
    public static int string_7f0c0030 = 2131492912;
    public static int string_7f0c0048 = 2131492936;
    public static int shareMessage = com.belveren.kidspainting.R.string.share_message;
    public static int shareSubject = com.belveren.kidspainting.R.string.share_subject;
    public static int shareChooserTitle = com.belveren.kidspainting.R.string.share_chooser_title;
    public static int bannerAdUnitId = com.belveren.kidspainting.R.string.banner_ad_unit_id;
    public static int bannerAdUnitIdAlt = com.belveren.kidspainting.R.string.banner_ad_unit_id_alt;
    public static int interstitialAdUnitId = com.belveren.kidspainting.R.string.interstitial_ad_unit_id;
}
