/*
 * Runs the app's main menu screen. It picks a layout by language, routes six image buttons to one
 * click handler and restores the sound toggle from shared preferences. Each time the screen is
 * created it counts app opens to decide whether to show a rating dialog. When the application
 * allows ads, it also preloads an interstitial and requests consent. The exit button and the back
 * gesture both launch the more-applications screen through a result launcher registered in
 * onCreate, and the menu finishes only when that screen returns 555.
 */
package com.belveren.kidspainting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.gdpr.DrawableIds
import app.gdpr.GdprConsentManager
import app.gdpr.LayoutIds
import app.gdpr.RateDialog
import app.gdpr.StringIds
import app.gdpr.ViewIds

/**
 * Acts as its own click listener, so onClick tells the buttons apart only by view id.
 */
class ActivityMainMenu : AppCompatActivity(), View.OnClickListener {
    /**
     * Cast from applicationContext in onCreate; supplies preferences, the network check, ad flags
     * and the sound flag this screen reads and writes.
     */
    private lateinit var appObject: MainTTSApplication
    private lateinit var ivGallery: ImageView
    private lateinit var ivMoreApps: ImageView
    private lateinit var ivShareMe: ImageView
    private lateinit var ivSound: ImageView
    private lateinit var ivExit: ImageView
    private lateinit var ivRateUs: ImageView
    /**
     * Reads the stored count before incrementing, so the dialog first appears on the fourth open
     * with network: opens read 0, 1, 2 and store 1, 2, 3; the fourth reads 3, which is greater
     * than 2, shows the dialog and stores 4.
     */
    private fun updateOpenCount() {
        var openCount = appObject.sharedPreferences.getInt("OPENCOUNT", 0)
        if (appObject.isNetworkAvailable()) {
            if (openCount != 99999) {
                if (openCount > 2) {
                    val rd = RateDialog()
                    rd.show(this)
                }
            }
        }
        // Once the count equals 99999 it is neither incremented nor able to trigger the dialog
        // again.
        if (openCount != 99999) openCount++
        appObject.sharedPreferencesEditor.putInt("OPENCOUNT", openCount).apply()
    }

    private fun openMoreApps() {
        val intent = Intent(this, MoreApplicationsDialogue::class.java)
        // OFFLINE is true exactly when no network is available, so the launched screen can tell
        // which case it is in.
        if (appObject.isNetworkAvailable()) intent.putExtra("OFFLINE", false) else intent.putExtra(
            "OFFLINE",
            true
        )
        activityResultLauncher.launch(intent)
    }

    /**
     * Assigned in onCreate; openMoreApps must not run before then or the lateinit access throws.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * The shared text is the localized message followed by a store link built from this app's own
     * package name.
     */
    private fun shareApp() {
        val appPackageName = packageName
        val sharingIntent =
            Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val interUrl =
            resources.getString(StringIds.shareMessage) + " https://play.google.com/store/apps/details?id=" + appPackageName
        sharingIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            resources.getString(StringIds.shareSubject)
        )
        sharingIntent.putExtra(Intent.EXTRA_TEXT, interUrl)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                resources.getString(StringIds.shareChooserTitle)
            )
        )
    }

    override fun onClick(v: View) {
        if (v.id == ViewIds.ivGallery) {
            val intent =
                Intent(
                    this,
                    CustomGridViewActivityImages::class.java
                )
            startActivity(intent)
        } else if (v.id == ViewIds.ivMoreApps) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
            startActivity(intent)
        } else if (v.id == ViewIds.ivShareMe) {
            shareApp()
        } else if (v.id == ViewIds.ivSound) {
            // Flips the in-memory flag, the stored preference and the icon together, so they stay
            // in step.
            if (appObject.soundEnabled) {
                val prefEditor = appObject.sharedPreferencesEditor
                prefEditor.putBoolean("SOUND", false)
                ivSound.setImageResource(DrawableIds.soundOff)
                appObject.soundEnabled = false
            } else {
                val prefEditor = appObject.sharedPreferencesEditor
                prefEditor.putBoolean("SOUND", true)
                ivSound.setImageResource(DrawableIds.soundOn)
                appObject.soundEnabled = true
            }
            // The puts above are only pending in the editor until this synchronous commit writes
            // them.
            appObject.sharedPreferencesEditor.commit()
        } else if (v.id == ViewIds.ivRateUs) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.belveren.kidspainting")
            startActivity(intent)
        } else if (v.id == ViewIds.ivExit) {
            openMoreApps()
        }
    }

    /**
     * Created enabled, so every back press opens the more-applications screen instead of closing
     * the menu directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedInternal(this@ActivityMainMenu)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appObject = applicationContext as MainTTSApplication
        // Language codes compare case-insensitively; any other value, including an empty string,
        // falls back to the default layout.
        if (appObject.defaultLanguage.equals("de", ignoreCase = true)) {
            setContentView(LayoutIds.mainMenuGerman)
        } else if (appObject.defaultLanguage.equals("fr", ignoreCase = true)) {
            setContentView(LayoutIds.mainMenuFrench)
        } else if (appObject.defaultLanguage.equals("es", ignoreCase = true)) {
            setContentView(LayoutIds.mainMenuSpanish)
        } else if (appObject.defaultLanguage.equals("ru", ignoreCase = true)) {
            setContentView(LayoutIds.mainMenuRussian)
        } else {
            setContentView(LayoutIds.mainMenu)
        }
        // Sound counts as on when no SOUND preference has been saved yet.
        appObject.soundEnabled = appObject.sharedPreferences.getBoolean("SOUND", true)
        ivGallery = findViewById(ViewIds.ivGallery)
        ivMoreApps = findViewById(ViewIds.ivMoreApps)
        ivShareMe = findViewById(ViewIds.ivShareMe)
        ivSound = findViewById(ViewIds.ivSound)
        ivExit = findViewById(ViewIds.ivExit)
        ivRateUs = findViewById(ViewIds.ivRateUs)
        ivGallery.setOnClickListener(this)
        ivMoreApps.setOnClickListener(this)
        ivShareMe.setOnClickListener(this)
        ivSound.setOnClickListener(this)
        ivExit.setOnClickListener(this)
        ivRateUs.setOnClickListener(this)
        if (appObject.soundEnabled) {
            ivSound.setImageResource(DrawableIds.soundOn)
        } else {
            ivSound.setImageResource(DrawableIds.soundOff)
        }
        if (appObject.canShowAds) {
            appObject.loadInterstitialAd()
        }
        // Failures from the rating dialog or preferences are only printed, so the menu still
        // finishes setting up.
        try {
            updateOpenCount()
        } catch (ohWell: Exception) {
            println("Rate Library:" + ohWell.message)
        }
        // Registered during onCreate because the AndroidX result API requires registration before
        // the activity is started.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleExitResult(this@ActivityMainMenu, result)
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Any exception from the consent request is swallowed, leaving the menu usable.
        try {
            if (appObject.canShowAds) {
                val consentManager = GdprConsentManager(this)
                consentManager.requestConsent(false)
            }
        } catch (ignored: Exception) {
        }
    }

    companion object {
        private fun onBackPressedInternal(activity: ActivityMainMenu) {
            activity.openMoreApps()
        }

        private fun handleExitResult(activity: ActivityMainMenu, result: ActivityResult) {
            // Any other result code, including a cancelled return, leaves the menu open.
            if (result.resultCode == 555) {
                activity.finish()
            }
        }
    }
}
