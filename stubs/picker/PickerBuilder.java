/**
 * Working replacement for the image picker library's builder, with both of its call chains.
 * PickerActivity lists the pictures and videos on external storage by name and returns the chosen
 * paths under "selectItems"; it offers no camera, crop or preview and needs no image loader.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import image.cache.ImageLoader;

public class PickerBuilder {
    private int limit = 9;
    private boolean multiMode = true;
    private boolean showGif = true;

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
        return this;
    }

    public PickerBuilder setCrop(boolean crop) {
        return this;
    }

    public PickerBuilder setCropEnabled(boolean crop) {
        return this;
    }

    public PickerBuilder setImageLoader(ImageLoader imageLoader) {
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
                .putExtra(PickerActivity.EXTRA_GIF, showGif), requestCode);
    }
}
