/*
 * Asks for a folder name and inserts a Directory into the repository. It can be opened from
 * AlbumFragment or from a FolderChooserDialog. After a successful insert it refreshes the
 * fragment's grid. When a chooser opened it, it also rebuilds that chooser's list and moves the
 * chooser's selection to the last entry.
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
import vault.LayoutIds;
import vault.StringIds;
import vault.ViewIds;

public class CreateFolderDialog extends Dialog implements android.view.View.OnClickListener {
    AlbumFragment fragment;
    Context context;
    /**
     * Null when the fragment opened the dialog. When the chooser opened it, this is set, and the
     * chooser also provides the fragment.
     */
    FolderChooserDialog parentDialog;
    EditText nameInput;
    TextView title;
    public TextView createButton, cancelButton;

    public CreateFolderDialog(AlbumFragment fragment, int theme) {
        super(fragment.getActivity(), theme);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.parentDialog = null;
    }

    public CreateFolderDialog(FolderChooserDialog parentDialog, int theme) {
        super(parentDialog.fragment.getActivity(), theme);
        this.context = parentDialog.fragment.getActivity();
        this.parentDialog = parentDialog;
        this.fragment = parentDialog.fragment;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == ViewIds.createButton) {
            String inputName = this.nameInput.getText().toString();
            // An empty or whitespace-only name is rejected.
            if (!inputName.trim().equals("")) {
                // The check trims the input, but the name is stored untrimmed, so "Trips " is
                // saved with its trailing space.
                Directory newDirectory = new Directory(inputName);
                long resultValue = FileRepository.getInstance().insertFolder(newDirectory);

                // A negative insert result is reported as a folder that already exists, and the
                // dialog stays open so the name can be changed.
                if (resultValue < 0) {
                    Toast.makeText(this.context, this.context.getResources().getString(StringIds.folder_exist), Toast.LENGTH_SHORT).show();
                } else {
                    this.dismiss();

                    this.fragment.adapter.notifyDataSetChanged();

                    // refresh Folder dialog list
                    if (this.parentDialog != null) {
                        this.parentDialog.reloadFolders();
                        // This must follow reloadFolders, which resets the index to -1. It selects
                        // the last grid entry: with four folders the list is "Create New Folder"
                        // plus four names, five entries in all, so the index becomes 4.
                        FolderChooserDialog.selectedFolderIndex = this.parentDialog.folderNames.size() - 1;

                        this.parentDialog.folderAdapter.notifyDataSetChanged();
                        this.parentDialog.gridView.smoothScrollToPosition(FolderChooserDialog.selectedFolderIndex);
                    }
                }
            } else {
                Toast.makeText(this.context, this.context.getResources().getString(StringIds.folder_name_empty), Toast.LENGTH_SHORT).show();
            }
        }

        if (viewId == ViewIds.cancelButton) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.logEvent("CreateNewFolderDialog_Show");

        setContentView(LayoutIds.create_folder_dialog);

        this.createButton = (TextView) findViewById(ViewIds.createButton);
        this.createButton.setOnClickListener(this);

        this.cancelButton = (TextView) findViewById(ViewIds.cancelButton);
        this.cancelButton.setOnClickListener(this);

        this.title = (TextView) findViewById(ViewIds.title);
        // onClick reads nameInput, so it depends on onCreate having run, which show() causes
        // first.
        this.nameInput = (EditText) findViewById(ViewIds.editFolderName);
    }
}
