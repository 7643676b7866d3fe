package app.consent;

import android.app.Activity;

/**
 * Allows retrieval of consent information.
 */
public interface ConsentInformation {

  /**
   * Checked before loading a form; a form is loaded after an update only while this is false.
   */
  boolean canRequestAds();

  /**
   * Returns the current consent status.
   *
   * @see ConsentStatus
   */
  int getConsentStatus();

  /**
   * Requests an update of the consent information.
   */
  void requestUpdate(Activity activity, ConsentRequestParams params, SuccessListener successListener, ErrorListener errorListener);

  /**
   * Listener for successful consent information updates.
   */
  interface SuccessListener {

    /**
     * Takes no arguments; fresh status must be read from the information object afterwards.
     */
    void onSuccess();
  }

  /**
   * Listener for failed consent information updates.
   */
  interface ErrorListener {

    /**
     * Receives the error describing why the update failed.
     */
    void onError(FormError formError);
  }

  /**
   * Consent statuses.
   */
  enum ConsentStatus {
    /**
     * Declaration order is relevant if a status is compared by its ordinal position.
     */
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED,
  }
}
