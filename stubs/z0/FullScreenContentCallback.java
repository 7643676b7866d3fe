// Stand-in for the ads SDK's full-screen callback (the SDK is not available here):
// e() when the ad shows, b() when it is dismissed.
package z0;

public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
