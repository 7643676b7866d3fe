/*
 * Holds the details of one promoted app: image, store link and title strings plus an offline flag.
 * Each getter returns its string, or throws UninitializedPropertyAccessException naming the field
 * while the string is still null, so a getter only works after its matching setter has run.
 * Setters reject null through checkNotNullParameter.
 */
package app.gdpr;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsConfig {
    /**
     * Offline by default; the three string fields start null and have to be set first.
     */
    private boolean moreApplicationOffline = true;
    /**
     * These fields are public, so writing them directly skips the setters' null check and can make
     * a getter throw later.
     */
    public String moreApplicationImg;
    public String moreApplicationPlayStore;
    public String moreApplicationTitle;

    public final String getMoreApplicationImg() {
        String value = this.moreApplicationImg;
        if (value != null) {
            return value;
        }
        // This call always throws, so the getter never returns null.
        Intrinsics.throwUninitializedPropertyAccessException("moreApplicationImg");
        return null;
    }

    public final boolean isMoreApplicationOffline() {
        return this.moreApplicationOffline;
    }

    public final String getMoreApplicationPlayStore() {
        String value = this.moreApplicationPlayStore;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("moreApplicationPlayStore");
        return null;
    }

    public final String getMoreApplicationTitle() {
        String value = this.moreApplicationTitle;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("moreApplicationTitle");
        return null;
    }

    public final void setMoreApplicationImg(String moreApplicationImg) {
        // The "<set-?>" label is the name reported in the exception when null is passed.
        Intrinsics.checkNotNullParameter(moreApplicationImg, "<set-?>");
        this.moreApplicationImg = moreApplicationImg;
    }

    public final void setMoreApplicationOffline(boolean offline) {
        this.moreApplicationOffline = offline;
    }

    public final void setMoreApplicationPlayStore(String moreApplicationPlayStore) {
        Intrinsics.checkNotNullParameter(moreApplicationPlayStore, "<set-?>");
        this.moreApplicationPlayStore = moreApplicationPlayStore;
    }

    public final void setMoreApplicationTitle(String moreApplicationTitle) {
        Intrinsics.checkNotNullParameter(moreApplicationTitle, "<set-?>");
        this.moreApplicationTitle = moreApplicationTitle;
    }

}
