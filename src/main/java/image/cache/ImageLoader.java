/*
 * Declares full and preview image display into views, plus memory-cache clearing.
 */
package image.cache;

import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(ImageView imageView, String path);

    void displayImagePreview(ImageView imageView, String path);

    void clearMemoryCache();
}
