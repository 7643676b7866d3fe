// Stand-in for the ads SDK's full-screen callback (the SDK is not available here):
// it hears when the ad shows, when it is dismissed and when it fails to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
