// Stand-in for the ads SDK's interstitial load callback (the SDK is not available here).
package M0;

import z0.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
