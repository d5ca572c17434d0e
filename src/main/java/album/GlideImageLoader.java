/*
 * Glide-backed ImageLoader with two request profiles, options for grid thumbnails and
 * previewOptions for full previews; both display methods load a readable file by its path and
 * otherwise fall back to its MediaStore content URI.
 */
package album;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import common.AppContext;
import image.cache.ImageLoader;
import vault.R;

public class GlideImageLoader implements ImageLoader {

    private RequestOptions options;
    private RequestOptions previewOptions;

    public GlideImageLoader() {
        // Thumbnails are center-cropped and decoded as RGB_565, two bytes per pixel instead of
        // four, with placeholder and error drawables.
        options = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_image_error);
        // Previews skip Glide's memory cache and have no placeholder, only an error drawable.
        previewOptions = new RequestOptions()
                .skipMemoryCache(true)
                .error(R.drawable.ic_image_error);
    }

    @Override
    public void displayImage(ImageView imageView, String path) {
        File file = new File(path);
        if(file.exists() && file.canRead()) {
            Glide.with(imageView.getContext()).load(path).apply(options).into(imageView);
        }
        else {
            Uri uri = MediaStoreHelper.getContentUri(path);
            // With no content URI nothing is requested and the view keeps whatever it showed
            // before.
            if(uri == null) return;
            Glide.with(imageView.getContext())
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
        // Only Glide's in-memory cache is cleared; its disk cache is left as is.
        Glide.get(AppContext.getContext()).clearMemory();
    }

    @Override
    public void displayImagePreview(ImageView image, String path) {
        File file = new File(path);
        if(file.exists() && file.canRead()) {
            Glide.with(image.getContext()).load(path).apply(previewOptions).into(image);
        }
        else {
            Uri uri = MediaStoreHelper.getContentUri(path);
            if(uri == null) return;
            Glide.with(image.getContext())
                    .load(uri)
                    .apply(previewOptions)
                    .into(image);
        }
    }
}
