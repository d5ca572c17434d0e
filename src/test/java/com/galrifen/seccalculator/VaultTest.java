/*
 * Exercises the vault screen and its floating add menu under Robolectric: the sidebar switches
 * fragments and opens settings, back closes the drawer before an exit dialog, premium follows the
 * billing stub, and photos, videos, pictures and documents pass through a permission request or a
 * picker and then the folder chooser into the file repository. Helpers build the vault with its
 * startup intents cleared, fake camera and picker answers, and pick chooser rows, where row 1 is
 * Pictures, 2 Videos and 3 Files as the assertions show.
 */
package com.galrifen.seccalculator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import album.FolderChooserDialog;
import app.media.BookmarkStore;
import app.media.DatabaseHelper;
import app.media.FileRepository;
import app.media.NoteStore;
import app.media.TransferRecord;
import billing.BillingClient;
import common.Analytics;
import filepicker.DocumentPickerActivity;
import picker.PickerActivity;
import vault.ExitConfirmDialog;
import vault.R;
import vault.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vault screen (sidebar, tabs, back, premium) and adding files through its floating menu. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /**
     * The picker request popped by pick, kept so done can answer that exact intent.
     */
    private ShadowActivity.IntentForResult picking;

    @Before
    public void freshData() {
        // Repository, stores and database live for the whole process, so each test begins with no
        // files, notes or bookmarks.
        FileRepository.clearInstance();
        NoteStore.release();
        BookmarkStore.release();
        DatabaseHelper.closeDatabase();
    }

    @Test
    public void sidebarSwitchesTabsAndOpensSettings() {
        VaultActivity vault = vault();
        GridView sidebar = vault.findViewById(ViewIds.sidebarGrid);
        assertEquals("Albums Notes Browser Settings", titles(sidebar));
        assertTrue(row(sidebar, 0).isSelected());

        // Position 1 is Notes; the fragment swap is queued, so the looper must idle before
        // fragments, title, selection and the hidden add button are checked.
        sidebar.performItemClick(null, 1, 1);
        idle();
        assertTrue(vault.noteFragment.isVisible() && vault.albumFragment.isHidden());
        assertEquals("Notes", vault.titleText.getText().toString());
        assertTrue(row(sidebar, 1).isSelected() && !row(sidebar, 0).isSelected());
        assertEquals(View.GONE, vault.floatingActionButton.getVisibility());

        sidebar.performItemClick(null, 3, 3);
        // Position 3 opens settings as a new screen instead of switching tabs.
        assertEquals(SettingsActivity.class.getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        VaultActivity vault = vault();
        DrawerLayout drawer = vault.findViewById(ViewIds.drawerLayout);
        vault.findViewById(ViewIds.menuButton).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The first back only closes the open drawer; the next shows the exit dialog with its
        // message.
        vault.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        vault.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog);
        assertEquals(vault.getString(R.string.exit_vault_message), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        // Cancel dismisses without leaving; confirm after another back finishes the vault.
        assertFalse(vault.isFinishing());

        vault.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(vault.isFinishing());
    }

    @Test
    public void premiumPurchaseStaysUnpaidUnlessBillingOwnsIt() {
        VaultActivity vault = vault();
        vault.findViewById(ViewIds.premiumButton).performClick();
        // Without ownership the premium button neither marks premium nor completes, ending in the
        // not-completed toast.
        assertFalse(Analytics.isPremium());
        assertEquals(vault.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());

        PremiumActivity offer = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Ownership is undone in finally so a failed assertion cannot leave later tests premium.
        try {
            BillingClient.getInstance().setOwned("calculator_pro", true);
            offer.findViewById(R.id.premiumBuyButton).performClick();
            assertTrue(Analytics.isPremium());
        } finally {
            BillingClient.getInstance().setOwned("calculator_pro", false);
        }
    }

    @Test
    public void cameraPhotoAndVideoAskForPermissionThenGoIntoTheChosenFolder() throws IOException {
        ActivityController<VaultActivity> controller = Robolectric.buildActivity(VaultActivity.class);
        VaultActivity vault = vault(controller);
        // Sub-action 0 is the photo camera; with camera and storage not granted it asks for both
        // under request code 3, which Robolectric records as a permission request screen.
        subAction(vault, 0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(vault).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(vault).getNextStartedActivityForResult().intent.getAction());

        grant();
        // Two zero results are both PERMISSION_GRANTED; the vault then starts the image capture
        // with request code 2.
        vault.onRequestPermissionsResult(3, asked.requestedPermissions, new int[]{0, 0});
        ShadowActivity.IntentForResult camera = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);

        // The camera writes the file the vault named, then answers OK.
        String name = shadowOf(vault.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_display_name");
        // The name comes from the media row the vault inserted, so the file sits under DCIM in the
        // app-name folder where that row points.
        File photo = write(Environment.DIRECTORY_DCIM + "/" + vault.getString(R.string.appName) + "/" + name);
        shadowOf(vault).receiveResult(camera.intent, Activity.RESULT_OK, null);
        choose(1);

        // The capture is moved, not copied: the DCIM file is gone, the record keeps its former
        // path, and the stored file exists.
        assertFalse(photo.exists());
        TransferRecord stored = (TransferRecord) FileRepository.getInstance().getFilesInFolder("Pictures").get(0);
        assertEquals(photo.getPath(), stored.getPath());
        assertTrue(stored.getFile().exists());

        // Permissions are already granted, so the video sub-action goes straight to capture with
        // the same request code 2 and a second media insert.
        subAction(vault, 1).performClick();
        camera = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        name = shadowOf(vault.getContentResolver()).getInsertStatements().get(1).getContentValues().getAsString("_display_name");
        File video = write(Environment.DIRECTORY_DCIM + "/" + vault.getString(R.string.appName) + "/" + name);
        // The vault is made anew while the camera is in front; the video still reaches it.
        controller.recreate().get().onActivityResult(2, Activity.RESULT_OK, null);
        // Row 2 of the chooser files the video under Videos.
        choose(2);
        assertFalse(video.exists());
        assertEquals(video.getPath(), ((TransferRecord) FileRepository.getInstance().getFilesInFolder("Videos").get(0)).getPath());
    }

    @Test
    public void pickedPicturesAndVideosGoIntoTheChosenFolder() throws IOException, InterruptedException {
        grant();
        VaultActivity vault = vault();
        // Of these four files the picker lists only the picture and the movie; the PDF and the
        // file under a dot folder are left out.
        write("Pictures/a.jpg");
        write("Movies/b.mp4");
        write("Download/c.pdf");
        write(".hidden/d.jpg");
        // The album's add tile also starts the media picker; popping that intent here lets pick
        // read the sub-action's own request.
        vault.albumFragment.getView().findViewById(ViewIds.albumAddFile).performClick();
        assertEquals(PickerActivity.class.getName(), shadowOf(vault).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Sub-action 2 starts the media picker with request code 1.
        ListView list = pick(vault, 2, 1, PickerActivity.class);
        assertEquals(2, list.getCount());
        ImageView thumbnail = list.getAdapter().getView(0, null, list).findViewById(R.id.pickerThumbnail);
        // Polls up to 100 times, 20 ms apart (about 2 s), while the thumbnail still shows the
        // loading image.
        for (int i = 0; i < 100 && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == R.drawable.ic_image_loading; i++) {
            Thread.sleep(20); // GlideImageLoader decodes off the main thread
            idle();
        }
        // A drawable not made from a resource reports -1, so the decoded image has replaced the
        // placeholder.
        assertEquals(-1, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        done(vault, list);
        // Both picks go to row 2, Videos, so the chosen folder decides and the picture lands there
        // too.
        choose(2);

        assertEquals(2, FileRepository.getInstance().getFilesInFolder("Videos").size());
    }

    @Test
    public void pickedDocumentsGoIntoTheChosenFolder() throws IOException {
        grant();
        VaultActivity vault = vault();
        write("Download/c.pdf");
        write("Pictures/a.jpg");
        // Sub-action 3 starts the document picker with request code 4; only the PDF is listed.
        ListView list = pick(vault, 3, 4, DocumentPickerActivity.class);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        done(vault, list);
        choose(3);

        assertEquals(1, FileRepository.getInstance().getFilesInFolder("Files").size());
        View files = vault.albumFragment.getView().findViewById(ViewIds.albumGrid);
        // Grid position 2 is the Files album, showing its item count and the document cover.
        View item = ((GridView) files).getAdapter().getView(2, null, (GridView) files);
        assertEquals("1 items", ((TextView) item.findViewById(ViewIds.albumItemSubtitle)).getText().toString());
        ImageView cover = item.findViewById(ViewIds.albumItemThumbnail);
        assertEquals(R.drawable.clean_article_doc_img, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void twentyFilesWithoutPremiumOpenTheOffer() throws IOException {
        VaultActivity vault = vault();
        // 18 stored files plus y.pdf make 19, which still goes through the chooser; z.pdf would be
        // the twentieth, so the offer opens instead and no chooser stays shown.
        for (int i = 0; i < 18; i++) {
            FileRepository.getInstance().insertFile(new TransferRecord(write("x/" + i + ".jpg").getPath(), "Pictures"));
        }
        docs(vault, write("y.pdf"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FolderChooserDialog);
        choose(1);

        docs(vault, write("z.pdf"));
        assertEquals(PremiumActivity.class.getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static VaultActivity vault() {
        return vault(Robolectric.buildActivity(VaultActivity.class));
    }

    private static VaultActivity vault(ActivityController<VaultActivity> controller) {
        // Idling runs startup work queued on the looper, and clearing started activities keeps
        // startup intents out of each test's checks.
        VaultActivity vault = controller.setup().get();
        idle();
        shadowOf(vault).clearNextStartedActivities();
        return vault;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide to its end, as the frames a device draws would (Robolectric draws none). */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give the slide about a second of simulated time.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void grant() {
        // Grants camera and storage up front, so later sub-actions skip the permission screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static View subAction(VaultActivity vault, int index) {
        // Sub-action order as the tests use it: 0 photo, 1 video, 2 media picker, 3 documents.
        return vault.floatingMenu.getSubActionItems().get(index).view;
    }

    /** Taps a floating sub-action and opens the picker it starts. */
    private ListView pick(VaultActivity vault, int action, int requestCode, Class<? extends Activity> type) {
        subAction(vault, action).performClick();
        picking = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(requestCode, picking.requestCode);
        assertEquals(type.getName(), picking.intent.getComponent().getClassName());
        // The picker is built from the vault's own intent so it sees the same extras.
        return Robolectric.buildActivity(type, picking.intent).setup().get().findViewById(R.id.pickerList);
    }

    /** Presses the picker's OK and hands its answer back to the vault. */
    private void done(VaultActivity vault, ListView list) {
        Activity picker = (Activity) list.getContext();
        picker.findViewById(R.id.pickerDone).performClick();
        // The picker's result code and intent go back as the answer to the stored request.
        shadowOf(vault).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void docs(VaultActivity vault, File file) {
        // Skips the picker by sending request code 4 with one path under SELECTED_DOCS, as the
        // document picker's answer would.
        vault.onActivityResult(4, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(file.getPath()))));
    }

    /** Picks the folder at this row of the chooser (row 0 creates a folder) and confirms. */
    private static void choose(int row) {
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((GridView) chooser.findViewById(ViewIds.folderGridView)).performItemClick(null, row, row);
        // Selecting a row and then pressing the create button confirms; the chooser must close.
        chooser.findViewById(ViewIds.createButton).performClick();
        assertFalse(chooser.isShowing());
    }

    private static File write(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the path as content makes each file non-empty, after its parent folders were
            // created.
            out.write(path.getBytes());
        }
        return file;
    }

    private static View row(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        // Joins the adapter's item strings with spaces for one comparison.
        for (int i = 0; i < grid.getCount(); i++) titles.add(String.valueOf(grid.getAdapter().getItem(i)));
        return String.join(" ", titles);
    }
}
