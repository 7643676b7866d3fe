/*
 * Robolectric tests of what ads and consent do on screen: the consent form returning until
 * accepted, interstitials on every second colouring screen, banners following their screen's
 * lifecycle, the app-open ad's show-and-report cycle, and BackgroundTask's thread handling. Ads
 * appear as shown dialogs or AdViews, so tests count dialogs against a baseline taken after the
 * menu opens and read a banner's text to see its state.
 */
package com.belveren.kidspainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.startup.InitializationProvider;
import app.gdpr.BackgroundTask;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    @Before
    public void sounds() {
        // Gives every media source a 200 ms length and no preparation delay, so players the app
        // creates under Robolectric have media info to use.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Runs the main-looper tasks due now, letting callbacks the app posted after a click or
     * dismiss happen before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first AdView under a view; null when there is none.
     */
    private static AdView findAd(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findAd(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void consentFormComesBackUntilAnswered() {
        Robolectric.setupActivity(ActivityMainMenu.class);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.cancel();
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object shows the form was built again, not merely left showing.
        assertNotEquals(form, again);
        assertTrue(again.isShowing());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.setupActivity(ActivityMainMenu.class);
        // The latest dialog stays the same after accepting and on a fresh launch, so no further
        // form appears.
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void interstitialShowsOnEverySecondColouringScreenAndBannersFollowTheScreen() {
        Robolectric.setupActivity(ActivityMainMenu.class);
        idle();
        // Baseline taken after the menu settles, so dialogs the menu shows are not counted.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.setupActivity(ActivityNewBook.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Kept as a controller so the test can later drive this screen's pause, resume and
        // destroy.
        ActivityController<ActivityNewBook> second = Robolectric.buildActivity(ActivityNewBook.class).setup();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ad.dismiss();
        idle();
        Robolectric.setupActivity(ActivityNewBook.class);
        // Screens three and four: only the fourth adds a dialog, and a new one.
        Robolectric.setupActivity(ActivityNewBook.class);
        assertNotEquals(ad, ShadowDialog.getLatestDialog());
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());

        AdView banner = findAd(second.get().findViewById(R.id.ads_pane));
        assertEquals("Ad", banner.getText().toString());
        second.get().findViewById(R.id.exit_button).performClick();
        // The exit dialog carries its own banner, found through the dialog's decor view.
        AdView dialogBanner = findAd(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // Pausing the screen pauses both its own banner and the exit dialog's; destroying it
        // empties both.
        second.pause();
        assertEquals("Ad (paused)", banner.getText().toString());
        assertEquals("Ad (paused)", dialogBanner.getText().toString());
        second.resume();
        assertEquals("Ad", banner.getText().toString());
        second.pause().stop().destroy();
        assertEquals("", banner.getText().toString());
        assertEquals("", dialogBanner.getText().toString());
    }

    @Test
    public void appOpenAdLoadedOnStartShowsAndReportsWhenOver() {
        // Android creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.belveren.kidspainting.androidx-startup");
        ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
        idle();
        MainTTSApplication app = (MainTTSApplication) menu.getApplication();
        // A one-element array so the lambdas can change the count.
        int[] over = {0};
        int shown = ShadowDialog.getShownDialogs().size();
        app.showAppOpenAd(menu, () -> over[0]++);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(0, over[0]);
        // The loop below runs single tasks and stops as soon as the listener fires, before the
        // reload started after it finishes, so the next call finds no ad ready.
        ShadowDialog.getLatestDialog().dismiss();
        while (over[0] == 0) shadowOf(Looper.getMainLooper()).runOneTask();
        app.showAppOpenAd(menu, () -> over[0]++);
        // With no ad ready the listener ran at once, without a new dialog.
        assertEquals(2, over[0]);
        idle();
        app.showAppOpenAd(menu, () -> over[0]++);
        // After idle the reload has finished, so this call shows a second ad.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backgroundTaskWorksOffTheMainThreadReportsOnItAndRunsOnce() throws InterruptedException {
        Thread main = Thread.currentThread();
        List<Object> seen = new ArrayList<>();
        BackgroundTask task = new BackgroundTask() {
            @Override
            public Object doInBackground(Object... params) {
                // The result carries the worker thread's description so the test can tell which
                // thread ran it.
                return Thread.currentThread() + " " + params[0];
            }

            @Override
            public void onPostExecute(Object result) {
                seen.add(result);
                seen.add(Thread.currentThread());
            }
        };
        task.start("x");
        try {
            task.start("y");
            fail();
        } catch (IllegalStateException expected) {
        }
        // Polls up to 500 times 10 ms, idling the main looper so the posted onPostExecute can run;
        // if nothing arrives, seen.get(0) fails the test.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(seen.get(0).toString().startsWith(main + " "));
        assertTrue(seen.get(0).toString().endsWith(" x"));
        assertEquals(main, seen.get(1));
    }
}
