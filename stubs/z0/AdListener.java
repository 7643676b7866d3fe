// Stand-in for the ads SDK's banner listener (the SDK is not available here); k() is "loaded".
package z0;

public abstract class AdListener {
    public void k() {
    }

    public void V() {
    }

    public void e() {
    }

    public void n() {
    }
}
