// Stand-in for the consent SDK's internals (the SDK and its server are not available here):
// consent is required until the user answers the form once, and ads may be requested only then;
// the answer is kept on the device.
package app.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.consent.ConsentForm;
import app.consent.ConsentInformation;
import app.consent.ConsentManager;
import app.consent.ConsentRequestParams;

/**
 * Both dialog buttons record the same answer, so the stored status goes from UNKNOWN to REQUIRED
 * on requestUpdate, then to NOT_REQUIRED once either button is pressed; cancelling the dialog
 * calls the listener but records nothing.
 */
public final class ConsentComponent implements ConsentInformation, ConsentForm {
    private final SharedPreferences store;

    private ConsentComponent(Context context) {
        store = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentComponent get(Context context) {
        return new ConsentComponent(context);
    }

    public ConsentInformation getConsentInformation() {
        return this;
    }

    public ConsentComponent getFormLoader() {
        return this;
    }

    public void loadForm(ConsentManager.FormLoadListener successListener, ConsentManager.FormErrorListener failureListener) {
        successListener.onFormLoaded(this);
    }

    @Override
    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED.ordinal();
    }

    @Override
    public int getConsentStatus() {
        return store.getInt("status", ConsentStatus.UNKNOWN.ordinal());
    }

    @Override
    public void requestUpdate(Activity activity, ConsentRequestParams params, SuccessListener successListener, ErrorListener errorListener) {
        boolean answered = store.getBoolean("answered", false);
        ConsentStatus status = answered ? ConsentStatus.NOT_REQUIRED : ConsentStatus.REQUIRED;
        store.edit().putInt("status", status.ordinal()).apply();
        successListener.onSuccess();
    }

    @Override
    public void show(Activity activity, DismissListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("May this app show ads chosen for you?")
                .setPositiveButton("Consent", (d, w) -> answer(listener))
                .setNegativeButton("Do not consent", (d, w) -> answer(listener))
                .setOnCancelListener(d -> listener.onDismissed(null))
                .show();
    }

    private void answer(DismissListener listener) {
        store.edit().putBoolean("answered", true)
                .putInt("status", ConsentStatus.NOT_REQUIRED.ordinal()).apply();
        listener.onDismissed(null);
    }
}
