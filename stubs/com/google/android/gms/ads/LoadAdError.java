// Stand-in for the ads SDK's load error (the SDK is not available here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
