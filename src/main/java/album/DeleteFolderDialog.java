/*
 * Confirmation dialog, opened from an AlbumFragment, for deleting one Directory fixed at
 * construction: onCreate shows the delete-folder message in the shared action_dialog layout, and
 * confirming removes the folder through the FileRepository singleton before refreshing the
 * fragment's adapter and closing.
 */
package album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.Directory;
import app.media.FileRepository;
import common.Analytics;
import vault.R;

public class DeleteFolderDialog extends Dialog implements android.view.View.OnClickListener  {

    public TextView confirmButton;
    public TextView cancelButton;
    TextView messageView;
    Context context;
    AlbumFragment fragment;
    Directory folder;

    public DeleteFolderDialog(AlbumFragment fragment, int theme, Directory folder) {
        super(fragment.getActivity(), theme);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.confirm_button) {
            // The repository delete comes first so the adapter refresh on the next line already
            // sees the folder gone.
            FileRepository.getInstance().deleteFolder(folder);
            fragment.adapter.notifyDataSetChanged();
            dismiss();
        }
        if (i == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("DeleteFolderDialog_Show");
        setContentView(R.layout.action_dialog);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.message);
        // The text is read through the fragment's resources, so the fragment has to be attached to
        // its activity when the dialog is first shown.
        messageView.setText(this.fragment.getResources().getString(R.string.delete_folder_message));
    }
}
