// Stand-in for the ads SDK's interstitial (the SDK is not available here).
package M0;

import android.content.Context;
import z0.AdRequest;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(adUnitId, callback, new InterstitialAd());
    }
}
