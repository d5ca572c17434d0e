/*
 * Dialog for renaming an album folder: the input hints the current name, and confirm checks the
 * typed name, builds a renamed copy of the Directory and hands it to
 * FileRepository.updateFolderByPath keyed by the old name. Errors show a toast and keep the dialog
 * open for another try; only a successful update refreshes the fragment's adapter and closes it.
 */
package album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.media.Directory;
import app.media.FileRepository;
import common.Analytics;
import vault.R;

public class RenameFolderDialog extends Dialog implements android.view.View.OnClickListener  {

    public TextView confirmButton;
    public TextView cancelButton;
    TextView messageView;
    EditText nameInput;
    Context context;
    AlbumFragment fragment;
    Directory folder;

    public RenameFolderDialog(AlbumFragment fragment, int theme, Directory folder) {
        super(fragment.getActivity(), theme);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.confirm_button) {
            String name = nameInput.getText().toString();
            // Only the exact empty string is rejected here; the hint is not a value, so confirming
            // an untouched field lands in the empty-name branch.
            if(!name.equals("")) {
                // Keeping the same name is treated as an error too, with the generic message.
                if(name.equals(folder.getName())) {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
                else {
                    // folder itself is not renamed here; the copy carries the new name while the
                    // lookup uses the old one.
                    Directory newFolder = new Directory(folder);
                    newFolder.setName(name);
                    int result = FileRepository.getInstance().updateFolderByPath(folder.getName(), newFolder);
                    // A negative result means the repository did not apply the rename.
                    if(result < 0) {
                        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        fragment.adapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            }
            else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.folder_name_can_not_be_empty), Toast.LENGTH_SHORT).show();
            }
        }
        if (i == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("RenameFolderDialog_Show");
        setContentView(R.layout.rename_folder_dialog);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText("Rename Folder");

        nameInput = findViewById(R.id.name_input);
        nameInput.setHint(folder.getName());
    }
}
