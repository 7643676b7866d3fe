/*
 * Pairs an icon identifier with a non-null title. The constructor throws on a null title, and
 * since there are no setters, both values stay fixed after construction.
 */
package app.gdpr;

import kotlin.jvm.internal.Intrinsics;

public final class TitledItem {
    private int iconId;
    private String title;

    public TitledItem(int iconId, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.iconId = iconId;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final String getTitle() {
        return this.title;
    }
}
