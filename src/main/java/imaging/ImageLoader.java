/*
 * Lazily creates one shared loader that hands image URIs to Glide, which center-crops each picture
 * to fill its view. cancel clears whatever load Glide holds for that view, pending or shown.
 */
package imaging;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads picture thumbnails into image views (through Glide).
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    public void load(String uri, ImageView view) {
        Glide.with(view.getContext()).load(uri).centerCrop().into(view);
    }

    public void cancel(ImageView view) {
        Glide.with(view.getContext()).clear(view);
    }
}
