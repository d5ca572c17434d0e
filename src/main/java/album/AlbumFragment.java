/*
 * Hosts the album grid and the ways to add content. On the first launch it seeds three default
 * folders, then it builds an AlbumDirectoryAdapter and refreshes it on every resume so folder
 * changes made in dialogs appear. Users who are not premium are sent to the premium screen when
 * creating a folder or filing picked files would reach a limit. Dialogs opened from here refresh
 * the grid through the fragment's adapter field, so that field must be set in onCreateView before
 * any of them is shown.
 */
package album;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.media.Directory;
import app.media.FileRepository;

import com.galrifen.seccalculator.PremiumActivity;
import com.galrifen.seccalculator.VaultActivity;

import java.util.LinkedList;
import java.util.List;

import common.Analytics;
import ui.FolderGridAdapter;
import vault.DialogFactory;
import vault.LayoutIds;
import vault.StyleIds;
import vault.VaultSettings;
import vault.ViewIds;

public class AlbumFragment extends Fragment implements View.OnClickListener {
    GridView gridView;
    AlbumDirectoryAdapter adapter;
    private View rootView;
    private String albumName;
    private int selectedIndex = -1;
    /**
     * setupFolderChooser fills folders, folderAdapter and dialog. selectedIndex records the last
     * position tapped in that chooser, and -1 means none.
     */
    List folders = null;
    FolderGridAdapter folderAdapter = null;
    AlertDialog dialog = null;

    /**
     * The album name is passed in the arguments bundle under "album" so it survives when the
     * fragment is recreated, and onCreate reads it back.
     */
    public static AlbumFragment newInstance(String albumName) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString("album", albumName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The free-tier check adds the stored files to the new ones. With 15 stored, picking 5 gives
     * 20 and opens the premium page; picking 4 gives 19 and shows the folder chooser.
     */
    public void chooseFolderForFiles(List filePathList) {
        if (!Analytics.isPremiumUser()
                && FileRepository.getInstance().getFiles().size() + filePathList.size() >= 20) {
            // Redirect to PremiumActivity page
            Intent intent = new Intent(getContext(), PremiumActivity.class);
            getContext().startActivity(intent);

            Analytics.logEvent("Premium_Promote_View_Shown");
        } else {
            FolderChooserDialog dialog = new FolderChooserDialog(AlbumFragment.this, StyleIds.VaultDialog, filePathList);
            // Back presses and outside taps do not close it, so the chooser's own cancel button is
            // the way to leave without filing.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void showCreateFolderDialog() {
        Analytics.logEvent("AlbumFragment_Menu_CreateNewFolder_Clicked");

        // Free users can have at most five folders, and the three created on first launch count
        // toward that. At 3 or 4 folders the dialog opens, and at 5 the premium page opens, so two
        // more folders can be created.
        if (!Analytics.isPremiumUser()
                && FileRepository.getInstance().getFolders().size() >= 5) {
            // Redirect to PremiumActivity page
            Intent intent = new Intent(getContext(), PremiumActivity.class);
            getContext().startActivity(intent);

            Analytics.logEvent("Premium_Promote_View_Shown");
        } else {
            CreateFolderDialog createFolderDialog = new CreateFolderDialog(this, StyleIds.VaultDialog);
            createFolderDialog.show();
        }
    }

    public void setupFolderChooser() {
        android.view.LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(LayoutIds.folder_chooser_dialog, null);

        dialog = DialogFactory.createDialog(getContext(), "Choose Folder", dialogLayout);

        folders = new LinkedList();
        GridView folderGridView = dialogLayout.findViewById(ViewIds.folderGridView);
        folderAdapter = new FolderGridAdapter(folderGridView, null, folders, null, LayoutIds.list_item_folder, folders.size());
        folderGridView.setAdapter(folderAdapter);

        folderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                folderAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == ViewIds.albumAddFile) {
            // The add button works only when the host is VaultActivity, which does the image
            // picking; under any other host the tap is ignored.
            if (getActivity() instanceof VaultActivity) {
                ((VaultActivity) getActivity()).pickImages();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the name falls back to an empty string. If the arguments lack the key,
        // the name is null.
        albumName = (args == null ? "" : args.getString("album"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_vault_album, container, false);
        // Clears any chooser selection left from an earlier view.
        selectedIndex = -1;

        // Only first time launched
        if (VaultSettings.isAlbumFirstLaunch()) {
            // The first-launch flag is cleared only after all three inserts, so the defaults are
            // inserted once and not on every view creation.
            String[] directoryNames = new String[]{"Pictures",
                    "Videos",
                    "Files"};

            // create 3 folders: Pictures, Videos, Files
            for (int i = 0; i < directoryNames.length; i++) {
                Directory directory = new Directory(directoryNames[i]);
                FileRepository.getInstance().insertFolder(directory);
            }

            VaultSettings.markAlbumLaunched();
        }

        gridView = rootView.findViewById(ViewIds.albumGrid);
        adapter = new AlbumDirectoryAdapter(this);
        gridView.setEmptyView(rootView.findViewById(ViewIds.emptyQueue));
        gridView.setAdapter(adapter);
        rootView.findViewById(ViewIds.albumAddFile).setOnClickListener(this);

        setupFolderChooser();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter reads folders from the repository again, which picks up changes made while
        // the fragment was paused.
        adapter.notifyDataSetChanged();
    }

    public void showAlbumOptions(final Directory currentAlbum) {
        DirectoryLongClickDialog customDialog = new DirectoryLongClickDialog(this, StyleIds.VaultDialog, currentAlbum);
        customDialog.show();
    }
}
