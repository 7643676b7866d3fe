/*
 * Holds the rate dialog style resource id in a public static field.
 */
package app.gdpr;

public abstract class StyleIds {
    public static int rateDialog = com.belveren.kidspainting.R.style.RateDialogStyle;
}
