/*
 * Lets the user pick a folder for a list of picked file paths and files them there. The grid's
 * list has a "Create New Folder" entry at index 0, followed by the repository's folder names. The
 * static selectedFolderIndex, which CreateFolderDialog also writes, holds the tapped position. On
 * confirm it does nothing when no entry is selected and opens folder creation for index 0. For any
 * other entry it inserts one TransferRecord per path, asks the media scanner to scan each stored
 * file, refreshes the fragment's grid and closes.
 */
package album;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.media.Directory;
import app.media.FileRepository;
import app.media.TransferRecord;

import com.galrifen.seccalculator.PremiumActivity;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import common.Analytics;
import vault.LayoutIds;
import vault.StyleIds;
import vault.ViewIds;
import ui.FolderGridAdapter;

public class FolderChooserDialog extends Dialog implements android.view.View.OnClickListener {
    AlbumFragment fragment;
    Context context;
    TextView title;
    public TextView createButton, cancelButton;
    List files;
    GridView gridView;
    /**
     * The field is static, so it outlives the dialog and is shared by every instance;
     * reloadFolders and each tap overwrite it.
     */
    public static int selectedFolderIndex = -1;

    List folderNames = null;
    FolderGridAdapter folderAdapter = null;

    public FolderChooserDialog(AlbumFragment fragment, int theme, List files) {
        super(fragment.getActivity(), theme);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.files = files;
    }

    /**
     * Applies the same five-folder free-tier limit as AlbumFragment.showCreateFolderDialog.
     */
    public void onCreateFolderClicked() {
        Analytics.logEvent("ChooseFolderDialog_CreateNewFolder_Clicked");

        if (!Analytics.isPremiumUser()
                && FileRepository.getInstance().getFolders().size() >= 5) {
            // Redirect to PremiumActivity page
            Intent intent = new Intent(getContext(), PremiumActivity.class);
            getContext().startActivity(intent);

            Analytics.logEvent("Premium_Promote_View_Shown");
        } else {
            CreateFolderDialog dialog = new CreateFolderDialog(FolderChooserDialog.this, StyleIds.VaultDialog);
            dialog.show();
        }
    }

    public void reloadFolders() {
        // refresh
        selectedFolderIndex = -1;
        List folders = FileRepository.getInstance().getFolders();
        this.folderNames.clear();
        this.folderNames.add("Create New Folder");

        for (Directory d : (List<Directory>) folders)
            this.folderNames.add(d.getName());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == ViewIds.createButton) {
            // With nothing selected the tap is ignored and the dialog stays open.
            if (selectedFolderIndex == -1) {
                // Nothing selected yet
            } else if (selectedFolderIndex == 0) {
                this.onCreateFolderClicked();
            } else {
                TransferRecord newFile;

                for (String filePath : (List<String>) this.files) {
                    // The target folder is named by the selected entry. Index 0 never gets here
                    // because the branch above handles it.
                    newFile = new TransferRecord(
                            filePath,
                            (String) this.folderNames.get(selectedFolderIndex));
                    long fileId = FileRepository.getInstance().insertFile(newFile);

                    // Only positive ids count as stored; for any other result no media scan is
                    // requested for that path.
                    if (fileId > 0) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(new File(newFile.getPath()));
                        mediaScanIntent.setData(contentUri);
                        this.context.sendBroadcast(mediaScanIntent);
                    }
                }

                // An empty path list skips the grid refresh but the dialog still closes.
                if (this.files.size() > 0) {
                    this.fragment.adapter.notifyDataSetChanged();
                }

                this.dismiss();
            }
        }

        if (viewId == ViewIds.cancelButton) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.logEvent("ChooseFolderDialog_Show");

        setContentView(LayoutIds.folder_chooser_dialog);

        createButton = (TextView) findViewById(ViewIds.createButton);
        createButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(this);

        title = findViewById(ViewIds.title);

        this.folderNames = new LinkedList();
        reloadFolders();

        this.gridView = (GridView) findViewById(ViewIds.folderGridView);
        this.folderAdapter = new FolderGridAdapter(this.gridView, null, folderNames, null, LayoutIds.list_item_folder, folderNames.size());
        this.gridView.setAdapter(this.folderAdapter);

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping only records the position. Nothing happens until confirm, including for
                // the create entry at position 0.
                selectedFolderIndex = position;
                FolderChooserDialog.this.folderAdapter.notifyDataSetChanged();
            }
        });
    }
}
