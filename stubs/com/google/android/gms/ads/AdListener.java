// Stand-in for the ads SDK's banner listener (the SDK is not available here): onAdLoaded() is heard
// once a banner has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void V() {
    }

    public void e() {
    }

    public void n() {
    }
}
