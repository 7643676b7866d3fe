/*
 * Builds and loads an adaptive anchored banner sized to the screen width. The constructor picks
 * one of two ad unit ids, installs the listener and starts the load, so the view returned by
 * getAdView is already loading. The caller adds that view to a layout and forwards pause, resume
 * and destroy from its own lifecycle. Layout params are applied only on the first successful load.
 */
package app.gdpr

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdManager(myCtx: Context, useAltAdUnit:Boolean) {
    private val context: Context = myCtx
    private val adView = AdView(myCtx)
    /**
     * The cast requires an Activity; any other Context throws ClassCastException during
     * construction.
     */
    private val activity = myCtx as Activity
    private var screenHeight: Float = 0f
    private var adLoaded:Boolean = false

    init {
        if (useAltAdUnit){
            adView.adUnitId = myCtx.getString(StringIds.bannerAdUnitIdAlt)
        }else{
            adView.adUnitId = myCtx.getString(StringIds.bannerAdUnitId)
        }
        // The listener is set before loadAd so that the first load result reaches onAdLoaded.
        setupListener()

        loadAd()
    }
    fun getAdView(): AdView{
        return adView
    }


    fun pause(){
        adView.pause()
    }
    fun resume(){
        adView.resume()
    }
    fun destroy(){
        adView.destroy()
    }
    /**
     * Determine the adSize for AdView .
     */
    private fun computeAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val outMetrics = activity.resources.displayMetrics

        val widthPixels = outMetrics.widthPixels.toFloat()
        screenHeight = outMetrics.heightPixels.toFloat()
        val density = outMetrics.density
        // Converts the pixel width to a density-independent width; for example, 1080 px at density
        // 3.0 gives 360.
        val adWidth = (widthPixels / density).toInt()

        // Get the anchored adaptive ad size for the current orientation.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)

        return adSize
    }

    private fun loadAd() {

        val adRequest = AdRequest.Builder().build()

        // Load an ad into the AdView.

        adView.setAdSize(computeAdSize())
        adView.loadAd(adRequest)

    }

    private fun showAdView(){
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        adView.layoutParams = layoutParams
        // This flag stops later reloads from setting the layout params again.
        adLoaded = true
    }

    private fun setupListener() {
        adView.adListener = object : AdListener() {

            override fun onAdLoaded() {
                // Apply the layout params only the first time.
                if (!adLoaded){
                    showAdView()
                }
            }

            override fun V() {
            }

            override fun e() {
            }
            override fun n() {
            }
        }
    }
}
