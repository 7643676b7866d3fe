package app.gdpr;

public abstract class LayoutIds {

    /**
     * Generated resource id; the name encodes the same value in hex.
     */
    public static int layout_7f030000 = 2130903040;
}
