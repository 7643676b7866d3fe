// Stand-in for the ads SDK's app-open ad (the SDK is not available here).
package com.google.android.gms.ads.appopen;

import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        deliver(adUnitId, callback, new AppOpenAd());
    }
}
