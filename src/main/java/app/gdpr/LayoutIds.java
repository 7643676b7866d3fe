/*
 * Layout identifiers. One is a literal number and the rest are read from the app's generated R
 * class: a main menu with German, French, Spanish and Russian variants, a more-applications list
 * and its item, and a rating dialog. All are public static and reassignable.
 */
package app.gdpr;

public abstract class LayoutIds {

    public static int layout_7f030000 = 2130903040;
    public static int mainMenu = com.belveren.kidspainting.R.layout.main_menu;
    public static int mainMenuGerman = com.belveren.kidspainting.R.layout.main_menu_german;
    public static int mainMenuFrench = com.belveren.kidspainting.R.layout.main_menu_french;
    public static int mainMenuSpanish = com.belveren.kidspainting.R.layout.main_menu_spanish;
    public static int mainMenuRussian = com.belveren.kidspainting.R.layout.main_menu_russian;
    public static int moreApplications = com.belveren.kidspainting.R.layout.more_applications;
    public static int moreApplicationItem = com.belveren.kidspainting.R.layout.more_application_item;
    public static int rateDialog = com.belveren.kidspainting.R.layout.rate_dialog;
}
