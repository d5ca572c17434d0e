/*
 * Shows a confirm/cancel dialog for one album folder. On confirm it asks FileRepository for the
 * files listed under the folder's name and passes each to removeFileFromStorage, then refreshes
 * the fragment's adapter. Both buttons dismiss the dialog.
 */
package album;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.Directory;
import app.media.FileRepository;
import app.media.TransferRecord;
import common.Analytics;
import vault.R;

/**
 * Moves every file of the folder back to its original path; the folder itself stays.
 */
public class RestoreFolderDialog extends Dialog implements android.view.View.OnClickListener  {

    /**
     * The fragment is kept so its adapter can be refreshed after the removal. The folder's name is
     * read at click time, not when the dialog is built.
     */
    AlbumFragment fragment;
    Directory folder;

    public RestoreFolderDialog(AlbumFragment fragment, int theme, Directory folder) {
        super(fragment.getActivity(), theme);
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {
            // The repository returns an untyped list, so each element is cast to TransferRecord
            // before it is removed.
            for (Object file : FileRepository.getInstance().getFilesInFolder(folder.getName())) {
                FileRepository.getInstance().removeFileFromStorage((TransferRecord) file);
            }
            // The adapter is told once, after the whole loop, so the list redraws a single time.
            fragment.adapter.notifyDataSetChanged();
        }
        // Both buttons reach this line, so cancel only closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("RestoreFolderDialog_Show");
        setContentView(R.layout.action_dialog);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.message)).setText(R.string.restore_folder_message);
    }
}
