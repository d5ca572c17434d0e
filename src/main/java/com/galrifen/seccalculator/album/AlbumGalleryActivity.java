/*
 * Grid screen for the files of one album, which a caller hands over in the static currentAlbum;
 * onCreate finishes at once when it is null. A floating menu offers photo capture, video capture
 * and a multi-select picker. Without permissions, the menu first requests them and stores the
 * choice in pendingAction so onRequestPermissionsResult can replay it. onActivityResult collects
 * the returned paths, applies the non-premium file limit and inserts each path into FileRepository
 * under the album name. An Edit item switches to selection mode, where the menu opens delete,
 * select-all and restore actions on the adapter's selected positions.
 */
package com.galrifen.seccalculator.album;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.media.Directory;
import app.media.FileRepository;
import app.media.TransferRecord;

import com.galrifen.seccalculator.PremiumActivity;
import com.lcw.library.imagepicker.provider.ImagePickerProvider;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import common.Analytics;

import album.AlbumGalleryAdapter;
import album.DeleteFilesDialog;
import album.GlideImageLoader;
import album.RestoreFilesDialog;

import picker.PickerBuilder;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import permission.PermissionUtils;

import vault.ColorIds;
import vault.DrawableIds;
import vault.LayoutIds;
import vault.StringIds;
import vault.StyleIds;
import vault.VaultSettings;
import vault.ViewIds;

