/*
 * A single raw identifier held as a public, reassignable static int.
 */
package app.gdpr;

public abstract class RawIds {
    public static int raw_7f0e0000 = 2131623936;
}
