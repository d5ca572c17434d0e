/*
 * Asks before restoring the slider's current file. Confirm calls restoreCurrent on the owning
 * activity, and cancel does nothing more. Either button closes the dialog.
 */
package album;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrifen.seccalculator.album.AlbumGallerySliderActivity;

import common.Analytics;
import vault.R;

/**
 * The slider's Restore: puts the current file back at its original path.
 */
public class RestoreItemDialog extends Dialog implements android.view.View.OnClickListener  {

    /**
     * The activity decides which file is current, so the dialog holds no file of its own.
     */
    AlbumGallerySliderActivity activity;

    public RestoreItemDialog(AlbumGallerySliderActivity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button acts; any other click, cancel included, falls through to
        // dismiss.
        if (v.getId() == R.id.confirm_button) {
            activity.restoreCurrent();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate when it is first shown, so each dialog instance logs this event
        // once.
        Analytics.logEvent("RestoreItemDialog_Show");
        setContentView(R.layout.action_dialog);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.message)).setText(R.string.restore_album_file_message);
    }
}
