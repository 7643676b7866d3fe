/*
 * Holds the parameters sent with a consent information update: an under-age tag, a publisher id
 * and an optional debug ConsentRequest. Values are gathered on the mutable Builder and copied into
 * the params object when build is called, with the constructor reading them through the Builder's
 * static accessors. Anything not set stays false or null.
 */
package app.consent;

/**
 * Container for parameters when requesting consent information updates.
 *
 * <p>Construct instances of this class through {@link ConsentRequestParams.Builder}.
 */
public class ConsentRequestParams {

  private final boolean tagForUnderAge;
  private final String publisherId;
  private final ConsentRequest consentRequest;

  /**
   * Reads each value once at construction, so setters called on the builder afterwards do not
   * change params that were already built.
   */
  ConsentRequestParams(Builder builder) {
    tagForUnderAge = Builder.isTagForUnderAge(builder);
    publisherId = Builder.getPublisherId(builder);
    consentRequest = Builder.getConsentRequest(builder);
  }

  public ConsentRequest getConsentRequest() {
    return consentRequest;
  }

  public boolean isTagForUnderAge() {
    return tagForUnderAge;
  }

  public final String getPublisherId() {
    return publisherId;
  }

  /**
   * Builder for {@link ConsentRequestParams}.
   */
  public static final class Builder {

    private boolean tagForUnderAge;
    private ConsentRequest consentRequest;
    private String publisherId;

    static ConsentRequest getConsentRequest(Builder builder) {
      return builder.consentRequest;
    }

    static String getPublisherId(Builder builder) {
      return builder.publisherId;
    }

    static boolean isTagForUnderAge(Builder builder) {
      return builder.tagForUnderAge;
    }

    public ConsentRequestParams build() {
      return new ConsentRequestParams(this);
    }

    public Builder setConsentRequest(ConsentRequest consentRequest) {
      this.consentRequest = consentRequest;
      return this;
    }

    public Builder setTagForUnderAge(boolean tagForUnderAge) {
      this.tagForUnderAge = tagForUnderAge;
      return this;
    }
  }
}
