/*
 * Runs the consent flow for one Activity. requestConsent fetches consent information, and on
 * success a form is loaded only if ads cannot be requested yet; the loaded form is then shown only
 * if the status is REQUIRED. Dismissing a shown form loads it again, so it returns for as long as
 * the status stays REQUIRED. The consentInformation field, which every callback reads, is assigned
 * only in requestConsent, so that method must run first. Failures are only logged, and only when
 * debug logging is on.
 */
package app.gdpr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.consent.ConsentForm;
import app.consent.ConsentInformation;
import app.consent.ConsentManager;
import app.consent.ConsentRequest;
import app.consent.ConsentRequestParams;
import app.consent.FormError;
import kotlin.jvm.internal.Intrinsics;

public final class GdprConsentManager {
    private final Activity activity;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private boolean debugLogging;

    /**
     * The context must be an Activity; any other Context fails the cast with a ClassCastException.
     */
    public GdprConsentManager(Context myCtx) {
        Intrinsics.checkNotNullParameter(myCtx, "myCtx");
        this.activity = (Activity) myCtx;
    }

    /**
     * Reached through the success listener passed in requestConsent. The field check throws if
     * consentInformation was never assigned.
     */
    private static final void onConsentInfoUpdateSuccess(GdprConsentManager this_) {
        if (this_.debugLogging) {
            Log.e("GDPR Success", "OnConsentInfoUpdateSuccessListener");
        }

        ConsentInformation consentInformation = this_.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
        }

        // A form is only loaded while ads cannot be requested yet; otherwise the flow stops here.
        if (!consentInformation.canRequestAds()) {
            this_.loadConsentForm();
        }
    }

    private static final void onConsentInfoUpdateFailure(GdprConsentManager this_, FormError it) {
        if (this_.debugLogging) {
            Log.e("GDPR Failed", "OnConsentInfoUpdateFailureListener" + it.getMessage());
        }
    }

    /**
     * Each call starts a fresh load whose callbacks capture this manager; the loaded form replaces
     * the stored one.
     */
    private final void loadConsentForm() {
        ConsentManager.loadConsentForm(this.activity, (consentForm) -> onConsentFormLoaded(this, consentForm), (it) -> onConsentFormLoadFailure(this, it));
    }

    private static final void onConsentFormLoaded(GdprConsentManager this_, ConsentForm consentForm) {
        if (this_.debugLogging) {
            Log.e("GDPR Success", "OnConsentFormLoadSuccessListener");
        }

        this_.consentForm = consentForm;
        ConsentInformation consentInformation = this_.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
        }

        // The status is an int compared with the enum ordinal. UNKNOWN is 0, NOT_REQUIRED 1 and
        // REQUIRED 2, so only a status of 2 shows the form.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED.ordinal()) {
            consentForm.show(this_.activity, (it) -> onConsentFormDismissed(this_, it));
        }
    }


    private static final void onConsentFormDismissed(GdprConsentManager this_, FormError it) {
        // Consent form was dismissed.
        // Load the form again.
        this_.loadConsentForm();
    }

    private static final void onConsentFormLoadFailure(GdprConsentManager this_, FormError it) {
        if (this_.debugLogging) {
            Log.e("GDPR Failed", "OnConsentFormLoadFailureListener");
        }
    }

    /**
     * The flag both enables logging in every callback and chooses the request parameters, so debug
     * requests never carry the under-age tag.
     */
    public final void requestConsent(boolean debugLogging) {
        this.debugLogging = debugLogging;
        ConsentRequestParams params = null;
        if (debugLogging) {
            // Debug requests set debug geography to 1 and list three test device ids.
            // ConsentRequest.build marks the device as debug if its id is among them.
            ConsentRequest consentRequest = new ConsentRequest.Builder(this.activity).setDebugGeography(1).addTestDeviceId("526C3EFFEDD10D251F190394B6BA4543").addTestDeviceId("33D130F2A4AEFFCEF22273664F1E9926").addTestDeviceId("62522A87D04C1B866CC0F36EE4AE561F").build();

            params = new ConsentRequestParams.Builder().setConsentRequest(consentRequest).build();
            Intrinsics.checkNotNull(params);
        } else {
            // Without debugging no ConsentRequest is attached, so getConsentRequest returns null
            // on these params.
            params = new ConsentRequestParams.Builder().setTagForUnderAge(true).build();
            Intrinsics.checkNotNull(params);
        }

        this.consentInformation = ConsentManager.getConsentInformation(this.activity);
        ConsentInformation consentInformation = this.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
        }

        consentInformation.requestUpdate(this.activity, params, () -> onConsentInfoUpdateSuccess(this), (errorListener) -> onConsentInfoUpdateFailure(this, errorListener));
    }


}