public class AlbumGalleryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Records which floating sub-button asked for permissions so the grant can replay it; it is
     * reset to NONE after every permission result.
     */
    enum PendingAction {NONE, CAMERA_ACTION_BUTTON_CLICK, VIDEO_ACTION_BUTTON_CLICK, PICTURE_ACTION_BUTTON_CLICK}

    private Toolbar toolbar;
    /**
     * Static so a caller can set the album before starting this activity; the toolbar title, the
     * adapter and every insert, delete and restore read it.
     */
    public static Directory currentAlbum;
    private GridView gridView;

    private static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int requestNone = 0;
    /**
     * Request code for the picker started by pickFromGallery; captures use 2, and onActivityResult
     * also accepts 4.
     */
    private static int requestPickMedia = 1;

    AlbumGalleryAdapter adapter;
    private boolean selectionMode = false;
    private Vibrator vibrator;
    PendingAction pendingAction = PendingAction.NONE;
    FloatingActionButton addButton;
    FloatingActionMenu floatingMenu;

    /**
     * Absolute path given to the camera app as its output file; onActivityResult reads it back
     * when request code 2 returns OK, so it is set before the capture intent starts.
     */
    private String pendingMediaPath;

    /**
     * Builds a timestamped path, IMG_ followed by System.currentTimeMillis and .jpg, under the
     * Pictures subfolder named by the string resource, and asks the camera to write the photo
     * there.
     */
    private void capturePhoto() {
        File pictures = new File(Environment.getExternalStorageDirectory(),
                "Pictures/" + getString(StringIds.pictures_folder_name));
        if (!pictures.exists()) {
            pictures.mkdir();
        }

        pendingMediaPath = pictures.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, a file Uri may not be passed to another app, so the path is wrapped
        // in a content Uri from the picker library's FileProvider; older versions get a plain file
        // Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, ImagePickerProvider.getFileProviderName(this), new File(pendingMediaPath))
                : Uri.fromFile(new File(pendingMediaPath)));

        // Marks the coming return to the foreground as a camera return, so LockLifecycleCallbacks
        // clears the flag and skips showing the calculator lock.
        VaultSettings.setBackFromCamera(true);
        // Photo and video capture share request code 2; onActivityResult handles both the same way
        // through pendingMediaPath.
        startActivityForResult(intent, 2);
    }

    private void captureVideo() {
        File pictures = new File(Environment.getExternalStorageDirectory(),
                "Pictures/" + getString(StringIds.pictures_folder_name));
        if (!pictures.exists()) {
            pictures.mkdir();
        }

        // Same steps as capturePhoto, but with a VIDEO_ prefix, a .3gp extension and a video
        // capture intent.
        pendingMediaPath = pictures.getAbsolutePath() + "/VIDEO_" + System.currentTimeMillis() + ".3gp";

        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, ImagePickerProvider.getFileProviderName(this), new File(pendingMediaPath))
                : Uri.fromFile(new File(pendingMediaPath)));

        VaultSettings.setBackFromCamera(true);
        startActivityForResult(intent, 2);
    }

    /**
     * Builds a 250 by 250 main button and three 200 by 200 sub-buttons, all in the dark primary
     * color. When permissions are missing, each sub-button stores its action in pendingAction and
     * requests CAMERA and WRITE_EXTERNAL_STORAGE with request code 3. Otherwise it runs its action
     * at once.
     */
    private void setupFloatingButtons() {
        ImageView rIcon = new ImageView(this);
        rIcon.setImageResource(DrawableIds.ic_add_white_24dp);

        FloatingActionButton.Builder actionBuilder = new FloatingActionButton.Builder(this);
        actionBuilder.setLayoutParams(new FloatingActionButton.LayoutParams(250, 250));
        addButton = actionBuilder.setContentView(rIcon).build();
        addButton.setBackgroundColor(getResources().getColor(ColorIds.colorPrimaryDark));

        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
        itemBuilder.setLayoutParams(new FrameLayout.LayoutParams(200, 200));


        ImageView leftIcon1 = new ImageView(this);
        ImageView leftIcon2 = new ImageView(this);
        ImageView leftIcon3 = new ImageView(this);

        leftIcon1.setImageResource(DrawableIds.ic_camera_alt_white_24px);
        leftIcon2.setImageResource(DrawableIds.ic_video_call_white_24px);
        leftIcon3.setImageResource(DrawableIds.ic_photo_library_white_24px);

        View icon1 = itemBuilder.setContentView(leftIcon1).build();
        icon1.setBackgroundColor(getResources().getColor(ColorIds.colorPrimaryDark));


        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("AlbumGalleryActivity_SubFloatingActionButton_CaptureImage_Clicked");

                // When PermissionUtils reports missing permissions, the capture is deferred until
                // the request result replays it.
                if (!PermissionUtils.hasPermissions(AlbumGalleryActivity.this)) {
                    pendingAction = PendingAction.CAMERA_ACTION_BUTTON_CLICK;

                    ActivityCompat.requestPermissions(AlbumGalleryActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 3);
                } else
                    capturePhoto();
            }
        });

        View icon2 = itemBuilder.setContentView(leftIcon2).build();
        icon2.setBackgroundColor(getResources().getColor(ColorIds.colorPrimaryDark));

        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("AlbumGalleryActivity_SubFloatingActionButton_CaptureVideo_Clicked");

                if (!PermissionUtils.hasPermissions(AlbumGalleryActivity.this)) {
                    pendingAction = PendingAction.VIDEO_ACTION_BUTTON_CLICK;
                    ActivityCompat.requestPermissions(AlbumGalleryActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 3);
                } else
                    captureVideo();
            }
        });

        View icon3 = itemBuilder.setContentView(leftIcon3).build();
        icon3.setBackgroundColor(getResources().getColor(ColorIds.colorPrimaryDark));

        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermissions(AlbumGalleryActivity.this)) {
                    pendingAction = PendingAction.PICTURE_ACTION_BUTTON_CLICK;
                    ActivityCompat.requestPermissions(AlbumGalleryActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 3);
                } else {
                    pickFromGallery();
                }

                // Logged after either branch, so the event counts taps whether or not permission
                // was already held.
                Analytics.logEvent("AlbumGalleryActivity_SubFloatingActionButton_AddPicture_Clicked");
            }
        });

        // Sub-buttons are added in the order camera, video, library, and the menu opens from
        // addButton.
        floatingMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(icon1)
                .addSubActionView(icon2)
                .addSubActionView(icon3)
                .attachTo(addButton)
                .build();


        // Rotates the "+" icon into an "x" while the menu is open.
        floatingMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                // Closing starts the icon at 45 degrees and animates it back to 0, the reverse of
                // onMenuOpened.
                rIcon.setRotation(45);
                PropertyValuesHolder pvhss = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(rIcon, pvhss);
                animation.start();
            }

            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                Analytics.logEvent("AlbumGalleryActivity_FloatingActionButton_Add_Clicked");

                rIcon.setRotation(0);
                PropertyValuesHolder pvhss = PropertyValuesHolder.ofFloat(View.ROTATION, 45f);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(rIcon, pvhss);
                animation.start();
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // currentAlbum is non-null here because onCreate returns before calling this when it is
        // null.
        setTitle(currentAlbum.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void pickFromGallery() {
        // No camera tile, cropping on, no GIFs, up to 9 items at once; the picker returns a
        // selectItems string list under requestPickMedia.
        PickerBuilder builder = PickerBuilder.getInstance()
                .showCamera(false)
                .setCropEnabled(true)
                .setMultiSelect(true)
                .showGif(false)
                .setMaxCount(9)
                .setImageLoader(new GlideImageLoader());
        builder.start(this, requestPickMedia);
    }

    public void deleteSelected() {
        // Adapter selections are positions matched against this list by index i, so this list must
        // follow the order the adapter shows.
        List<TransferRecord> files = FileRepository.getInstance().getFilesInFolder(currentAlbum.getName());
        for (int i = 0; i < files.size(); ++i) {
            if (adapter.isSelected(i)) {
                TransferRecord fileToDelete = files.get(i);

                FileRepository.getInstance().deleteFile(fileToDelete);
            }
        }

        // Clearing the selection, reloading the grid and rebuilding the menu makes the select icon
        // show zero selected.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /**
     * Same loop as deleteSelected, but each selected record goes to removeFileFromStorage instead
     * of deleteFile.
     */
    public void restoreSelected() {
        List<TransferRecord> files = FileRepository.getInstance().getFilesInFolder(currentAlbum.getName());
        for (int i = 0; i < files.size(); ++i) {
            if (adapter.isSelected(i)) {
                TransferRecord fileToRestore = files.get(i);

                FileRepository.getInstance().removeFileFromStorage(fileToRestore);
            }
        }

        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Acts only when not yet selecting: it clears any old selection, turns the mode on, vibrates
     * for 100 ms and rebuilds the menu into its Delete, Select and Restore form.
     */
    public void enterSelectionMode() {
        if (!selectionMode) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            selectionMode = !selectionMode;
            vibrator.vibrate(100);

            invalidateOptionsMenu();
        }
    }

    /**
     * Redraws the grid and rebuilds the options menu without changing the selection.
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // items gathers the new paths from whichever request returned OK; for cancelled results or
        // other codes it stays null and nothing is inserted.
        List<String> items = null;
        if (requestCode == requestPickMedia && resultCode == RESULT_OK) {
           items = data.getStringArrayListExtra("selectItems");
        }

        // For a capture the only item is pendingMediaPath, and a scan broadcast lets the media
        // scanner index the new file.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(pendingMediaPath))));

            items = new LinkedList<>();
            items.add(pendingMediaPath);
        }

        // Code 4 returns a SELECTED_DOCS string list when data is present.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                items = data.getStringArrayListExtra("SELECTED_DOCS");
            }
        }

        if (items != null && items.size() > 0) {
            // Results are dropped if no album is set. The limit check is all or nothing: with 17
            // files stored, 3 new items make 20, so the premium screen opens and nothing is saved,
            // while 2 items make 19 and both are inserted.
            if (currentAlbum != null) {
                // Without premium the vault holds fewer than 20 files.
                if (!Analytics.isPremium() && FileRepository.getInstance().getFiles().size() + items.size() >= 20) {
                    startActivity(new Intent(this, PremiumActivity.class));
                    Analytics.logEvent("Premium_Promote_View_Shown");
                } else {
                    for (String item : items) {
                        final TransferRecord fileToSave = new TransferRecord(item, currentAlbum.getName());
                        // insertFile returns a row id; only a positive id counts as saved and gets
                        // its own media-scan broadcast for the record's path.
                        long id = FileRepository.getInstance().insertFile(fileToSave);
                        if (id > 0) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                            Uri contentUri = Uri.fromFile(new File(fileToSave.getPath()));
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);

                        }
                    }

                    // Reloading the adapter makes the new files show in the grid.
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 3 is the one used by all three sub-buttons.
        if (requestCode == 3) {
            // Only the CAMERA grant resumes the remembered action.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingAction == PendingAction.CAMERA_ACTION_BUTTON_CLICK) {
                        capturePhoto();
                    } else if (pendingAction == PendingAction.VIDEO_ACTION_BUTTON_CLICK) {
                        captureVideo();
                    } else if (pendingAction == PendingAction.PICTURE_ACTION_BUTTON_CLICK) {
                        pickFromGallery();
                    }
                }
            }
        }

        // Reset for every request code and whether or not the grant arrived, so a denied request
        // is not replayed later.
        pendingAction = PendingAction.NONE;
    }

    @Override
    public void onBackPressed() {
        // In selection mode Back only leaves the mode and clears the selection; a second Back
        // closes the screen.
        if (selectionMode) {
            selectionMode = false;
            if (adapter != null) {
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
            invalidateOptionsMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_album_gallery);
        // Finishes before the toolbar and adapter are created, since both read currentAlbum.
        if (currentAlbum == null) {
            finish();
            return;
        }

        setupToolbar();

        gridView = (GridView) findViewById(ViewIds.gridView);
        adapter = new AlbumGalleryAdapter(this, currentAlbum);
        gridView.setAdapter(adapter);

        // Used by enterSelectionMode for its vibration.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        setupFloatingButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt on each invalidateOptionsMenu call, so its items follow
        // selectionMode: Delete, Select and Restore while selecting, otherwise Edit.
        if (selectionMode) {
            MenuItem deleteMenuItem = menu.add("Delete");
            deleteMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Analytics.logEvent("AlbumGalleryActivity_Menu_Delete_Clicked");

                    if (currentAlbum == null) {
                        return true;
                    }

                    // The dialog opens only when at least one item is selected; with none the tap
                    // only logs.
                    if (selectionMode) {
                        if (adapter.getSelectedCount() > 0) {
                            new DeleteFilesDialog(AlbumGalleryActivity.this, StyleIds.dialog).show();
                        }
                    }
                    return true;
                }
            });
            deleteMenuItem.setIcon(DrawableIds.ic_delete_white_24dp);
            deleteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            MenuItem selectAllMenuItem = menu.add("Select");
            selectAllMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Analytics.logEvent("AlbumGalleryActivity_Menu_Select_Clicked");

                    // Toggles: with any item selected it clears all, otherwise it selects all, and
                    // it swaps the icon between the two border drawables to match.
                    if (adapter.getSelectedCount() > 0) {
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                        item.setIcon(DrawableIds.ic_border_color_black_24dp);

                    } else {
                        adapter.selectAll();
                        adapter.notifyDataSetChanged();
                        item.setIcon(DrawableIds.ic_border_color_black_24dp_1);
                    }

                    return true;
                }
            });
            // The starting icon follows the current count, so a rebuilt menu shows the right
            // state.
            if (adapter.getSelectedCount() > 0) {
                selectAllMenuItem.setIcon(DrawableIds.ic_border_color_black_24dp_1);
            } else {
                selectAllMenuItem.setIcon(DrawableIds.ic_border_color_black_24dp);
            }
            selectAllMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            MenuItem restoreMenuItem = menu.add("Restore");
            restoreMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Analytics.logEvent("AlbumGalleryActivity_Menu_Restore_Clicked");

                    if (currentAlbum == null) {
                        return true;
                    }

                    if (selectionMode) {
                        if (adapter.getSelectedCount() > 0) {
                            new RestoreFilesDialog(AlbumGalleryActivity.this, StyleIds.dialog).show();
                        }

                    }
                    return true;
                }
            });
            restoreMenuItem.setIcon(DrawableIds.ic_restore_white_24dp);
            restoreMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            MenuItem editMenuItem = menu.add("Edit");
            editMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Analytics.logEvent("AlbumGalleryActivity_Menu_Edit_Clicked");

                    enterSelectionMode();
                    return true;
                }
            });
            editMenuItem.setIcon(DrawableIds.ic_edit_white_24dp);
            editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closing without animation on pause means the menu is shut when the user comes back.
        if (floatingMenu != null) {
            floatingMenu.close(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the grid on return, since files may have changed while another screen was in
        // front; adapter is null when onCreate finished early.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
