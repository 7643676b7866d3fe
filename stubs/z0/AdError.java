// Stand-in for the ads SDK's error (the SDK is not available here): carries a message.
package z0;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
