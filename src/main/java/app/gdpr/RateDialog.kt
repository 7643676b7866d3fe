/*
 * Shows a five-star rating dialog that back presses and outside taps cannot dismiss; only its two
 * buttons close it. The chosen rating lives in a Ref.IntRef created in show and shared by every
 * click lambda: the star handlers write it and onSubmitClick reads it. Submit stores OPENCOUNT as
 * 99999 in the application's shared preferences, and Later stores it as 0. A rating of three or
 * more also opens this app's Play Store page.
 */
package app.gdpr

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.belveren.kidspainting.MainTTSApplication
import kotlin.jvm.internal.Ref

/**
 * Each call to show builds a new dialog with its own rating, so one instance can be reused.
 */
class RateDialog {


    /**
     * The star handlers differ only in how many stars they select. Tapping star n fills stars 1 to
     * n and sets the rating to n, so a later tap on a lower star clears the stars above it.
     */
    private fun showOneStar(
        star1: ImageView,
        star2: ImageView,
        star3: ImageView,
        star4: ImageView,
        star5: ImageView,
        rating: Ref.IntRef,
        clickedView: View
    ) {
        star1.setImageResource(DrawableIds.starSelected)
        star2.setImageResource(DrawableIds.starUnselected)
        star3.setImageResource(DrawableIds.starUnselected)
        star4.setImageResource(DrawableIds.starUnselected)
        star5.setImageResource(DrawableIds.starUnselected)
        rating.element = 1
    }

    private fun showTwoStars(
        star1: ImageView,
        star2: ImageView,
        star3: ImageView,
        star4: ImageView,
        star5: ImageView,
        rating: Ref.IntRef,
        clickedView: View
    ) {
        star1.setImageResource(DrawableIds.starSelected)
        star2.setImageResource(DrawableIds.starSelected)
        star3.setImageResource(DrawableIds.starUnselected)
        star4.setImageResource(DrawableIds.starUnselected)
        star5.setImageResource(DrawableIds.starUnselected)
        rating.element = 2
    }

    private fun showThreeStars(
        star1: ImageView,
        star2: ImageView,
        star3: ImageView,
        star4: ImageView,
        star5: ImageView,
        rating: Ref.IntRef,
        clickedView: View
    ) {
        star1.setImageResource(DrawableIds.starSelected)
        star2.setImageResource(DrawableIds.starSelected)
        star3.setImageResource(DrawableIds.starSelected)
        star4.setImageResource(DrawableIds.starUnselected)
        star5.setImageResource(DrawableIds.starUnselected)
        rating.element = 3
    }

    private fun showFourStars(
        star1: ImageView,
        star2: ImageView,
        star3: ImageView,
        star4: ImageView,
        star5: ImageView,
        rating: Ref.IntRef,
        clickedView: View
    ) {
        star1.setImageResource(DrawableIds.starSelected)
        star2.setImageResource(DrawableIds.starSelected)
        star3.setImageResource(DrawableIds.starSelected)
        star4.setImageResource(DrawableIds.starSelected)
        star5.setImageResource(DrawableIds.starUnselected)
        rating.element = 4
    }

    private fun showFiveStars(
        star1: ImageView,
        star2: ImageView,
        star3: ImageView,
        star4: ImageView,
        star5: ImageView,
        rating: Ref.IntRef,
        clickedView: View
    ) {
        star1.setImageResource(DrawableIds.starSelected)
        star2.setImageResource(DrawableIds.starSelected)
        star3.setImageResource(DrawableIds.starSelected)
        star4.setImageResource(DrawableIds.starSelected)
        star5.setImageResource(DrawableIds.starSelected)
        rating.element = 5
    }

    private fun onSubmitClick(
        rating: Ref.IntRef,
        dialog: Dialog,
        context: Context,
        clickedView: View
    ) {
        // The rating starts at 0, the IntRef default, so submitting before any star tap only shows
        // a toast and leaves the dialog open.
        if (rating.element > 0) {

            // The dialog is dismissed first, then OPENCOUNT is recorded as 99999 through apply,
            // which writes asynchronously.
            dialog.dismiss()

            (context.applicationContext as MainTTSApplication).sharedPreferencesEditor.putInt("OPENCOUNT", 99999).apply()
            // with a rating of 3 stars or more, open the Play Store page of this app

            if (rating.element >= 3) {
                // Only ratings of 3, 4 or 5 reach this point; for example, a 2-star rating
                // dismisses the dialog and stores the count without opening the store.
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                context.startActivity(i)
            }

        } else {
            Toast.makeText(context, "Please select stars to rate!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onLaterClick(
        dialog: Dialog,
        context: Context,
        clickedView: View
    ) {
        // Dismisses the dialog, then resets OPENCOUNT to 0.
        dialog.dismiss()

        (context.applicationContext as MainTTSApplication).sharedPreferencesEditor.putInt("OPENCOUNT", 0).apply()
    }

    fun show(ctx: Context){
        // One mutable box per dialog lets all the listener lambdas share and update the same
        // rating.
        val rating: Ref.IntRef = Ref.IntRef()

        val dialog = Dialog(
            ctx,
            StyleIds.rateDialog
        )

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // Together with the line above, this means the dialog closes only through Submit with a
        // rating or through Later.
        dialog.setCancelable(false)
        dialog.setContentView(LayoutIds.rateDialog)


        val window: Window? = dialog.window
        if (window != null) {
            // Both width and height are 90% of the screen width, so the window is square; for
            // example, a 1080 px wide screen gives 972 by 972.
            window.setLayout(
                (ctx.resources.displayMetrics.widthPixels * 0.9).toInt(),(ctx.resources.displayMetrics.widthPixels * 0.9).toInt())
        }

        val star1: ImageView = dialog.findViewById(ViewIds.star1)
        val star2: ImageView = dialog.findViewById(ViewIds.star2)
        val star3: ImageView = dialog.findViewById(ViewIds.star3)
        val star4: ImageView = dialog.findViewById(ViewIds.star4)
        val star5: ImageView = dialog.findViewById(ViewIds.star5)

        // Each listener passes all five stars so that a single handler can redraw the whole row.
        star1.setOnClickListener { itStar1 -> showOneStar(star1, star2, star3, star4, star5, rating, itStar1)}
        star2.setOnClickListener { itStar2 -> showTwoStars(star1, star2, star3, star4, star5, rating, itStar2) }
        star3.setOnClickListener { itStar3 -> showThreeStars(star1, star2, star3, star4, star5, rating, itStar3) }
        star4.setOnClickListener { itStar4 -> showFourStars(star1, star2, star3, star4, star5, rating, itStar4) }
        star5.setOnClickListener { itStar5 -> showFiveStars(star1, star2, star3, star4, star5, rating, itStar5) }

        val btnSubmit: Button = dialog.findViewById(ViewIds.submitButton)
        btnSubmit.setOnClickListener { itSubmit -> onSubmitClick(rating, dialog, ctx, itSubmit) }

        val laterBtn: Button = dialog.findViewById(ViewIds.laterButton)
        laterBtn.setOnClickListener { itLater -> onLaterClick(dialog, ctx, itLater) }

        dialog.show()
    }
}
