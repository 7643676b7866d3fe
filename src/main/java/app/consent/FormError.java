package app.consent;

/** Error reported while updating consent information or loading or showing a consent form. */
public class FormError {

  /**
   * Stored but never exposed by an accessor.
   */
  private final int errorCode;

  private final String message;

  /**
   * Neither argument is checked; the message may be null.
   */
  public FormError(int errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
