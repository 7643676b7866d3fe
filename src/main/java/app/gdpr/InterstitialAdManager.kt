/*
 * Shows an interstitial ad on every second call to countAndShow, as long as the application's
 * canShowAds flag allows ads. The counter lives in the shared MainTTSApplication, so it carries
 * over between screens and manager instances. loadAd keeps at most one ad ready. Showing an ad
 * clears the reference, and dismissing it loads the next one.
 */
package app.gdpr

import android.app.Activity
import android.content.Context
import android.util.Log
import com.belveren.kidspainting.MainTTSApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdManager(myCtx: Context){
    private var interstitialAd: InterstitialAd? = null
    private val context: Context = myCtx
    private val app: MainTTSApplication = myCtx.applicationContext as MainTTSApplication

    companion object{
        
    }
    fun countAndShow(myActivity: Context) {
        if (!app.canShowAds){
            return
        }
        // Example: adCount goes from 0 to 1 and nothing happens. On the next call it reaches 2,
        // the ad is shown (or a load starts if none is ready), and the count resets to 0.
        app.adCount++
        if (app.adCount >= 2) {
            if (interstitialAd != null) {
                interstitialAd?.show(myActivity as Activity)
            } else {
                loadAd()
            }
            app.adCount = 0
        }
    }

    fun loadAd() {
        if (!app.canShowAds){
            return
        }
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, context.resources.getString(
            StringIds.interstitialAdUnitId), adRequest,
            object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(interstitialAdPara: InterstitialAd) {
                    interstitialAd = interstitialAdPara
                    // On full-screen content events, load the next ad or drop the current one.
                    interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            loadAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {

                        }

                        override fun onAdShowedFullScreenContent() {
                            // The reference is cleared once the ad is shown, so countAndShow
                            // cannot show the same ad again; a new ad arrives through the load
                            // started in onAdDismissedFullScreenContent.
                            interstitialAd = null
                        }
                    })
                }


                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("FullScreenAdsTAG", adError.message)
                    interstitialAd = null
                }
            })
    }
}
