/*
 * Robolectric tests of the colouring screen, reached from the menu through the gallery as a user
 * reaches it. Taps are placed on chosen bitmap pixels through the picture's current image matrix,
 * and results are read straight from the displayed bitmap. Each MediaPlayer the app creates bumps
 * a counter, read as the sign of a fill sound.
 */
package com.belveren.kidspainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Native graphics mode keeps real pixel data in bitmaps, so fills can be read back with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColouringTest {
    private ActivityNewBook book;
    private TouchImageView picture;
    /**
     * Counts MediaPlayers created since setup; the tests read a rise as a fill sound.
     */
    private int players;

    /** Opens the first picture as a user does: menu, gallery, first cell. */
    @Before
    public void openSun() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players++);
        ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
        menu.findViewById(R.id.ivGallery).performClick();
        CustomGridViewActivityImages grid = Robolectric.<CustomGridViewActivityImages>buildActivity(
                CustomGridViewActivityImages.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        GridView cells = grid.findViewById(R.id.gridView);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        book = Robolectric.buildActivity(ActivityNewBook.class, open).setup().get();
        // Runs main-looper tasks due within 600 ms of simulated time before the tests touch the
        // picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        picture = book.findViewById(R.id.image_view);
    }

    private Bitmap bitmap() {
        // The live bitmap, changed in place by fills and undo, so each read shows the latest fill
        // or undo.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap();
    }

    /**
     * Maps a bitmap pixel to view coordinates with the current image matrix, so a tap hits the
     * same pixel at any zoom or pan.
     */
    private float[] viewPoint(int x, int y) {
        float[] point = {x, y};
        picture.getImageMatrix().mapPoints(point);
        return point;
    }

    private void touch(int action, float[] at) {
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
    }

    private void tap(int x, int y) {
        // Down and up at the same point with no move, so the release is not a drag and asks for a
        // fill.
        touch(MotionEvent.ACTION_DOWN, viewPoint(x, y));
        touch(MotionEvent.ACTION_UP, viewPoint(x, y));
    }

    private int pickColor(int index) {
        // Palette buttons are found by the name color<index>; each button's tag holds its colour
        // as a string.
        book.findViewById(book.getResources().getIdentifier("color" + index, "id", book.getPackageName())).performClick();
        return Color.parseColor((String) book.findViewById(
                book.getResources().getIdentifier("color" + index, "id", book.getPackageName())).getTag());
    }

    @Test
    public void tapFillsTheTouchedRegionAndUndoRestoresIt() {
        int middle = bitmap().getWidth() / 2;
        int color = pickColor(5);
        assertEquals(color, ((ColorDrawable) book.findViewById(R.id.fill_colors_pane).getBackground()).getColor());
        int before = players;
        tap(middle, middle);
        // Example: a 600-pixel-wide picture gives middle 300 and a second check at 400, both
        // expected in the filled region, while the corner pixel (3, 3) stays white.
        assertEquals(color, bitmap().getPixel(middle, middle));
        assertEquals(color, bitmap().getPixel(middle + middle / 3, middle));
        assertEquals(Color.WHITE, bitmap().getPixel(3, 3));
        assertEquals(before + 1, players);

        book.findViewById(R.id.undo_button).performClick();
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));
    }

    @Test
    public void soundButtonMutesTheFillSound() {
        MainTTSApplication app = (MainTTSApplication) book.getApplication();
        // With sound off a fill creates no player.
        app.setSoundEnabled(false);
        pickColor(9);
        int before = players;
        tap(bitmap().getWidth() / 2, bitmap().getWidth() / 2);
        assertEquals(before, players);
    }

    @Test
    public void fillEdges() {
        int middle = bitmap().getWidth() / 2;
        book.findViewById(R.id.undo_button).performClick();
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));

        int color = pickColor(20);
        tap(middle, middle);
        // The second tap lands on the fill colour, so floodFill returns false and adds no record;
        // one undo then restores white.
        tap(middle, middle);
        book.findViewById(R.id.undo_button).performClick();
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));

        // A disabled picture returns false from onTouchEvent and does not fill.
        picture.setEnabled(false);
        tap(middle, middle);
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));
        picture.setEnabled(true);

        book.findViewById(R.id.zoom_button).performClick();
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        float[] start = viewPoint(middle, middle);
        touch(MotionEvent.ACTION_DOWN, start);
        // A 60 by 40 move, about 72 pixels, is relied on to exceed the touch slop, so it is a
        // drag: the zoomed picture pans and the release does not fill.
        touch(MotionEvent.ACTION_MOVE, new float[] {start[0] + 60, start[1] + 40});
        touch(MotionEvent.ACTION_UP, new float[] {start[0] + 60, start[1] + 40});
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));
        // Within half a pixel the middle pixel moved the full 60, so the pan was not clamped in x.
        assertEquals(start[0] + 60, viewPoint(middle, middle)[0], 0.5f);
        // viewPoint uses the panned matrix, so this tap still lands on the corner pixel.
        tap(3, 3);
        assertEquals(color, bitmap().getPixel(3, 3));
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));
    }

    @Test
    public void zoomResetAndExit() {
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        // updateMatrix scales both axes by the same factor, so MSCALE_X is the whole scale.
        float fit = values[Matrix.MSCALE_X];
        book.findViewById(R.id.zoom_button).performClick();
        picture.getImageMatrix().getValues(values);
        // One press of the zoom button is expected to give three times the fit scale; the second
        // press turns the icon back to zoom-in.
        assertEquals(fit * 3, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(R.drawable.baseline_zoom_out_24, MenuTest.drawableOf(book.findViewById(R.id.zoom_button)));
        book.findViewById(R.id.zoom_button).performClick();
        assertEquals(R.drawable.baseline_zoom_in_24, MenuTest.drawableOf(book.findViewById(R.id.zoom_button)));

        int middle = bitmap().getWidth() / 2;
        int color = pickColor(30);
        tap(middle, middle);
        book.findViewById(R.id.reset_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(book.getString(R.string.want_to_reset_image), ((TextView) ask.findViewById(R.id.tv0)).getText().toString());
        // bt2 of the reset question keeps the picture; bt1 below clears it.
        ask.findViewById(R.id.bt2).performClick();
        assertEquals(color, bitmap().getPixel(middle, middle));
        book.findViewById(R.id.reset_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt1).performClick();
        assertEquals(Color.WHITE, bitmap().getPixel(middle, middle));

        book.findViewById(R.id.exit_button).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(book.getString(R.string.exit_question), shadowOf(exit).getMessage().toString());
        // Answering no keeps the screen open; the back press then builds a new exit dialog whose
        // yes finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(book.isFinishing());
        book.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(exit, back);
        back.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(book.isFinishing());
    }
}
