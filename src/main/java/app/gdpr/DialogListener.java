/*
 * Callbacks for a dialog's four outcomes: positive, negative, dismissed and cancelled.
 */
package app.gdpr;

public interface DialogListener {
    void onPositive();
    void onNegative();
    void onDismiss();
    void onCancel();
}
