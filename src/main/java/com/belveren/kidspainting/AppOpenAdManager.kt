package com.belveren.kidspainting

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps at most one app-open ad: a load starts only when none is loading or ready, and a shown ad
 * is dropped and the next one loaded once it is over.
 */
class AppOpenAdManager(private val application: MainTTSApplication) {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    fun loadAd(activity: Activity) {
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(activity, application.getString(R.string.app_open_ad_unit_id), AdRequest.Builder().build(),
            object : AdLoadCallback<AppOpenAd>() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("AppOpenAdManager", error.message)
                    isLoadingAd = false
                }
            })
    }

    /**
     * With no ad ready the listener hears at once; otherwise it hears when the ad is dismissed or
     * fails to show. Either way the next ad is loaded.
     */
    fun showAdIfAvailable(activity: Activity, listener: MainTTSApplication.OnShowAdCompleteListener) {
        if (isShowingAd) return
        val ad = appOpenAd
        if (ad == null) {
            listener.onShowAdComplete()
            loadAd(activity)
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onAdOver(activity, listener)

            override fun onAdFailedToShowFullScreenContent(error: AdError) = onAdOver(activity, listener)
        })
        isShowingAd = true
        ad.show(activity)
    }

    private fun onAdOver(activity: Activity, listener: MainTTSApplication.OnShowAdCompleteListener) {
        appOpenAd = null
        isShowingAd = false
        listener.onShowAdComplete()
        loadAd(activity)
    }
}
