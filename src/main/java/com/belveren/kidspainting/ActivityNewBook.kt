/*
 * Shows one picture for the child to color. The picture's name comes from R.array.images at the
 * index given by the "ImageSelected" extra. It is scaled to a square as wide as the screen, made
 * mutable and handed to TouchImageView. Taps on the 48 palette views change the fill color, and
 * the zoom, undo, reset and exit buttons all pass through onClick. Binding the palette and loading
 * the picture wait until 500 ms after onCreate. Back presses and the exit button open the
 * ConfirmDialog, whose onPositive callback finishes the activity, while reset uses a local Dialog
 * that reloads the picture.
 */
package com.belveren.kidspainting

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.gdpr.BannerAdManager
import helpers.ConfirmDialog
import app.gdpr.DialogListener

class ActivityNewBook : AppCompatActivity(), View.OnClickListener, DialogListener {

    private var screenHeight     = 0
    private var screenWidth      = 0
    private var density          = 0f

    private lateinit var picView:           TouchImageView
    private lateinit var adsLayout:         LinearLayout
    private lateinit var fillColorsLayout:  LinearLayout

    private lateinit var resetButton:       ImageView
    private lateinit var zoomButton:        ImageView
    private lateinit var undoButton:        ImageView
    private lateinit var exitButton:        ImageView

    /**
     * Replaced on every loadImage, and always ends up as a mutable ARGB_8888 copy so the view can
     * write fill pixels into it.
     */
    lateinit var original:                  Bitmap
    /**
     * Index into imageIds, read from the intent in onCreate, defaulting to 0; it must be a valid
     * index into imageIds.
     */
    private var imageIndex  = 0
    /**
     * Changed only by toggleZoom, where it chooses between the 1x and 3x zoom levels and picks the
     * button icon.
     */
    private var zoomed      = false

    private lateinit var fillPlayer:        MediaPlayer

    private lateinit var application:       MainTTSApplication

    private var bannerAdManager: BannerAdManager? = null

    private lateinit var imageIds:          Array<String>
    private lateinit var closeDialog:       ConfirmDialog

    private lateinit var resultLauncher:    ActivityResultLauncher<Intent>

    /**
     * Filled in onCreate with the 48 palette view ids; onClick uses contains() to send those taps
     * to pickColor before checking the tool buttons.
     */
    private val fillColorIds                = ArrayList<Int>()
    /**
     * This starting color is not passed to picView here; picView only gets a fill color when
     * pickColor runs.
     */
    private var currentColor                = Color.parseColor("#F67324")
    private val savedColors                 = IntArray(48)

    /**
     * Enabled from the start and registered in onCreate with this activity as lifecycle owner, so
     * back presses open the exit dialog instead of finishing at once.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack(this@ActivityNewBook)
        }
    }

    private fun handleBack(activity: ActivityNewBook) {
        activity.showExitDialog()
    }

    private fun showExitDialog() {
        // The activity is passed as the DialogListener in onCreate, so the answers come back
        // through onPositive, onCancel and the other overrides below.
        closeDialog.show("", "", "Yes", "No", "", "EXIT")
    }

    private fun undo() {
        picView.undo()
    }

    /**
     * The palette view's tag must hold a string Color.parseColor accepts, such as "#F67324";
     * otherwise it throws. The palette pane is tinted with the chosen color to show the current
     * selection.
     */
    private fun pickColor(view: View) {

        currentColor = Color.parseColor(view.tag.toString())
        picView.setFillColor(currentColor)
        fillColorsLayout.setBackgroundColor(currentColor)

    }

