/*
 * Declares a Bitmap store keyed by String that reports its capacity and current size.
 */
package image.cache;

import android.graphics.Bitmap;

public interface BitmapCache{
    int capacity();
    void put(String key,Bitmap value);
    Bitmap get(String key);
    int size();
}
