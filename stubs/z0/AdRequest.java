// Stand-in for the ads SDK's ad request (the SDK is not available here): holds nothing.
package z0;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
