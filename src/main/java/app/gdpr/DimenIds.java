/*
 * Two dimension identifiers kept as public, reassignable static ints.
 */
package app.gdpr;

public abstract class DimenIds {
    public static int dimen_7f1000a5 = 2131755173;
    public static int dimen_7f1000a6 = 2131755174;
}
