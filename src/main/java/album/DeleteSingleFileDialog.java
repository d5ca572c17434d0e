/*
 * Confirmation dialog for deleting the item currently shown in AlbumGallerySliderActivity; it uses
 * the shared action_dialog layout with the single-file message, and confirming delegates to the
 * activity's deleteCurrent before closing, while cancel only closes.
 */
package album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrifen.seccalculator.album.AlbumGallerySliderActivity;

import common.Analytics;
import vault.R;

public class DeleteSingleFileDialog extends Dialog implements android.view.View.OnClickListener  {

    public TextView confirmButton;
    public TextView cancelButton;
    TextView messageView;
    Context context;
    AlbumGallerySliderActivity activity;

    public DeleteSingleFileDialog(AlbumGallerySliderActivity activity, int theme) {
        super(activity, theme);
        this.context = activity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.confirm_button) {
            // The dialog holds no file reference; which file goes depends on what the activity
            // treats as current at the moment of the tap.
            activity.deleteCurrent();
            dismiss();

        }
        if (i == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in onCreate, which Dialog runs on an instance's first show only.
        Analytics.logEvent("DeleteSingleFileDialog_Show");
        setContentView(R.layout.action_dialog);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(this.context.getResources().getString(R.string.delete_album_file_message));
    }
}
