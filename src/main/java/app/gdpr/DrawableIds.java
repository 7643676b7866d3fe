/*
 * Collects drawable identifiers. Eight are literal numbers, and five are taken from the app's
 * generated R class: sound on, sound off, selected star, unselected star and a no-internet icon.
 * All fields are public static and not final, so they can be reassigned.
 */
package app.gdpr;

public abstract class DrawableIds {
    public static int drawable_7f080061 = 2131230817;
    public static int drawable_7f080062 = 2131230818;
    public static int drawable_7f080064 = 2131230820;
    public static int drawable_7f080065 = 2131230821;
    public static int drawable_7f08007d = 2131230845;
    public static int drawable_7f080231 = 2131231281;
    public static int drawable_7f080243 = 2131231299;
    public static int drawable_7f080244 = 2131231300;
    public static int soundOn = com.belveren.kidspainting.R.drawable.sound_on;
    public static int soundOff = com.belveren.kidspainting.R.drawable.sound_off;
    public static int starSelected = com.belveren.kidspainting.R.drawable.star_selected;
    public static int starUnselected = com.belveren.kidspainting.R.drawable.star_unselected;
    public static int noInternetIcon = com.belveren.kidspainting.R.drawable.no_internet;
}
