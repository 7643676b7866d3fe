// Stand-in for the ads SDK's app-open ad (the SDK is not available here).
package M0;

import android.content.Context;
import z0.AdLoadCallback;
import z0.AdRequest;

public class AppOpenAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        deliver(adUnitId, callback, new AppOpenAd());
    }
}
