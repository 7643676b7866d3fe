/*
 * Robolectric tests of the launch-time rate dialog and the exit screen. The rate dialog depends on
 * a launch count kept in shared preferences and on whether the network reports a transport, so
 * tests seed the count, set connectivity and launch the menu. The exit screen is started for a
 * result, and its result code is handed back to the menu to see whether the menu finishes.
 */
package com.belveren.kidspainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitAndRateTest {
    /**
     * Replaces the active network's capabilities; online adds a Wi-Fi transport, offline leaves
     * them with none.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static SharedPreferences settings() {
        // The preferences file the tests expect the app to keep its launch count in; mode 0 is
        // MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTINGS", 0);
    }

    private static Dialog launchAndFindRateDialog(int openCount) {
        // commit writes synchronously, so the launch sees the seeded count.
        settings().edit().putInt("OPENCOUNT", openCount).commit();
        Robolectric.setupActivity(ActivityMainMenu.class);
        // The rate dialog is told apart from other shown dialogs by its star1 view; null means
        // none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.star1) != null) return dialog;
        }
        return null;
    }

    @Test
    public void rateDialogOnFourthOnlineLaunchUntilRated() {
        setOnline(true);
        // Launching with a stored 2 shows no dialog and stores 3; launching with 3 is the fourth
        // launch and shows it.
        assertNull(launchAndFindRateDialog(2));
        assertEquals(3, settings().getInt("OPENCOUNT", 0));
        Dialog rate = launchAndFindRateDialog(3);
        rate.findViewById(R.id.submitButton).performClick();
        // Submitting with no star picked only shows a toast and leaves the dialog open.
        assertEquals("Please select stars to rate!", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());

        rate.findViewById(R.id.star4).performClick();
        assertEquals(R.drawable.star_selected, MenuTest.drawableOf(rate.findViewById(R.id.star4)));
        assertEquals(R.drawable.star_unselected, MenuTest.drawableOf(rate.findViewById(R.id.star5)));
        rate.findViewById(R.id.submitButton).performClick();
        assertFalse(rate.isShowing());
        // A rating moves the stored count to 99999, and a launch at that count neither shows the
        // dialog nor changes the count.
        assertEquals(99999, settings().getInt("OPENCOUNT", 0));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.belveren.kidspainting", store.getDataString());
        assertNull(launchAndFindRateDialog(99999));
        assertEquals(99999, settings().getInt("OPENCOUNT", 0));
    }

    @Test
    public void laterCountsAgainLowRatingsSkipTheStoreAndOfflineOnlyCounts() {
        setOnline(false);
        // Offline, a launch that would otherwise qualify shows nothing but still counts, 3
        // becoming 4.
        assertNull(launchAndFindRateDialog(3));
        assertEquals(4, settings().getInt("OPENCOUNT", 0));
        setOnline(true);
        launchAndFindRateDialog(4).findViewById(R.id.laterButton).performClick();
        // Later puts the count back to 0, so the dialog waits for more launches.
        assertEquals(0, settings().getInt("OPENCOUNT", 0));

        Dialog rate = launchAndFindRateDialog(3);
        rate.findViewById(R.id.star2).performClick();
        rate.findViewById(R.id.submitButton).performClick();
        assertEquals(99999, settings().getInt("OPENCOUNT", 0));
        // A 2-star rating is recorded the same way but opens no store page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exitScreenListsOfflineAppsOpensThemAndAnswersTheMenu() throws InterruptedException {
        setOnline(false);
        ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
        menu.getOnBackPressedDispatcher().onBackPressed();
        Intent toExit = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Going back from the menu starts the exit screen for a result, flagged offline.
        assertTrue(toExit.getBooleanExtra("OFFLINE", false));
        MoreApplicationsDialogue exit = Robolectric.buildActivity(MoreApplicationsDialogue.class, toExit).setup().get();
        GridView grid = exit.findViewById(R.id.moreAppsGrid);
        // The grid fills asynchronously, so the test polls up to 500 times 10 ms for three
        // entries.
        for (int i = 0; i < 500 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("Cars", ((TextView) item.findViewById(R.id.moreAppTitle)).getText().toString());
        assertEquals(R.drawable.more_app_1, MenuTest.drawableOf(item.findViewById(R.id.moreAppImage)));

        grid.performItemClick(item, 0, 0);
        // Offline, tapping an entry shows an alert instead of opening the store.
        assertEquals("No Internet!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        setOnline(true);
        grid.performItemClick(item, 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.belveren.cars",
                shadowOf(exit).getNextStartedActivity().getDataString());

        exit.getOnBackPressedDispatcher().onBackPressed();
        // Back on the exit screen leaves it open.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.cancelButton).performClick();
        // The cancel button's result code, handed back to the menu, leaves the menu open; the exit
        // button's code below finishes it.
        assertEquals(556, shadowOf(exit).getResultCode());
        shadowOf(menu).receiveResult(toExit, 556, new Intent());
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.ivExit).performClick();
        Intent again = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Now online, so the exit screen is no longer flagged offline.
        assertFalse(again.getBooleanExtra("OFFLINE", true));
        exit.findViewById(R.id.exitButton).performClick();
        assertEquals(555, shadowOf(exit).getResultCode());
        shadowOf(menu).receiveResult(again, 555, new Intent());
        assertTrue(menu.isFinishing());
    }
}
