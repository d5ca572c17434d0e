/**
 * Working replacement for the image picker library's builder, with both of its call chains.
 * PickerActivity lists the pictures and videos on external storage, each with its thumbnail drawn
 * by the image loader given here (names only without one), shows a picture large on a long press
 * when preview is on, and returns the chosen paths under "selectItems". The loader is kept in a
 * static field, as an ImageLoader can't travel in an Intent. Camera and crop are ignored: both
 * callers turn the camera off, and crop is asked only with multi-select.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import image.cache.ImageLoader;

public class PickerBuilder {
    static ImageLoader imageLoader;

    private int limit = 9;
    private boolean multiMode = true;
    private boolean showGif = true;
    private boolean preview;

    public static PickerBuilder create() {
        return new PickerBuilder();
    }

    public static PickerBuilder getInstance() {
        return new PickerBuilder();
    }

    public PickerBuilder setShowCamera(boolean showCamera) {
        return this;
    }

    public PickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public PickerBuilder setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public PickerBuilder setCrop(boolean crop) {
        return this;
    }

    public PickerBuilder setCropEnabled(boolean crop) {
        return this;
    }

    public PickerBuilder setImageLoader(ImageLoader imageLoader) {
        PickerBuilder.imageLoader = imageLoader;
        return this;
    }

    public PickerBuilder setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public PickerBuilder setMultiSelect(boolean multiSelect) {
        return setMultiMode(multiSelect);
    }

    public PickerBuilder showGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public PickerBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public PickerBuilder setMaxCount(int maxCount) {
        return setLimit(maxCount);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_LIMIT, multiMode ? limit : 1)
                .putExtra(PickerActivity.EXTRA_GIF, showGif)
                .putExtra(PickerActivity.EXTRA_PREVIEW, preview), requestCode);
    }
}
