/*
 * Robolectric tests of the main menu: its six buttons, the gallery image per language, the gallery
 * grid it opens, the sound toggle and its saved setting, and the share, more-apps and rate
 * intents. Images are identified by the drawable resource they were created from, through
 * drawableOf, which the other test classes also use.
 */
package com.belveren.kidspainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The menu buttons the first test expects to be visible.
     */
    static final int[] BUTTONS = {R.id.ivGallery, R.id.ivMoreApps, R.id.ivShareMe, R.id.ivSound, R.id.ivRateUs, R.id.ivExit};

    /**
     * Returns the resource id an ImageView's drawable was created from, via its Robolectric
     * shadow; the view must be an ImageView or the cast fails.
     */
    static int drawableOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The app starts from its manifest and its menu shows six buttons; prints what it shows. */
    @Test
    public void startShowsMenuWithSixButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainTTSApplication);
        // Resolved from the manifest's launcher entry, so the menu starts as the system would
        // start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belveren.kidspainting");
        ActivityMainMenu menu = Robolectric.<ActivityMainMenu>buildActivity(ActivityMainMenu.class, launch).setup().get();
        for (int id : BUTTONS) {
            View button = menu.findViewById(id);
            assertTrue(button.isShown());
            System.out.println("menu: " + menu.getResources().getResourceEntryName(id) + " shows @drawable/"
                    + menu.getResources().getResourceEntryName(drawableOf(button)));
        }
    }

    @Test
    public void eachLanguagePicksItsLayout() {
        MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();
        // Each pair is a language code and the gallery image expected; "FR" expects the French
        // image despite its case, and "it" expects the default one.
        String[][] cases = {{"de", "menu_german_gallery"}, {"FR", "menu_french_gallery"}, {"es", "menu_spanish_gallery"},
                {"ru", "menu_russian_gallery"}, {"it", "menu_gallery"}};
        for (String[] c : cases) {
            app.setDefaultLanguage(c[0]);
            ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
            assertEquals(c[1], menu.getResources().getResourceEntryName(drawableOf(menu.findViewById(R.id.ivGallery))));
        }
    }

    @Test
    public void galleryGridOpensPictureOnceUntilResumed() {
        ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
        menu.findViewById(R.id.ivGallery).performClick();
        Intent toGrid = shadowOf(menu).getNextStartedActivity();
        ActivityController<CustomGridViewActivityImages> controller =
                Robolectric.buildActivity(CustomGridViewActivityImages.class, toGrid).setup();
        CustomGridViewActivityImages grid = controller.get();
        GridView gridView = grid.findViewById(R.id.gridView);
        assertEquals(3, gridView.getAdapter().getCount());
        // Builds a fresh cell for position 1, whose title reads Picture 2.
        View cell = gridView.getAdapter().getView(1, null, gridView);
        assertEquals("Picture 2", ((TextView) cell.findViewById(R.id.gridItemTitle)).getText().toString());
        assertEquals(R.drawable.thumb_house, drawableOf(cell.findViewById(R.id.gridItemImage)));

        // The started intent names ActivityNewBook and carries the clicked position as
        // ImageSelected.
        gridView.performItemClick(cell, 1, 1);
        Intent toBook = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityNewBook.class.getName(), toBook.getComponent().getClassName());
        assertEquals(1, toBook.getIntExtra("ImageSelected", -1));
        // A second click before the grid resumes starts nothing; after pause and resume a click
        // goes through again.
        gridView.performItemClick(cell, 2, 2);
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        controller.pause().resume();
        gridView.performItemClick(cell, 2, 2);
        // The extra follows the position argument, 2, not the cell view, which is for position 1.
        assertEquals(2, shadowOf(grid).getNextStartedActivity().getIntExtra("ImageSelected", -1));
    }

    @Test
    public void soundButtonFlipsSettingAndIconAcrossRestart() {
        MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();
        ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
        assertEquals(R.drawable.sound_on, drawableOf(menu.findViewById(R.id.ivSound)));
        // One click flips the icon, the SOUND preference and the application flag together.
        menu.findViewById(R.id.ivSound).performClick();
        assertEquals(R.drawable.sound_off, drawableOf(menu.findViewById(R.id.ivSound)));
        assertFalse(app.getSharedPreferences("APP_SETTINGS", 0).getBoolean("SOUND", true));
        assertFalse(app.getSoundEnabled());
        // A new menu reads the stored setting and shows the off icon.
        ActivityMainMenu again = Robolectric.setupActivity(ActivityMainMenu.class);
        assertEquals(R.drawable.sound_off, drawableOf(again.findViewById(R.id.ivSound)));
        again.findViewById(R.id.ivSound).performClick();
        assertTrue(app.getSoundEnabled());
    }

    @Test
    public void shareMoreAppsAndRateUsSendTheirIntents() {
        ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
        // Share starts a chooser wrapping an intent with the share subject and a text ending in
        // the app's store id.
        menu.findViewById(R.id.ivShareMe).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.belveren.kidspainting"));

        menu.findViewById(R.id.ivMoreApps).performClick();
        Intent dev = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dev.getAction());
        // More apps opens a view intent on a developer store page.
        assertTrue(dev.getDataString().contains("/store/apps/dev?id="));

        menu.findViewById(R.id.ivRateUs).performClick();
        // Rate us opens the app's store details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.belveren.kidspainting",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
