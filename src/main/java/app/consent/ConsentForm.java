package app.consent;

import android.app.Activity;

/** Form that collects the user's consent. */
public interface ConsentForm {

  /**
   * The listener receives the error passed on dismissal, which may be absent.
   */
  void show(Activity activity, DismissListener listener);

  /**
   * Listener for form dismissal.
   */
  interface DismissListener {

    /**
     * Called when the form is dismissed.
     */
    void onDismissed(FormError formError);
  }
}