    /**
     * API 30 and later use WindowInsetsController, and older versions use the deprecated
     * visibility flags. It runs on every onResume and again after a dialog is cancelled.
     */
    private fun hideSystemUi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

    }

    /**
     * Runs from the delayed Handler post, and loadImage runs only after all palette listeners are
     * set.
     */
    private fun bindColorViews() {

        for (id in fillColorIds) {
            val imageView: ImageView = findViewById(id)
            imageView.setOnClickListener(this)
        }
        loadImage()
    }

    /**
     * A button whose text is empty is made INVISIBLE, so it keeps its layout space. Because the
     * dialog cannot be cancelled, only its buttons close it. ref is passed on to onConfirmClicked,
     * where "EXIT" finishes the activity and any other value reloads the picture.
     */
    private fun showConfirmDialog(title: String, confirmText: String, cancelText: String, ref: String) {

        val dialog = Dialog(this, R.style.DialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_popup)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val titleTextView   = dialog.findViewById<TextView>(R.id.tv0)
        val confirmButton   = dialog.findViewById<Button>(R.id.bt1)
        val cancelButton    = dialog.findViewById<Button>(R.id.bt2)

        titleTextView.text = title

        if (confirmText.isNotEmpty()) {
            confirmButton.text = confirmText
            confirmButton.setOnClickListener {
                onConfirmClicked(ref, dialog, this, it)
            }
        } else {
            confirmButton.visibility = View.INVISIBLE
        }

        if (cancelText.isNotEmpty()) {
            cancelButton.text = cancelText
            cancelButton.setOnClickListener {
                onCancelClicked(dialog, this, it)
            }
        } else {
            cancelButton.visibility = View.INVISIBLE
        }

        dialog.show()
    }

    /**
     * A screen width of 0 is treated as failure: a toast is shown and the activity finishes
     * without loading.
     */
    private fun loadImage() {

        val noInternet = getString(R.string.need_internet)

        if (screenWidth != 0) {

            // Looks up the drawable by the name at imageIndex in R.array.images.
            val id = resources.getIdentifier(imageIds[imageIndex], "drawable", baseContext.packageName)
            original = BitmapFactory.decodeResource(resources, id)
            // Always scaled to a square: on a 1080-pixel-wide screen it becomes 1080x1080 whatever
            // the source aspect ratio, with filtering off.
            original = Bitmap.createScaledBitmap(original, screenWidth, screenWidth, false)
            // Bitmaps decoded from resources are immutable, so a mutable copy is needed for fills
            // to change pixels.
            original = original.copy(Bitmap.Config.ARGB_8888, true)
            picView.reset()
            picView.setImageBitmap(original)
            // picView was disabled in onCreate and accepts touches only from here on.
            picView.isEnabled = true

        } else {
            Toast.makeText(this, noInternet, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Switches between 1x and 3x, which stays under the 4x maximum set in onCreate. The icon then
     * shows what the next tap will do.
     */
    private fun toggleZoom() {
        if (zoomed) {
            picView.setZoom(1.0f)
            zoomed = false
            zoomButton.setImageResource(R.drawable.baseline_zoom_in_24)
        } else {
            picView.setZoom(3.0f)
            zoomed = true
            zoomButton.setImageResource(R.drawable.baseline_zoom_out_24)
        }
    }

    /**
     * Both branches dismiss the dialog first; any ref other than "EXIT" reloads the picture from
     * its resource, which discards the coloring.
     */
    private fun onConfirmClicked(ref: String, dialog: Dialog, activity: ActivityNewBook, view: View) {
        if (ref == "EXIT") {
            dialog.dismiss()
            activity.finish()
        } else {
            dialog.dismiss()
            activity.loadImage()
        }
    }

    /**
     * Brings back immersive mode after the dialog closes.
     */
    private fun onCancelClicked(dialog: Dialog, activity: ActivityNewBook, view: View) {
        dialog.dismiss()
        activity.hideSystemUi()
    }

    private fun onPickResult(activity: ActivityNewBook, result: ActivityResult) {
    }

    /**
     * Public entry point for playing the fill sound. Each call releases the old player and creates
     * a new one, so a call made during playback starts the sound again, and a player released in
     * onPause or onStop is replaced. Errors are printed and not rethrown.
     */
    fun playFillSound() {
        if (application.soundEnabled) {
            try {
                fillPlayer.release()
                fillPlayer = MediaPlayer.create(this, R.raw.echoed)
                fillPlayer.start()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Callbacks from ConfirmDialog: cancel hides the system bars again, and positive closes the
     * activity.
     */
    override fun onCancel() {
        hideSystemUi()
    }

    override fun onDismiss() {}

    override fun onPositive() {
        finish()
    }

    override fun onNegative() {}

    /**
     * Palette ids are checked first; ids matching neither the palette nor a tool button are
     * ignored.
     */
    override fun onClick(v: View) {

        val viewId = v.id

        if (fillColorIds.contains(viewId)) {
            pickColor(v)
        } else {

            when (viewId) {
                R.id.reset_button -> {
                    val title   = getString(R.string.want_to_reset_image)
                    val ok      = getString(R.string.reset)
                    val cancel  = getString(R.string.cancel)
                    // "RESET" reaches the reload branch of onConfirmClicked.
                    showConfirmDialog(title, ok, cancel, "RESET")
                }
                R.id.zoom_button -> toggleZoom()
                R.id.undo_button -> undo()
                R.id.exit_button -> showExitDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.book_view)

        // The cast throws if the application object is not a MainTTSApplication.
        application = applicationContext as MainTTSApplication
        screenHeight = resources.displayMetrics.heightPixels
        screenWidth = resources.displayMetrics.widthPixels
        density = resources.displayMetrics.density
        imageIndex = intent.getIntExtra("ImageSelected", 0)

        savedColors[0] = R.drawable.pink

        picView = findViewById(R.id.image_view)
        // Kept disabled until loadImage has given it a bitmap.
        picView.isEnabled = false
        picView.setMaxZoom(4f)
        picView.setActivity(this)
        adsLayout = findViewById(R.id.ads_pane)
        fillColorsLayout = findViewById(R.id.fill_colors_pane)

        resetButton = findViewById(R.id.reset_button)
        zoomButton = findViewById(R.id.zoom_button)
        undoButton = findViewById(R.id.undo_button)
        exitButton = findViewById(R.id.exit_button)

        zoomButton.setOnClickListener(this)
        undoButton.setOnClickListener(this)
        resetButton.setOnClickListener(this)
        exitButton.setOnClickListener(this)

        fillPlayer = MediaPlayer.create(this, R.raw.echoed)

        fillColorIds.add(R.id.color1)
        fillColorIds.add(R.id.color2)
        fillColorIds.add(R.id.color3)
        fillColorIds.add(R.id.color4)
        fillColorIds.add(R.id.color5)
        fillColorIds.add(R.id.color6)
        fillColorIds.add(R.id.color7)
        fillColorIds.add(R.id.color8)
        fillColorIds.add(R.id.color9)
        fillColorIds.add(R.id.color10)
        fillColorIds.add(R.id.color11)
        fillColorIds.add(R.id.color12)
        fillColorIds.add(R.id.color13)
        fillColorIds.add(R.id.color14)
        fillColorIds.add(R.id.color15)
        fillColorIds.add(R.id.color16)
        fillColorIds.add(R.id.color17)
        fillColorIds.add(R.id.color18)
        fillColorIds.add(R.id.color19)
        fillColorIds.add(R.id.color20)
        fillColorIds.add(R.id.color21)
        fillColorIds.add(R.id.color22)
        fillColorIds.add(R.id.color23)
        fillColorIds.add(R.id.color24)
        fillColorIds.add(R.id.color25)
        fillColorIds.add(R.id.color26)
        fillColorIds.add(R.id.color27)
        fillColorIds.add(R.id.color28)
        fillColorIds.add(R.id.color29)
        fillColorIds.add(R.id.color30)
        fillColorIds.add(R.id.color31)
        fillColorIds.add(R.id.color32)
        fillColorIds.add(R.id.color33)
        fillColorIds.add(R.id.color34)
        fillColorIds.add(R.id.color35)
        fillColorIds.add(R.id.color36)
        fillColorIds.add(R.id.color37)
        fillColorIds.add(R.id.color38)
        fillColorIds.add(R.id.color39)
        fillColorIds.add(R.id.color40)
        fillColorIds.add(R.id.color41)
        fillColorIds.add(R.id.color42)
        fillColorIds.add(R.id.color43)
        fillColorIds.add(R.id.color44)
        fillColorIds.add(R.id.color45)
        fillColorIds.add(R.id.color46)
        fillColorIds.add(R.id.color47)
        fillColorIds.add(R.id.color48)

        val interstitialAdManager = application.getInterstitialAdManager()

        interstitialAdManager?.countAndShow(this)

        // Created before the back callback is registered, so showExitDialog always has a dialog to
        // show.
        closeDialog = ConfirmDialog(this, this, false, application.canShowAds)

        // The banner is created and added only when ads are allowed, so bannerAdManager stays null
        // otherwise and the lifecycle calls below use ?.
        if (application.canShowAds) {
            bannerAdManager = BannerAdManager(this, false)
            adsLayout.addView(bannerAdManager!!.getAdView())
        }

        fillPlayer.release()
        fillPlayer = MediaPlayer.create(baseContext, R.raw.echoed)

        // Assigned before the delayed loadImage reads it.
        imageIds = resources.getStringArray(R.array.images)

        // Registered during onCreate, which the Activity Result API requires before the activity
        // reaches STARTED.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickResult(this, result)
        }

        onBackPressedDispatcher.addCallback(this, backCallback)

        // Delays palette binding and the first image load by 500 ms on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ runDeferredInit(this) }, 500)
    }

    private fun runDeferredInit(activity: ActivityNewBook) {
        activity.bindColorViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAdManager?.destroy()
        closeDialog.destroy()
        fillPlayer.release()
    }

    /**
     * Releasing the player here and in onStop is harmless, because playFillSound makes a new one
     * before playing.
     */
    override fun onPause() {
        super.onPause()
        bannerAdManager?.pause()
        closeDialog.pause()
        fillPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        bannerAdManager?.resume()
        closeDialog.resume()
        hideSystemUi()
    }

    override fun onStop() {
        super.onStop()
        fillPlayer.release()
    }
}
