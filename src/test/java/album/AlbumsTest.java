/*
 * Robolectric tests that drive the vault's Albums tab through its dialogs and check
 * FileRepository's rules directly. Each test starts from reset stores and a closed database,
 * launches the vault activity, drains the main looper and takes the first fragment as the albums
 * screen. Files are written under the emulated external storage, so moves into and out of the
 * vault can be checked on disk. Folder lists are compared as one joined string of names.
 */
package album;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrifen.seccalculator.PremiumActivity;
import com.galrifen.seccalculator.VaultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media.BookmarkStore;
import app.media.DatabaseHelper;
import app.media.Directory;
import app.media.FileRepository;
import app.media.NoteStore;
import app.media.TransferRecord;
import vault.R;
import vault.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Albums tab's folders (first launch, create, rename, restore, delete) and FileRepository's rules. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Rebuilt before every test by openAlbums, together with the albums fragment.
     */
    private VaultActivity vault;
    private AlbumFragment albums;

    @Before
    public void openAlbums() {
        // Resetting the shared stores and closing the database first gives every test the
        // first-launch state instead of folders and rows left by an earlier test.
        FileRepository.clearInstance();
        NoteStore.release();
        BookmarkStore.release();
        DatabaseHelper.closeDatabase();
        vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // Drains posted work so the fragment and its grid exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activity starts queued during setup, so a later getNextStartedActivity sees only
        // what the test itself triggered.
        shadowOf(vault).clearNextStartedActivities();
        // Relies on the albums fragment being the first fragment the vault adds.
        albums = (AlbumFragment) vault.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void firstLaunchCreatesThreeFoldersOnce() {
        // The three default folders appear in this order, and the middle one starts empty.
        assertEquals("[Pictures, Videos, Files]", names());
        View item = albums.adapter.getView(1, null, albums.gridView);
        assertEquals("Videos", text(item, ViewIds.albumItemTitle));
        assertEquals("0 items", text(item, ViewIds.albumItemSubtitle));

        // Only the repository instance is cleared before the second launch, so stored folders
        // stay; the list still has three entries, showing the defaults are not created twice.
        FileRepository.clearInstance();
        Robolectric.buildActivity(VaultActivity.class).setup();
        assertEquals("[Pictures, Videos, Files]", names());
    }

    @Test
    public void createFolderRefusesEmptyAndTakenNamesAndStopsAtFiveWithoutPremium() {
        // Tries an empty name, then a taken name, then a free one; each refusal only shows a toast
        // and leaves the dialog open.
        vault.findViewById(ViewIds.newFolderButton).performClick();
        CreateFolderDialog dialog = (CreateFolderDialog) ShadowDialog.getLatestDialog();
        dialog.createButton.performClick();
        assertEquals(vault.getString(R.string.folder_name_empty), ShadowToast.getTextOfLatestToast());
        dialog.nameInput.setText("Pictures");
        dialog.createButton.performClick();
        assertEquals(vault.getString(R.string.folder_exist), ShadowToast.getTextOfLatestToast());
        dialog.nameInput.setText("Trips");
        dialog.createButton.performClick();
        // A successful create closes the dialog and grows the grid from 3 to 4 folders.
        assertFalse(dialog.isShowing());
        assertEquals(4, albums.adapter.getCount());

        // A fifth folder inserted directly reaches the free limit, so the button now opens the
        // premium screen. The latest dialog is still the earlier one, which shows that no new
        // create dialog appeared.
        FileRepository.getInstance().insertFolder(new Directory("Work"));
        vault.findViewById(ViewIds.newFolderButton).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void longPressRenamesRestoresAndDeletesAFolder() throws IOException {
        // The picture starts outside the vault and is moved into Pictures by insertFile.
        File original = write("DCIM/a.jpg");
        FileRepository.getInstance().insertFile(new TransferRecord(original.getPath(), "Pictures"));

        // Action 0 renames; the file's row follows the folder to its new name Holiday.
        choose(0, 0);
        RenameFolderDialog rename = (RenameFolderDialog) ShadowDialog.getLatestDialog();
        rename.nameInput.setText("Holiday");
        rename.confirmButton.performClick();
        assertEquals("[Holiday, Videos, Files]", names());
        assertEquals(1, FileRepository.getInstance().getFilesInFolder("Holiday").size());

        // Action 1 restores: the file returns to its original path, no rows remain and the cell's
        // subtitle falls back to 0 items.
        choose(0, 1);
        confirm(RestoreFolderDialog.class);
        assertTrue(original.exists());
        assertTrue(FileRepository.getInstance().getFiles().isEmpty());
        assertEquals("0 items", text(albums.adapter.getView(0, null, albums.gridView), ViewIds.albumItemSubtitle));

        // The same original file goes into Holiday again. Deleting the folder then removes the
        // folder and the file, both from the vault and from its original path.
        TransferRecord again = new TransferRecord(original.getPath(), "Holiday");
        FileRepository.getInstance().insertFile(again);
        choose(0, 2);
        confirm(DeleteFolderDialog.class);
        assertEquals("[Videos, Files]", names());
        assertFalse(again.getFile().exists() || original.exists());
    }

    @Test
    public void repositoryUndoesHalfDoneChangesAndKeepsFilesWithTheirFolder() throws IOException {
        FileRepository repo = FileRepository.getInstance();
        // A source path that does not exist is refused with -1.
        assertEquals(-1, repo.insertFile(new TransferRecord("/nowhere/x.jpg", "Pictures")));
        // A file whose row cannot be stored goes back where it was.
        File outside = write("o.jpg");
        assertEquals(-1, repo.insertFile(new TransferRecord(outside.getPath(), "NoSuchFolder")));
        assertTrue(outside.exists());
        assertTrue(repo.getFiles().isEmpty());

        // A stored file raises its folder's count to 1.
        TransferRecord kept = new TransferRecord(write("k.jpg").getPath(), "Videos");
        assertTrue(repo.insertFile(kept) > 0);
        assertEquals(1, repo.findFolderByPath("Videos").getFileNum());
        // A restore onto an occupied original path keeps the file in the vault.
        write("k.jpg");
        assertEquals(-1, repo.removeFileFromStorage(kept));
        // Renaming onto a taken name fails; a rename takes the files along.
        Directory taken = new Directory(repo.findFolderByPath("Videos"));
        taken.setName("Files");
        assertEquals(-1, repo.updateFolderByPath("Videos", taken));
        Directory clips = new Directory(repo.findFolderByPath("Videos"));
        clips.setName("Clips");
        assertEquals(1, repo.updateFolderByPath("Videos", clips));
        // A fresh instance reads everything back from storage, so the renamed folder and its file
        // are checked as persisted, not only held in memory.
        FileRepository.clearInstance();
        repo = FileRepository.getInstance();
        assertEquals(kept, repo.getFilesInFolder("Clips").get(0));
        assertEquals(1, repo.findFolderByPath("Clips").getFileNum());
        // Deleting a file whose folder is gone puts its row back.
        repo.getFolders().remove(clips);
        assertEquals(-1, repo.deleteFile(kept));
        // So does restoring it, and the file stays in the vault with its row.
        assertTrue(new File(kept.getPath()).delete());
        assertEquals(-1, repo.removeFileFromStorage(kept));
        assertFalse(new File(kept.getPath()).exists());

        // After a reload the row and the file inside the vault both remain.
        FileRepository.clearInstance();
        assertEquals(kept, FileRepository.getInstance().getFiles().get(0));
        assertTrue(kept.getFile().exists());
    }

    /** Long-presses the folder at this position and confirms the chosen action (0 rename, 1 restore, 2 delete). */
    private void choose(int folder, int action) {
        assertTrue(albums.gridView.getChildAt(folder).findViewById(ViewIds.albumItemContainer).performLongClick());
        DirectoryLongClickDialog dialog = (DirectoryLongClickDialog) ShadowDialog.getLatestDialog();
        // Checks that the menu's first entry reads Rename, which pins action 0 to renaming.
        assertEquals("Rename", text(dialog.menuList.getAdapter().getView(0, null, dialog.menuList), android.R.id.text1));
        // The action index serves as both position and id of the menu click; the confirm button
        // then carries the choice out.
        dialog.menuList.performItemClick(null, action, action);
        dialog.confirmButton.performClick();
    }

    /**
     * assertSame on the class requires the exact dialog type, not a subclass.
     */
    private static void confirm(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(type, dialog.getClass());
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    /**
     * Joins folder names in repository order through List.toString, giving for example [Pictures,
     * Videos, Files].
     */
    private static String names() {
        List<String> names = new ArrayList<>();
        for (Object folder : FileRepository.getInstance().getFolders()) names.add(((Directory) folder).getName());
        return names.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Creates the file under external storage with its own relative path as its content, making
     * parent folders as needed; an existing file is overwritten.
     */
    private static File write(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        return file;
    }
}
