/*
 * Application object that sets up preferences, the ad SDK and the ad managers, and keeps flags
 * that other screens read. It registers itself for per-activity callbacks and for process
 * lifecycle events. onActivityStarted records the latest activity. When the process reaches the
 * started state, onStart asks appOpenAdManager to load an ad for that activity. The ad helpers are
 * reached through loadInterstitialAd, getInterstitialAdManager and showAppOpenAd, and they only
 * work after onCreate has built the managers.
 */
package com.belveren.kidspainting

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import app.gdpr.InterstitialAdManager
import java.util.Locale

class MainTTSApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {
    var adShowing = false
    /**
     * Assigned in onCreate right after the process observer is added. onStart and showAppOpenAd
     * both dereference it.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Holds the last activity passed to onActivityStarted. Nothing in this class resets it.
     */
    private var currentActivity: Activity? = null
    /**
     * Stays null until initializeAds runs, which is why loadInterstitialAd checks it.
     */
    private var interstitialAdManager: InterstitialAdManager? = null
    var adCount = 0
    lateinit var sharedPreferences: SharedPreferences
    /**
     * A single editor created in onCreate and shared by every caller. Changes take effect only
     * when a caller applies or commits them.
     */
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    /**
     * Read-only outside this class. It gates both loadInterstitialAd and the app-open load in
     * onStart.
     */
    var canShowAds = true
        private set
    var soundEnabled = true
    /**
     * The device locale's language code, for example "tr" on a Turkish device. onCreate
     * substitutes "en" when the locale gives an empty code.
     */
    lateinit var defaultLanguage: String

    /**
     * Called from onCreate before the lifecycle observers are registered, so interstitialAdManager
     * exists by the time onStart or loadInterstitialAd can run.
     */
    private fun initializeAds() {
        MobileAds.initialize(this)
        interstitialAdManager = InterstitialAdManager(this)
    }

    /**
     * Returns true only when the active network reports a Wi-Fi, cellular or Ethernet transport.
     * It tests the transport, not whether the internet can actually be reached. With no active
     * network the capabilities are null, and the method returns false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            this.baseContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            }
        }

        return false
    }

    /**
     * Does nothing when ads are disabled or the interstitial manager has not been created yet.
     */
    fun loadInterstitialAd() {
        if (this.canShowAds) {
            if (this.interstitialAdManager != null)
                this.interstitialAdManager!!.loadAd()
        }
    }

    /**
     * Callback passed through showAppOpenAd to appOpenAdManager.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    fun showAppOpenAd(activity: Activity, listener: OnShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, listener)
    }


    /**
     * This is the process-level create event, separate from the argument-less Application.onCreate
     * below.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    fun getInterstitialAdManager(): InterstitialAdManager? {
        return interstitialAdManager
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Runs when the process comes to the foreground. It uses whatever activity onActivityStarted
     * recorded last, and skips the load if none has started. localClassName drops the package
     * prefix, so an activity com.belveren.kidspainting.ActivityNewBook compares as
     * "ActivityNewBook" and gets no app-open ad load.
     */
    override fun onStart(owner: LifecycleOwner) {
        currentActivity?.let {
            if (it.localClassName != "ActivityNewBook") {
                if (this.canShowAds)
                    appOpenAdManager.loadAd(it)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * The steps run in order: preferences first, then the ad SDK and interstitial manager, then
     * the activity and process observers, then appOpenAdManager, then the language code.
     */
    override fun onCreate() {
        super<MultiDexApplication>.onCreate()

        sharedPreferences = this.getSharedPreferences("APP_SETTINGS", MODE_PRIVATE)
        sharedPreferencesEditor = sharedPreferences.edit()

        initializeAds()
        this.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager(this)
        defaultLanguage = Locale.getDefault().language
        if (defaultLanguage.length == 0)
            defaultLanguage = "en"
    }

    /**
     * Read-only single-character fragments. MoreApplicationsDialogue.onCreate concatenates all
     * sixteen in a fixed, non-sequential order to form its decryption key, so changing any value
     * breaks decryption of its stored URL.
     */
    var keyFragment1 = "a"
        private set
    var keyFragment2 = "B"
        private set
    var keyFragment3 = "N"
        private set
    var keyFragment4 = "r"
        private set
    var keyFragment5 = "K"
        private set
    var keyFragment6 = "E"
        private set
    var keyFragment7 = "s"
        private set
    var keyFragment8 = "a"
        private set
    var keyFragment9 = "E"
        private set
    var keyFragment10 = "g"
        private set
    var keyFragment11 = "t"
        private set
    var keyFragment12 = "i"
        private set
    var keyFragment13 = "L"
        private set
    var keyFragment14 = "E"
        private set
    var keyFragment15 = "L"
        private set
    var keyFragment16 = "A"
        private set
}
