/*
 * Robolectric tests of the album gallery screen and its full-screen slider, run against a real
 * FileRepository seeded with files in one "Pictures" folder. Each test adds files through add and
 * opens the gallery with openGallery. It then acts through the helpers: toolbar titles via menu,
 * grid cells via cell and tap, dialogs via confirm, and floating sub-buttons via clickSubButton.
 * Results are read back from the repository, the file system and the activity's adapter, so each
 * check covers both the screen and what was stored. The gallery field is set only by openGallery,
 * so it must be called before any helper that reads it.
 */
package com.galrifen.seccalculator.album;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.galrifen.seccalculator.PremiumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import album.DeleteFilesDialog;
import album.DeleteSingleFileDialog;
import album.RestoreFilesDialog;
import album.RestoreItemDialog;
import album.SetCoverDialog;
import app.media.BookmarkStore;
import app.media.DatabaseHelper;
import app.media.Directory;
import app.media.FileRepository;
import app.media.NoteStore;
import app.media.TransferRecord;
import picker.PickerActivity;
import vault.VaultSettings;
import vault.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album gallery (grid, selection, delete, restore, add) and its slider, seeded through FileRepository. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The application context, used for file locations, strings and system services.
     */
    private Context context;
    /**
     * Repository shared by helpers and assertions; the cover test reassigns it after clearing the
     * instance, so later checks there read the rebuilt one.
     */
    private FileRepository repo;
    /**
     * The last gallery built by openGallery; cell, tap, openSlider and the floating-menu helpers
     * all act on it.
     */
    private AlbumGalleryActivity gallery;

    /**
     * Runs before each test: the static database, note and bookmark holders are closed or released
     * and the repository instance cleared before getInstance, so each test gets a newly built
     * repository with Pictures inserted.
     */
    @Before
    public void seedFolder() {
        context = RuntimeEnvironment.getApplication();
        new File(VaultSettings.getVaultDataDir()).mkdirs(); // as VaultActivity.ensureDirectories
        DatabaseHelper.closeDatabase();
        NoteStore.release();
        BookmarkStore.release();
        FileRepository.clearInstance();
        repo = FileRepository.getInstance();
        // Every helper and test looks the folder up by this name.
        repo.insertFolder(new Directory("Pictures"));
    }

    /** Moves a new file at its original path into the folder; a video gets a 125.4 s duration. */
    private TransferRecord add(String name) throws IOException {
        // The original sits in the app's external DCIM directory; writing the name as content
        // gives each file distinct, non-empty bytes.
        File original = new File(context.getExternalFilesDir("DCIM"), name);
        try (FileOutputStream out = new FileOutputStream(original)) {
            out.write(name.getBytes());
        }
        // The record keeps the original location in getPath and the stored copy in getFile; the
        // delete and restore tests check both.
        TransferRecord record = new TransferRecord(original.getPath(), "Pictures");
        assertTrue(repo.insertFile(record) > 0);
        // Media info is keyed by the stored copy's absolute path, the path the player is shown to
        // use in the last test; it is registered for every file, but only video cells show it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getFile().getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(125400, 0));
        return record;
    }

    private AlbumGalleryActivity openGallery() {
        // The album reaches the activity through this static field, so it is set before setup()
        // runs the activity's lifecycle.
        AlbumGalleryActivity.currentAlbum = repo.findFolderByPath("Pictures");
        return gallery = Robolectric.buildActivity(AlbumGalleryActivity.class).setup().get();
    }

    /**
     * The position comes from the repository's order, which the grid is expected to share; passing
     * null as the recycled view makes the adapter bind a new cell on each call, so checks see
     * fresh state and clicks reach the listeners set in getView.
     */
    private View cell(TransferRecord record) {
        GridView grid = gallery.findViewById(R.id.gridView);
        int position = repo.getFilesInFolder("Pictures").indexOf(record);
        return grid.getAdapter().getView(position, null, grid);
    }

    private void tap(TransferRecord record) {
        // Clicks land on the thumbnail, the view that carries click and long-click handling in
        // these tests.
        cell(record).findViewById(R.id.galleryItemThumbnail).performClick();
    }

    private static List<String> menu(Activity activity) {
        // Idling the main looper first lets queued menu rebuilds finish, so the titles match the
        // current mode.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    private static void menu(Activity activity, String title) {
        // A missing title gives -1 here and getItem then throws, so a mistyped title fails the
        // test instead of clicking nothing.
        int index = menu(activity).indexOf(title);
        MenuBuilder menu = (MenuBuilder) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // performItemAction runs the item as a user tap would, reaching the activity's item
        // handler.
        menu.performItemAction(menu.getItem(index), 0);
    }

    /** Confirms the dialog now showing, which must be of the given type. */
    private static void confirm(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An exact class match, so a subclass or a different confirmation dialog fails.
        assertEquals(type, dialog.getClass());
        dialog.findViewById(R.id.confirm_button).performClick();
        // Idling lets any work posted by the confirm button finish before the caller checks files
        // or counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlbumGallerySliderActivity openSlider(TransferRecord tapped) {
        // Outside selection mode, a tap on a picture or video starts the slider; that started
        // intent then builds the slider, so its extras arrive as they would on a device.
        tap(tapped);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AlbumGallerySliderActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumGallerySliderActivity.class, started).setup().get();
    }

    @Test
    public void folderOpensAsGridWithVideoDurations() throws IOException {
        TransferRecord picture = add("a.jpg");
        TransferRecord video = add("b.mp4");
        openGallery();

        // The screen title is the folder's name.
        assertEquals("Pictures", gallery.getTitle().toString());
        assertEquals(2, ((GridView) gallery.findViewById(R.id.gridView)).getAdapter().getCount());
        // The overlay marks video cells only.
        assertEquals(View.VISIBLE, cell(video).findViewById(R.id.galleryItemOverlay).getVisibility());
        // 125400 ms is 125.4 s, or 2 min 5.4 s; the label shows minutes and seconds and drops the
        // fraction, giving 02:05.
        assertEquals("02:05", ((TextView) cell(video).findViewById(R.id.galleryItemSizeLabel)).getText().toString());
        assertEquals(View.INVISIBLE, cell(picture).findViewById(R.id.galleryItemOverlay).getVisibility());
        // Outside selection mode the toolbar offers only Edit.
        assertEquals(Arrays.asList("Edit"), menu(gallery));
    }

    @Test
    public void editVibratesAndTapsOrSelectToggleTheSelection() throws IOException {
        TransferRecord first = add("a.jpg");
        add("b.jpg");
        add("c.pdf");
        openGallery();

        // Edit switches to selection mode, vibrates for 100 ms and swaps the menu for the three
        // selection actions.
        menu(gallery, "Edit");
        assertTrue(gallery.isSelectionMode());
        assertEquals(100, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(Arrays.asList("Delete", "Select", "Restore"), menu(gallery));

        // In selection mode a tap toggles that cell instead of opening anything, so a second tap
        // clears it and no activity is started.
        tap(first);
        assertTrue(gallery.adapter.isSelected(repo.getFilesInFolder("Pictures").indexOf(first)));
        assertEquals(1, gallery.adapter.getSelectedCount());
        tap(first);
        assertEquals(0, gallery.adapter.getSelectedCount());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Select acts as a toggle: with none selected it selects all three files, the document
        // included, and pressed again it clears them.
        menu(gallery, "Select");
        assertEquals(3, gallery.adapter.getSelectedCount());
        menu(gallery, "Select");
        assertEquals(0, gallery.adapter.getSelectedCount());
    }

    @Test
    public void selectionRules() throws IOException {
        TransferRecord picture = add("a.jpg");
        TransferRecord document = add("c.pdf");
        openGallery();

        // Outside selection mode a document does not open; it says so.
        tap(document);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(context.getString(R.string.cannot_open_file), ShadowToast.getTextOfLatestToast());

        // A long press enters selection mode; Delete or Restore with nothing selected shows no dialog.
        cell(picture).findViewById(R.id.galleryItemThumbnail).performLongClick();
        assertTrue(gallery.isSelectionMode());
        menu(gallery, "Delete");
        menu(gallery, "Restore");
        // Null means no dialog has been shown at all in this test, from either Delete or Restore.
        assertNull(ShadowDialog.getLatestDialog());

        // Back leaves selection mode and drops the selection first, then closes the screen.
        tap(picture);
        gallery.onBackPressed();
        assertFalse(gallery.isSelectionMode());
        assertEquals(0, gallery.adapter.getSelectedCount());
        assertEquals(Arrays.asList("Edit"), menu(gallery));
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void deleteRemovesTheSelectedFiles() throws IOException {
        TransferRecord gone = add("a.jpg");
        TransferRecord kept = add("b.jpg");
        openGallery();

        menu(gallery, "Edit");
        // Only the first file is selected, so only it is removed.
        tap(gone);
        menu(gallery, "Delete");
        confirm(DeleteFilesDialog.class);

        // The repository, the stored copy and the original path are all checked: a deleted file is
        // left nowhere, while the unselected file stays stored.
        assertEquals(Arrays.asList(kept), repo.getFilesInFolder("Pictures"));
        assertFalse(gone.getFile().exists());
        assertFalse(new File(gone.getPath()).exists());
        assertTrue(kept.getFile().exists());
        // The adapter drops to the one remaining file without the screen being reopened.
        assertEquals(1, gallery.adapter.getCount());
    }

    @Test
    public void restorePutsTheSelectedFilesBackAtTheirPaths() throws IOException {
        TransferRecord first = add("a.jpg");
        TransferRecord second = add("b.mp4");
        openGallery();

        menu(gallery, "Edit");
        // Select picks both files, so Restore acts on the whole folder.
        menu(gallery, "Select");
        menu(gallery, "Restore");
        confirm(RestoreFilesDialog.class);

        assertTrue(repo.getFilesInFolder("Pictures").isEmpty());
        // Restore moves each file back to its original path and removes the stored copy, whereas
        // delete removes both.
        for (TransferRecord record : Arrays.asList(first, second)) {
            assertTrue(new File(record.getPath()).exists());
            assertFalse(record.getFile().exists());
        }
        assertEquals(0, gallery.adapter.getCount());
    }

    @Test
    public void floatingMenuAddsPickedOrShotFilesUpToTheFreeLimit() throws IOException {
        // Seventeen files leave room for exactly two more before the limit case at the end: the
        // shot makes 18 and the picked file 19.
        for (int i = 0; i < 17; i++) add(i + ".jpg");
        openGallery();

        // The camera first asks for its permissions: a denial starts nothing, Allow starts it without a second tap.
        answerCameraPermission(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        answerCameraPermission(PackageManager.PERMISSION_GRANTED);
        // The camera writes to external Pictures/<folder name>, handed over through the app's FileProvider.
        Intent request = shadowOf(gallery).getNextStartedActivity();
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galrifen.seccalculator.provider", output.getAuthority());
        // The Uri path after its "/external/" segment is read as relative to external storage, so
        // the test creates the file the camera would have written there.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        // mkdirs returns false when the directory already exists, and && then skips createNewFile,
        // so this check also requires that nothing has created the folder's directory yet.
        assertTrue(shot.getParentFile().mkdirs() && shot.createNewFile());
        // The result carries no data, so the gallery can reach the new file only through the
        // output location it chose before starting the camera.
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(18, gallery.adapter.getCount());

        // Each button shows its own action: the video one the video icon, the picker the gallery icon.
        assertEquals(R.drawable.ic_video_call_white_24px, icon(1));
        assertEquals(R.drawable.ic_photo_library_white_24px, icon(2));
        // The picked file is made in the app's DCIM directory, so the picker result names a real
        // file on disk.
        File picked = new File(context.getExternalFilesDir("DCIM"), "picked.jpg");
        picked.createNewFile();
        request = clickSubButton(2);
        assertEquals(PickerActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, picked(picked.getPath()));
        assertEquals(19, gallery.adapter.getCount());
        // Adding a picked file moves it, so its source path no longer exists.
        assertFalse(picked.exists());

        // A 20th file would reach the free limit: the premium offer shows and nothing is added.
        request = clickSubButton(2);
        // This path names no file; the check rests only on the premium screen starting and the
        // total staying at 19.
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, picked("/x/1.jpg"));
        assertEquals(PremiumActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // getFiles counts across all folders, so nothing was stored anywhere.
        assertEquals(19, repo.getFiles().size());
    }

    /** Taps the camera button, then answers the system's permission screen for both permissions it asks. */
    private void answerCameraPermission(int answer) {
        // Sub-button 0 is the camera.
        gallery.floatingMenu.getSubActionItems().get(0).view.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(gallery).getNextStartedActivityForResult();
        // Request code 3 is the code the gallery passes when it asks for the camera's permissions;
        // the reply must come back under it.
        assertEquals(3, asked.requestCode);
        // Clearing the queue leaves only what the reply starts, so the caller's next
        // getNextStartedActivity sees the camera intent or nothing.
        shadowOf(gallery).clearNextStartedActivities();
        // The names are read back from the request, so the reply answers exactly the permissions
        // asked, in their order.
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // This mimics the system permission screen returning its result, with one answer per
        // permission; both get the same answer.
        shadowOf(gallery).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer}));
        // Only a grant is also recorded in the shadow application, so later permission checks
        // agree with the answer; after a denial they stay ungranted.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf((Application) context).grantPermissions(names);
    }

    private Intent clickSubButton(int index) {
        // Returns the intent the button started, which the test then answers through
        // receiveResult.
        gallery.floatingMenu.getSubActionItems().get(index).view.performClick();
        return shadowOf(gallery).getNextStartedActivity();
    }

    private int icon(int index) {
        ViewGroup button = (ViewGroup) gallery.floatingMenu.getSubActionItems().get(index).view;
        // Reads the resource id that the button's first child image was created from, so the check
        // covers the icon actually shown.
        return shadowOf(((ImageView) button.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static Intent picked(String path) {
        // The shape of the picker's reply: a string list under "selectItems", here holding one
        // path.
        return new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(path)));
    }

    @Test
    public void sliderPagesOnlyPicturesAndVideosFromTheTappedOne() throws IOException {
        add("a.jpg");
        add("b.pdf");
        TransferRecord video = add("c.mp4");
        add("d.jpg");
        openGallery();

        // Newest first: d.jpg, c.mp4, b.pdf, a.jpg; the slider leaves out the document.
        AlbumGallerySliderActivity slider = openSlider(video);
        // Of the four files, only the three pictures and videos are paged.
        assertEquals(3, slider.pagerAdapter.getCount());
        // With the document left out, the list is d.jpg, c.mp4, a.jpg, and the tapped video opens
        // at index 1.
        assertEquals(1, slider.viewPager.getCurrentItem());
    }

    @Test
    public void sliderSetsCoverThenDeletesThenRestores() throws IOException {
        TransferRecord restored = add("a.jpg");
        TransferRecord deleted = add("b.jpg");
        openGallery();
        AlbumGallerySliderActivity slider = openSlider(deleted);

        // Set as Cover makes the shown file's original path the folder's cover.
        menu(slider, "Set as Cover");
        confirm(SetCoverDialog.class);
        // Clearing and rebuilding the repository reads the folder back anew, so the check shows
        // the cover was stored and not only held in memory.
        FileRepository.clearInstance();
        assertEquals(deleted.getPath(), FileRepository.getInstance().findFolderByPath("Pictures").getCoverPath());
        // The field is pointed at the new instance, so later checks do not read the cleared one.
        repo = FileRepository.getInstance();

        menu(slider, "Delete");
        confirm(DeleteSingleFileDialog.class);
        assertFalse(deleted.getFile().exists());
        assertFalse(new File(deleted.getPath()).exists());
        // The deleted page is dropped, and only the other file stays in the pager.
        assertEquals(1, slider.pagerAdapter.getCount());

        menu(slider, "Restore");
        // Restoring the last file leaves the folder empty, and the slider then closes itself.
        confirm(RestoreItemDialog.class);
        assertTrue(new File(restored.getPath()).exists());
        assertFalse(restored.getFile().exists());
        assertTrue(repo.getFiles().isEmpty());
        assertTrue(slider.isFinishing());
    }

    @Test
    public void videoPageOpensThePlayerOnItsFile() throws IOException {
        TransferRecord video = add("c.mp4");
        openGallery();
        AlbumGallerySliderActivity slider = openSlider(video);

        // instantiateItem builds page 0 directly, the only page here.
        View page = (View) slider.pagerAdapter.instantiateItem(slider.viewPager, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_button).getVisibility());
        // A click on the page itself, not on the play button view, starts the player.
        page.performClick();
        Intent started = shadowOf(slider).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The media reaches the player through a static field that is set before the player
        // starts.
        assertEquals(video, VideoPlayerActivity.currentMedia);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        // The player is given the stored copy rather than the original path, and it starts playing
        // on its own after setup.
        assertEquals(video.getFile().getAbsolutePath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
    }
}
