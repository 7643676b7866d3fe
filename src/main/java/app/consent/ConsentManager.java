package app.consent;

import android.content.Context;

import app.internal.ConsentComponent;

/**
 * Entry point for accessing consent information and loading consent forms.
 */
public abstract class ConsentManager {

  /**
   * Gets the {@code ConsentInformation} instance for the app.
   */
  public static ConsentInformation getConsentInformation(Context context) {
    // Each call resolves the component from the given context; no instance is cached here.
    return ConsentComponent.get(context).getConsentInformation();
  }

  /**
   * Load a consent form for the current user.
   */
  public static void loadConsentForm(Context context, FormLoadListener successListener, FormErrorListener failureListener) {
    // Exactly one of the two listeners is expected to be called per load.
    ConsentComponent.get(context).getFormLoader().loadForm(successListener, failureListener);
  }

  /** Listener for consent form load success. */
  public interface FormLoadListener {

    void onFormLoaded(ConsentForm consentForm);
  }


  /** Listener for consent form load failure. */
  public interface FormErrorListener {

    void onError(FormError error);
  }
}
