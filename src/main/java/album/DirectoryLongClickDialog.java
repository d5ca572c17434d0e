/*
 * Action picker for one album folder: onCreate lists Rename, Restore and Delete in a grid, a tap
 * on a cell records its index in the static selectedAction, and confirm turns that index into the
 * matching follow-up dialog for the same folder and fragment. The picker then closes, while the
 * follow-up dialog is its own window and stays up.
 */
package album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import ui.FolderGridAdapter;
import app.media.Directory;
import common.Analytics;
import vault.R;

public class DirectoryLongClickDialog extends Dialog implements android.view.View.OnClickListener  {

    public TextView confirmButton;
    public TextView cancelButton;
    TextView messageView;
    GridView menuList;
    List items = null;
    FolderGridAdapter adapter = null;
    Context context;
    Directory folder;
    AlbumFragment fragment;
    /**
     * Static, so the value is shared by every instance of this dialog; onCreate resets it to -1 so
     * a choice made in an earlier dialog cannot carry over.
     */
    public static int selectedAction = -1;

    public DirectoryLongClickDialog(AlbumFragment fragment, int theme, Directory folder) {
        super(fragment.getActivity(), theme);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.folder = folder;
    }

    public void showDeleteFolderDialog(Directory folder) {
        Dialog dialog = new DeleteFolderDialog(fragment, R.style.Base_Theme_Dialog, folder);
        dialog.show();
    }

    public void showRenameFolderDialog(Directory folder) {
        Dialog dialog = new RenameFolderDialog(fragment, R.style.Base_Theme_Dialog, folder);
        dialog.show();
    }

    public void showRestoreFolderDialog(Directory folder) {
        Dialog dialog = new RestoreFolderDialog(fragment, R.style.Base_Theme_Dialog, folder);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.confirm_button) {
            // The case numbers follow the order of actionTitles in onCreate: 0 is Rename, 1
            // Restore, 2 Delete. With -1, nothing chosen yet, no case matches and confirm just
            // closes.
            switch (selectedAction) {
                case 0: {
                    showRenameFolderDialog(folder);
                    break;
                }
                case 1: {
                    showRestoreFolderDialog(folder);
                    break;
                }
                case 2: {
                    showDeleteFolderDialog(folder);
                    break;
                }
            }
            dismiss();
        }
        if (i == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("DirectoryLongClickDialog_Show");
        setContentView(R.layout.action_grid_dialog);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(folder.getName());
        items = new LinkedList();
        menuList = findViewById(R.id.magicGrid);
        List<String> actionTitles = new LinkedList<String>();
        actionTitles.add("Rename");
        actionTitles.add("Restore");
        actionTitles.add("Delete");
        selectedAction = -1;

        adapter = new FolderGridAdapter(menuList, null, actionTitles, null, R.layout.items_menu, actionTitles.size());
        menuList.setAdapter(adapter);

        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // i is the tapped position, the same index as in actionTitles; the grid is then
                // redrawn from the adapter after the change.
                selectedAction = i;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
