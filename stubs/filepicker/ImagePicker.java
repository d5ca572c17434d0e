/**
 * Working replacement for the document picker library's builder: starts DocumentPickerActivity,
 * which returns the chosen paths under "SELECTED_DOCS".
 */
package filepicker;

import android.app.Activity;
import android.content.Intent;

import picker.PickerActivity;

public class ImagePicker {
    private int maxCount = 9;
    private int theme;

    public static ImagePicker create() {
        return new ImagePicker();
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DocumentPickerActivity.class)
                .putExtra(PickerActivity.EXTRA_LIMIT, maxCount)
                .putExtra(PickerActivity.EXTRA_THEME, theme), requestCode);
    }
}
