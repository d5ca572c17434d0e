/*
 * Runs the vault's main screen, with album, note and bookmark-browser fragments stacked in one
 * container and switched by hiding and showing them, plus a sidebar drawer, a toolbar search box
 * and a floating action menu. onCreate builds the toolbar, drawer and sidebar, then either creates
 * the directories and fragments at once or waits for the storage-permission result to do it.
 * Capture and pick buttons check permissions, park the request in pendingAction when asking, then
 * launch a camera or picker whose result onActivityResult hands to the album fragment. Request
 * codes are shared across methods: 0 storage, 1 picker, 2 camera or video, 3 camera permissions, 4
 * document picker. The static currentTab set by selectTab decides which options menu is inflated.
 */
package com.galrifen.seccalculator;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galrifen.seccalculator.browser.BrowserActivity;
import com.galrifen.seccalculator.calculator.TipsDialog;
import com.google.android.material.snackbar.Snackbar;
import com.ht.commons.rate.RateGuideActivity;
import com.ht.commons.v2.BSV2IronSourceActivity;

import ui.FolderGridAdapter;
import permission.PermissionUtils;
import common.Analytics;
import common.Logger;
import tracking.RemoteConfig;
import picker.PickerBuilder;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import app.bookmarks.BookmarkFragment;
import filepicker.ImagePicker;
import app.note.ui.NoteFragment;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import vault.ColorIds;
import vault.DrawableIds;
import vault.ViewIds;
import vault.LayoutIds;
import vault.IntegerIds;
import vault.StringIds;
import vault.StyleIds;
import vault.VaultSettings;
import vault.ClearConfirmDialog;
import vault.ExitConfirmDialog;

import album.AlbumFragment;
import album.FileUtils;
import album.GlideImageLoader;
import album.MediaStoreHelper;

import app.media.FileRepository;
import app.media.NoteStore;
import app.media.BookmarkStore;
import app.media.DatabaseHelper;

public class VaultActivity extends BSV2IronSourceActivity {

    /**
     * Written only by selectTab and read by onCreateOptionsMenu to choose the menu; being static,
     * it keeps its value across activity instances in the same process.
     */
    public static int currentTab = 0;

    /**
     * Set at the end of onCreate and cleared in onDestroy only while it still points at that
     * instance, so a newer instance's reference is not wiped by an older one being destroyed.
     */
    private static Activity activeActivity;

    private DrawerLayout drawer;
    private Toolbar toolbar;
    ImageView menuButton;
    TextView titleText;
    RelativeLayout albumContainer;
    ImageView newFolderButton;
    RelativeLayout noteContainer;
    RelativeLayout browserContainer;
    SearchView searchView;
    ImageView actionButton;

    private GridView sidebarGridView;
    private ImageView premiumButton;

    /**
     * Remembers which floating sub-button asked for permissions under request code 3 so
     * onRequestPermissionsResult can resume that action; it is reset to NONE after every
     * permission result.
     */
    PendingAction pendingAction = PendingAction.NONE;
    /**
     * Set by onResume right after migrateLegacyFiles runs.
     */
    boolean migratedToV8 = false;
    List items = new ArrayList<>();
    int itemCount = 0;
    String itemName = null;
    List selectedItems = new ArrayList<>();
    List removedItems = new ArrayList<>();


    NoteFragment noteFragment;
    BookmarkFragment browserFragment;
    /**
     * Absolute file path the camera is told to write, stored before launch and read again for
     * result code 2; onSaveInstanceState keeps it across recreation.
     */
    private String pendingFilePath;


    /**
     * Parallel to tabIcons by index; positions 0 to 3 match the sidebar rows and the cases in
     * selectTab and the sidebar click handler, with Settings at 3 having no fragment.
     */
    private static final String[] tabTitles = {"Albums", "Notes", "Browser", "Settings"};

    private static final Integer[] tabIcons = {DrawableIds.albumsIcon, DrawableIds.notesIcon, DrawableIds.browserIcon, DrawableIds.settingsIcon};


    /**
     * The storage request code 0 is used by onCreate and checked in onRequestPermissionsResult;
     * filePickRequestCode 1 tags pickImages results, while codes 2, 3 and 4 are written as
     * literals.
     */
    private static String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int storageRequestCode = 0;
    private static int filePickRequestCode = 1;

    /**
     * Values other than NONE each map to one floating sub-button whose work waits on a permission
     * grant.
     */
    enum PendingAction {
        NONE,
        CAMERA_ACTION_BUTTON_CLICK,
        VIDEO_ACTION_BUTTON_CLICK,
        PICTURE_ACTION_BUTTON_CLICK
    }


    private FolderGridAdapter sidebarAdapter;
    AlbumFragment albumFragment;
    /**
     * Starts at -1 so the first selectTab(0) call is not skipped by the same-tab check.
     */
    private int lastTab = -1;

    /**
     * Uses add rather than replace, so all three fragments live in the container at once and
     * selectTab only toggles their visibility; commit is asynchronous.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.fragmentContainer, fragment).commit();
    }



    /**
     * Builds a DCIM subfolder named after the app, picks a millisecond-stamped name such as IMG_
     * plus the current time plus .jpg, and launches the system camera with an output Uri so the
     * photo lands there.
     */
    private void captureImage() {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + getString(StringIds.appName));

        // mkdir creates only the last level of the path, and its result is not checked.
        if (!folder.exists()) folder.mkdir();

        String filename = "IMG_" + System.currentTimeMillis() + ".jpg";

        // Saved before launching because onActivityResult needs this path to scan and import the
        // photo.
        this.pendingFilePath = folder.getAbsolutePath() + "/" + filename;

        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        Uri uri = null;

        // On API 29 and later a MediaStore row is inserted with display name, MIME type and
        // relative path, and the returned content Uri is what the camera writes into; older
        // versions pass a plain file Uri instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uriContent = MediaStoreHelper.getContentUri(filename);
            String mime = MediaStoreHelper.getMimeType(filename);
            ContentResolver resolver = this.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", filename);
            if (mime != null) contentValues.put("mime_type", mime);
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/" + getString(StringIds.appName));

            if (uriContent != null) {
                uri = resolver.insert(uriContent, contentValues);
            }

        } else {
            uri = Uri.fromFile(new File(this.pendingFilePath));
        }

        // A null Uri, from a missing content Uri or a failed insert, ends here without launching
        // the camera, while pendingFilePath stays set.
        if (uri == null) return;
        takePictureIntent.putExtra("output", uri);
        // The flag is set just before leaving for the camera app, so it is only set when a capture
        // is actually launched.
        VaultSettings.setBackFromCamera(true);
        // Request code 2 is shared with captureVideo, so onActivityResult imports both kinds of
        // capture through the same branch.
        this.startActivityForResult(takePictureIntent, 2);
    }


    /**
     * Same flow as captureImage but with a VIDEO_ prefix, a .3gp extension and the video-capture
     * action.
     */
    private void captureVideo() {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + getString(StringIds.appName));

        if (!folder.exists()) folder.mkdir();

        String filename = "VIDEO_" + System.currentTimeMillis() + ".3gp";

        this.pendingFilePath = folder.getAbsolutePath() + "/" + filename;

        Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");

        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uriContent = MediaStoreHelper.getContentUri(filename);
            String mime = MediaStoreHelper.getMimeType(filename);
            ContentResolver resolver = this.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", filename);
            if (mime != null) contentValues.put("mime_type", mime);
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/" + getString(StringIds.appName));

            if (uriContent != null) {
                uri = resolver.insert(uriContent, contentValues);
            }

        } else {
            uri = Uri.fromFile(new File(this.pendingFilePath));
        }

        if (uri == null) return;

        takeVideoIntent.putExtra("output", uri);
        VaultSettings.setBackFromCamera(true);
        this.startActivityForResult(takeVideoIntent, 2);
    }

    TipsDialog tipsDialog;


    public static boolean isValidUrl(String query) {
        return Patterns.WEB_URL.matcher(query).matches();
    }

    FloatingActionMenu floatingMenu;
    FloatingActionButton floatingActionButton;

    /**
     * Builds the main add button and four sub-buttons; one SubActionButton.Builder is reused, and
     * each setContentView plus build yields a separate view. Must run before selectTab(0), whose
     * album case sets floatingActionButton visible without a null check.
     */
    private void setupFloatingMenu() {
        final ImageView fabIconAdd = new ImageView(this);
        fabIconAdd.setImageResource(DrawableIds.addIcon);

        FloatingActionButton.Builder fabBuilder = new FloatingActionButton.Builder(this);
        // Sizes and margin are raw pixel values, not density-scaled units.
        FloatingActionButton.LayoutParams layoutParams = new FloatingActionButton.LayoutParams(250, 250);
        layoutParams.bottomMargin = 100;
        fabBuilder.setLayoutParams(layoutParams);
        floatingActionButton = fabBuilder.setContentView(fabIconAdd).build();
        floatingActionButton.setBackgroundColor(getResources().getColor(ColorIds.fabBackground));

        SubActionButton.Builder fabSubMenuCameraAddBuilder = new SubActionButton.Builder(this);
        fabSubMenuCameraAddBuilder.setLayoutParams(new FrameLayout.LayoutParams(200, 200));

        ImageView pictureView = new ImageView(this);
        ImageView videoView = new ImageView(this);
        ImageView subAddImageView = new ImageView(this);
        ImageView picturePickView = new ImageView(this);
        pictureView.setImageResource(DrawableIds.cameraIcon);
        subAddImageView.setImageResource(DrawableIds.pictureIcon);

        videoView.setImageResource(DrawableIds.mediaIcon);
        picturePickView.setImageResource(DrawableIds.mediaIcon);


        View subActionPicture = fabSubMenuCameraAddBuilder.setContentView(pictureView).build();
        subActionPicture.setBackgroundColor(getResources().getColor(ColorIds.fabBackground));

        // If PermissionUtils reports permissions missing, the action is recorded and CAMERA plus
        // WRITE_EXTERNAL_STORAGE are requested under code 3; otherwise the capture starts at once.
        subActionPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("AlbumFragment_SubFloatingActionButton_CaptureImage_Clicked");

                if (!PermissionUtils.hasPermissions(VaultActivity.this)) {
                    pendingAction = PendingAction.CAMERA_ACTION_BUTTON_CLICK;

                    androidx.core.app.ActivityCompat.requestPermissions(
                            VaultActivity.this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                } else {
                    captureImage();
                }
            }
        });

        View subActionVideo = fabSubMenuCameraAddBuilder.setContentView(videoView).build();
        subActionVideo.setBackgroundColor(getResources().getColor(ColorIds.fabBackground));
        subActionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("AlbumFragment_SubFloatingActionButton_CaptureVideo_Clicked");
                // Same permission gate as the picture button, but resumes with captureVideo after
                // a grant.
                if (!PermissionUtils.hasPermissions(VaultActivity.this)) {
                    pendingAction = PendingAction.VIDEO_ACTION_BUTTON_CLICK;

                    androidx.core.app.ActivityCompat.requestPermissions(
                            VaultActivity.this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                } else {
                    captureVideo();
                }
            }
        });

        View subActionAdd = fabSubMenuCameraAddBuilder.setContentView(subAddImageView).build();
        subActionAdd.setBackgroundColor(getResources().getColor(ColorIds.fabBackground));
        subActionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate again; after a grant this resumes with pickImages, whose result comes
                // back under request code 1.
                if (!PermissionUtils.hasPermissions(VaultActivity.this)) {
                    pendingAction = PendingAction.PICTURE_ACTION_BUTTON_CLICK;

                    androidx.core.app.ActivityCompat.requestPermissions(
                            VaultActivity.this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                } else {
                    pickImages();
                }


                // Logged after either branch, so it records the click whether or not a permission
                // prompt was shown.
                Analytics.logEvent("AlbumFragment_SubFloatingActionButton_AddPicture_Clicked");
            }
        });

        View subActionPicturePick = fabSubMenuCameraAddBuilder.setContentView(picturePickView).build();
        subActionPicturePick.setBackgroundColor(getResources().getColor(ColorIds.fabBackground));
        subActionPicturePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches without any permission check; up to 9 items come back under request
                // code 4 in the SELECTED_DOCS extra.
                ImagePicker.create().setMaxCount(9).setTheme(StyleIds.pickerTheme).start(VaultActivity.this, 4);
            }
        });


        // The order of addSubActionView calls sets the order the four buttons fan out in.
        floatingMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(subActionPicture)
                .addSubActionView(subActionVideo)
                .addSubActionView(subActionAdd)
                .addSubActionView(subActionPicturePick).attachTo(floatingActionButton).build();
        // Spins the plus icon: opening jumps it to 0 degrees and animates to 45, closing jumps to
        // 45 and animates back to 0, so each animation starts from a known angle.
        floatingMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                fabIconAdd.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(ImageView.ROTATION, 0);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconAdd, pvhR);
                animation.start();
            }

            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                fabIconAdd.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(ImageView.ROTATION, 45);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconAdd, pvhR);
                animation.start();
                Analytics.logEvent("AlbumFragment_FloatingActionButton_Add_Clicked");
            }
        });
    }

    private void initDrawer() {
        drawer = findViewById(ViewIds.drawerLayout);
    }

    /**
     * Fills the sidebar grid from tabIcons and tabTitles, routes row clicks to tabs or Settings,
     * and wires the premium button into onClick.
     */
    private void setupSidebar() {
        // Sidebar GridView listing the tabs
        sidebarGridView = findViewById(ViewIds.sidebarGrid);
        sidebarGridView.setNumColumns(1);

        // Icons, titles, no previews, and the item layout
        sidebarAdapter = new FolderGridAdapter(
            sidebarGridView,
            Arrays.asList(tabIcons),
            Arrays.asList(tabTitles),
            null,
            LayoutIds.sidebarItem,
            tabTitles.length
        );
        sidebarGridView.setAdapter(sidebarAdapter);

        sidebarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Only rows that switch tabs or show the snackbar close the drawer here; selectTab
                // also closes it itself.
                boolean shouldCloseDrawer = false;

                switch (position) {
                    case 0: // Albums
                        Analytics.logEvent("VaultActivity_Sidebar_Albums_Clicked");
                        selectTab(position);
                        shouldCloseDrawer = true;
                        break;
                    case 1: // Notes
                        Analytics.logEvent("VaultActivity_Sidebar_Notes_Clicked");

                        selectTab(position);
                        shouldCloseDrawer = true;
                        break;
                    case 2: // Browser
                        Analytics.logEvent("VaultActivity_Sidebar_Browser_Clicked");

                        selectTab(position);
                        shouldCloseDrawer = true;
                        break;
                    case 3: // Settings
                        Analytics.logEvent("VaultActivity_Sidebar_Settings_Clicked");

                        // Settings opens as its own activity and leaves the drawer and the current
                        // tab unchanged.
                        SettingsActivity.start(VaultActivity.this);
                        break;
                    default:
                        // Only reachable for positions beyond 3, which the four-item adapter does
                        // not produce.
                        Snackbar.make(sidebarGridView, "功能还未完善", Snackbar.LENGTH_SHORT).show();
                        shouldCloseDrawer = true;
                }

                Logger.log("getView position onitem " + position);

                if (shouldCloseDrawer) {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });

        premiumButton = findViewById(ViewIds.premiumButton);

        // The activity itself is the listener, so the click lands in onClick's premiumButton
        // branch.
        premiumButton.setOnClickListener(this);

        // INVISIBLE hides the button but keeps its layout space, so nearby views do not shift.
        if (Analytics.isPremium()) {
            premiumButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Installs the toolbar as the action bar with a menu icon as the home indicator, finds the
     * per-tab header views, and wires the inline search box to open BrowserActivity.
     */
    private void setupToolbar() {
        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // Clearing the action-bar title leaves the custom titleText view as the visible heading;
        // the subtitle set here is replaced by selectTab.
        setTitle(null);
        toolbar.setSubtitle("Vault Space");

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(DrawableIds.menuIcon);

        // Setup toolbar elements
        menuButton = findViewById(ViewIds.menuButton);
        menuButton.setOnClickListener(this);

        titleText = findViewById(ViewIds.titleText);
        Analytics.styleText(getString(StringIds.titleStyle), titleText);

        albumContainer = findViewById(ViewIds.albumContainer);

        newFolderButton = findViewById(ViewIds.newFolderButton);
        newFolderButton.setOnClickListener(this);

        noteContainer = findViewById(ViewIds.noteContainer);

        browserContainer = findViewById(ViewIds.browserContainer);

        searchView = findViewById(ViewIds.searchView);

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true consumes every keystroke, so typing does nothing until submit.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Cleared before every launch so BrowserActivity receives only the NEW_URL extra
                // from this search.
                BrowserActivity.currentBookmark = null;

                Intent intent = new Intent(VaultActivity.this, BrowserActivity.class);

                // Only the scheme is matched without case; the address keeps the case it was typed in.
                String lowerQuery = query.toLowerCase();

                if (!lowerQuery.startsWith("http://") && !lowerQuery.startsWith("https://")) {
                    String url = "http://" + query;

                    if (isValidUrl(url)) {
                        Analytics.logEvent("Query_URL_Is_Valid");
                    } else {
                        Analytics.logEvent("Query_URL_Is_Not_Valid");

                        // If encoding throws, url stays empty and that empty string is still sent
                        // as NEW_URL.
                        url = "";
                        try {
                            url = "https://www.google.com/search?q=" + URLEncoder.encode(query, "utf-8");
                        } catch (Exception ex) {

                        }
                    }
                    intent.putExtra("NEW_URL", url);
                } else {
                    intent.putExtra("NEW_URL", query);
                }




                startActivity(intent);
                return true;
            }
        });

        actionButton = findViewById(ViewIds.actionButton);
        actionButton.setOnClickListener(this);
    }


    /**
     * Shows one fragment and hides the other two, then updates the sidebar check mark, header
     * texts, container visibility and floating button, and finally rebuilds the options menu.
     * Repeating the current position returns at once.
     */
    private void selectTab(int position) {
        if (lastTab == position) return;
        // Recorded before the transaction, so a later call with the same position is ignored even
        // when this one skips the fragment switch.
        lastTab = position;

        Fragment selectedFragment = null;
        Fragment deselectedFragment = null;
        Fragment deselectedFragment2 = null;

        switch (position) {
            case 0: // Albums
                selectedFragment = albumFragment;
                deselectedFragment = noteFragment;
                deselectedFragment2 = browserFragment;
                break;
            case 1: // Notes
                selectedFragment = noteFragment;
                deselectedFragment = albumFragment;
                deselectedFragment2 = browserFragment;
                break;
            case 2: // Browser
                selectedFragment = browserFragment;
                deselectedFragment = albumFragment;
                deselectedFragment2 = noteFragment;
                break;
        }

        // Position 3, or any call before all three fragments exist, skips the transaction; the
        // header and sidebar updates below still run.
        if (selectedFragment != null && deselectedFragment != null && deselectedFragment2 != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(deselectedFragment);
            transaction.hide(deselectedFragment2);

            transaction.show(selectedFragment);

            transaction.commit();
        }

        currentTab = position;
        sidebarGridView.setItemChecked(position, true);
        sidebarGridView.setSelection(position);
        sidebarAdapter.notifyDataSetChanged();
        // Closes the drawer even when the call came from initFragments with the drawer already
        // shut.
        drawer.closeDrawer(Gravity.START);

        // Only the album tab shows the floating button; the others close the menu without
        // animation before hiding it so no sub-buttons stay on screen.
        switch (position) {
            case 0:
                toolbar.setSubtitle("Albums");
                titleText.setText("Albums");
                albumContainer.setVisibility(View.VISIBLE);
                noteContainer.setVisibility(View.GONE);
                browserContainer.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                toolbar.setSubtitle("Notes");
                titleText.setText("Notes");
                albumContainer.setVisibility(View.GONE);
                noteContainer.setVisibility(View.VISIBLE);
                browserContainer.setVisibility(View.GONE);
                if (floatingMenu != null) floatingMenu.close(false);
                if (floatingActionButton != null) floatingActionButton.setVisibility(View.GONE);
                break;
            case 2:
                toolbar.setSubtitle("Browser");
                titleText.setText("Browser");
                albumContainer.setVisibility(View.GONE);
                noteContainer.setVisibility(View.GONE);
                browserContainer.setVisibility(View.VISIBLE);
                if (floatingMenu != null) floatingMenu.close(false);
                if (floatingActionButton != null) floatingActionButton.setVisibility(View.GONE);
                break;
            default:
                if (floatingMenu != null) floatingMenu.close(false);
                if (floatingActionButton != null) floatingActionButton.setVisibility(View.GONE);
                break;
        }

        // Triggers onCreateOptionsMenu, which reads the currentTab value set above to pick the
        // menu.
        invalidateOptionsMenu();
    }

    /**
     * Opens a multi-select image picker without camera, preview on and no cropping, limited to 9
     * items; results come back under request code 1 in the selectItems extra.
     */
    public void pickImages() {
        PickerBuilder pickerBuilder = PickerBuilder.create()
                .setShowCamera(false)
                .setMultiMode(true)
                .setPreview(true)
                .setCrop(false)
                .setLimit(9)
                .setImageLoader(new GlideImageLoader());

        pickerBuilder.start(this, filePickRequestCode);
    }

    /**
     * Restores fragment references from the saved bundle when there is one, creates and adds any
     * that are missing, builds the floating menu and selects the album tab. Called from onCreate,
     * or from onRequestPermissionsResult with a null bundle.
     */
    public void initFragments(Bundle bundle) {
        if (bundle != null) {
            this.albumFragment = (AlbumFragment) getSupportFragmentManager().getFragment(bundle, "album");
            this.noteFragment = (NoteFragment) getSupportFragmentManager().getFragment(bundle, "note");
            this.browserFragment = (BookmarkFragment) getSupportFragmentManager().getFragment(bundle, "browser");
        }

        // A fragment found in the bundle is already attached, so only newly created ones are added
        // to the container.
        if (this.albumFragment == null) {
            this.albumFragment = AlbumFragment.newInstance("album");
            showFragment(this.albumFragment);
        }

        // Placed before selectTab(0) below because the album case of selectTab uses
        // floatingActionButton.
        setupFloatingMenu();

        if (this.noteFragment == null) {
            this.noteFragment = NoteFragment.newInstance("note");
            showFragment(this.noteFragment);
        }

        if (this.browserFragment == null) {
            this.browserFragment = BookmarkFragment.newInstance("browser");
            showFragment(this.browserFragment);
        }

        // Works on the first call because lastTab starts at -1.
        selectTab(0);
    }


    /**
     * Creates the external vault directory and the internal data directory; each mkdir makes only
     * the final path level and its result is ignored.
     */
    public void ensureDirectories() {
        File folder = new File(VaultSettings.getVaultExternalDir());
        if (!folder.exists()) folder.mkdir();

        File internalFolder = new File(VaultSettings.getVaultDataDir());
        if (!internalFolder.exists()) internalFolder.mkdir();
    }

    /**
     * Moves the legacy vault directory into the external vault directory when the old one exists
     * and is writable and executable, then shows the tips dialog either way.
     */
    void migrateLegacyFiles() {
        File srcFile = new File(VaultSettings.getLegacyVaultDir());

        if (srcFile.exists() && srcFile.canWrite() && srcFile.canExecute()) {
            FileUtils.moveDirectory(VaultSettings.getLegacyVaultDir(), VaultSettings.getVaultExternalDir());
        }

        // Kept in a field so onRequestPermissionsResult can dismiss it when storage permission is
        // denied and the activity finishes.
        tipsDialog = new TipsDialog(this, StyleIds.dialogTheme);
        tipsDialog.setCancelable(false);
        tipsDialog.setType(TipsDialog.Type.TIPS);
        tipsDialog.show();

        Analytics.logEvent("AlbumFragment_Upgrade_To_Version_8_Above");
    }

    /**
     * Code 1 reads paths from "selectItems", code 2 uses pendingFilePath, and code 4 reads
     * "SELECTED_DOCS".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Code 1 comes from pickImages; the chosen paths go to the album fragment to pick a
        // destination folder.
        if (requestCode == filePickRequestCode && resultCode == RESULT_OK) {
            ArrayList<String> arrayList = data.getStringArrayListExtra("selectItems");
            albumFragment.chooseFolderForFiles(arrayList);
        }

        // The MEDIA_SCANNER_SCAN_FILE broadcast asks the system to index the new file, then its
        // single path is wrapped in a list so it follows the same folder-choice path as picked
        // files.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.pendingFilePath)));
            sendBroadcast(scanIntent);

            List photos = new LinkedList<String>();
            photos.add(this.pendingFilePath);
            albumFragment.chooseFolderForFiles(photos);
        }

        // Code 4 comes from the ImagePicker sub-button and is the only branch that checks data for
        // null.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selectedDocs = data.getStringArrayListExtra("SELECTED_DOCS");
            albumFragment.chooseFolderForFiles(selectedDocs);
        }
    }

    /**
     * Closes an open end drawer first, unlocking it, then an open start drawer; only with both
     * closed does back show the exit confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
            drawer.closeDrawer(GravityCompat.END);
        } else if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            ExitConfirmDialog confirmDialog = new ExitConfirmDialog(VaultActivity.this, StyleIds.dialogTheme);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    /**
     * Shared click handler for the menu, new-folder and premium buttons, told apart by view id;
     * the menu button toggles the drawers in the same order as onBackPressed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ViewIds.menuButton) {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
                drawer.closeDrawer(GravityCompat.END);
            } else if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                Analytics.logEvent("VaultActivity_Sidebar_Open");
                drawer.openDrawer(Gravity.START); // Open the drawer
            }
        }

        if (id == ViewIds.newFolderButton) {
            // Delegates to the album fragment, which must already exist when this button is
            // clicked.
            albumFragment.showCreateFolderDialog();
        }

        if (id == ViewIds.premiumButton) {
            // Starts the in-app purchase flow for the "calculator_pro" product through the
            // application instance.
            SecCalculatorApplication.getInstance().purchase(this, "calculator_pro");
            Analytics.logEvent("VaultActivity_Sidebar_Premium_Clicked");
        }
    }

    /**
     * Builds the toolbar, drawer and sidebar before anything else because initFragments and
     * selectTab use the views they look up.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(LayoutIds.activityVault);

        setupToolbar();

        initDrawer();

        setupSidebar();


        // On API levels above 21, a last-run version code from 1 to 7 without storage permission
        // defers directory and fragment setup to onRequestPermissionsResult. Every other case,
        // API 21 and below among them, sets them up here.
        int lastRunVersion = VaultSettings.getLastVersionCode();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && lastRunVersion > 0 && lastRunVersion <= 7 && androidx.core.content.ContextCompat.checkSelfPermission(VaultActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back to onRequestPermissionsResult under code 0, which then runs
            // ensureDirectories and initFragments.
            androidx.core.app.ActivityCompat.requestPermissions(VaultActivity.this, storagePermissions, storageRequestCode);
        } else {
            ensureDirectories();
            initFragments(bundle);
        }

        // Set whichever branch ran above, even while fragment setup is still waiting for a
        // permission result.
        activeActivity = this;
    }

    /**
     * Inflates the album menu on tab 0 and the browser menu on tab 2, attaching click listeners to
     * their items; tabs 1 and 3 get an empty menu. Re-run after each selectTab through
     * invalidateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (currentTab == 0) {
            getMenuInflater().inflate(IntegerIds.albumMenu, menu);

            MenuItem menuItem = menu.findItem(ViewIds.menuCreateFolder);

            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Analytics.logEvent("AlbumFragment_Menu_CreateNewFolder_Clicked");
                    albumFragment.showCreateFolderDialog();
                    return true;
                }
            });

            MenuItem menuItem2 = menu.findItem(ViewIds.menuRate);
            menuItem2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Analytics.showRateDialog(VaultActivity.this);
                    Analytics.logEvent("AlbumFragment_Menu_Rate_Clicked");
                    return true;
                }
            });

            MenuItem menuItem3 = menu.findItem(ViewIds.menuTips);
            menuItem3.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // A fresh tips dialog per click, not the tipsDialog field used during
                    // migration.
                    TipsDialog dialog = new TipsDialog(VaultActivity.this, StyleIds.dialogTheme);
                    dialog.setCancelable(false);
                    dialog.setType(TipsDialog.Type.TIPS);
                    dialog.show();

                    Analytics.logEvent("AlbumFragment_Menu_Tips_Clicked");
                    return true;
                }
            });
        } else if (currentTab == 2) {
            getMenuInflater().inflate(IntegerIds.browserMenu, menu);

            MenuItem searchMenuItem = menu.findItem(ViewIds.menuSearch);
            // This local SearchView is the action view in the browser menu and is separate from
            // the toolbar's searchView field.
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            searchView.setSubmitButtonEnabled(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    BrowserActivity.currentBookmark = null;

                    Intent intent = new Intent(VaultActivity.this, BrowserActivity.class);

                    // Unlike the toolbar search, the scheme is matched with its case.
                    if (!query.startsWith("http://") && !query.startsWith("https://")) {
                        String url = "http://" + query;

                        if (isValidUrl(url)) {
                            Analytics.logEvent("Query_URL_Is_Valid");
                        } else {
                            Analytics.logEvent("Query_URL_Is_Not_Valid");

                            url = "";
                            try {
                                // Falls back to a web search for queries that are not URLs; if
                                // encoding throws, the empty url is still sent.
                                url = "https://www.google.com/search?q=" + URLEncoder.encode(query, "utf-8");
                            } catch (Exception ex) {

                            }
                        }
                        intent.putExtra("NEW_URL", url);
                    } else {
                        intent.putExtra("NEW_URL", query);
                    }


                    startActivity(intent);

                    // Logged only after the browser has been started.
                    Analytics.logEvent("BrowserFragment_Menu_Query_Clicked");

                    return true;
                }
            });


            MenuItem clearCacheMenuItem = menu.findItem(ViewIds.menuClearCache);

            clearCacheMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The dialog is built from the browser fragment rather than the activity.
                    ClearConfirmDialog confirmDialog = new ClearConfirmDialog(browserFragment, StyleIds.dialogTheme);
                    confirmDialog.show();

                    Analytics.logEvent("BrowserFragment_Menu_ClearCache_Clicked");
                    return true;
                }
            });
        }


        // Returns true for every tab, so the menu is shown even when nothing was inflated.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded so a newer instance that already replaced the static reference keeps it.
        if (activeActivity == this) activeActivity = null;
        // Releases the file repository, note and bookmark stores and the database when this
        // activity goes away.
        FileRepository.clearInstance();
        NoteStore.release();
        BookmarkStore.release();
        DatabaseHelper.closeDatabase();
    }

    /**
     * The home button toggles the drawers like the menu button; true is returned for every item,
     * including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
                drawer.closeDrawer(GravityCompat.END);
            } else if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Closing without animation keeps the fan of sub-buttons from staying open while the
        // activity is paused.
        super.onPause();

        if (floatingMenu != null) {
            floatingMenu.close(false);
        }

    }

    /**
     * Code 0 finishes the deferred startup from onCreate or closes the activity on denial; code 3
     * resumes the floating-button action stored in pendingAction.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hadPermission = false;

        if (requestCode == storageRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                // Runs only for an entry that is both WRITE_EXTERNAL_STORAGE and granted.
                if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    hadPermission = true;
                    ensureDirectories();
                    initFragments(null);
                }
            }

            // Without that grant the migration tips dialog is dismissed and the activity finishes.
            if (!hadPermission) {
                if (tipsDialog != null) tipsDialog.dismiss();

                finish();
            }

        } else if (requestCode == 3) {
            for (int i = 0; i < permissions.length; i++) {
                // Only the CAMERA grant is checked here; the storage result in the same response
                // is not looked at.
                if (permissions[i].equals("android.permission.CAMERA") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingAction == PendingAction.CAMERA_ACTION_BUTTON_CLICK) {
                        captureImage();
                    } else if (pendingAction == PendingAction.VIDEO_ACTION_BUTTON_CLICK) {
                        captureVideo();
                    } else if (pendingAction == PendingAction.PICTURE_ACTION_BUTTON_CLICK) {
                        pickImages();
                    }
                }
            }

        }

        // Cleared for every request code, so a stored action runs at most once after a permission
        // reply.
        pendingAction = PendingAction.NONE;
    }

    /**
     * Runs after onCreate and re-reads the fragment references from the same keys that
     * initFragments uses, and the camera's pending file path.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        if (bundle != null) {
            this.pendingFilePath = bundle.getString("pendingFilePath");
            this.albumFragment = (AlbumFragment) getSupportFragmentManager().getFragment(bundle, "album");
            this.noteFragment = (NoteFragment) getSupportFragmentManager().getFragment(bundle, "note");
            this.browserFragment = (BookmarkFragment) getSupportFragmentManager().getFragment(bundle, "browser");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On API levels above 21, an upgrade from a last-run version code of 1 to 7 into 8 or
        // above runs the legacy migration once, and any higher current code is stored as the new
        // last-run code.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int lastRunVersion = VaultSettings.getLastVersionCode();
            int currentVersion = VaultSettings.getAppVersionCode();

            if (currentVersion > lastRunVersion) {
                // Example: last run 7 and current 8 migrate; last run 0 skips the move but is
                // still updated to the current code below.
                if (lastRunVersion > 0 && lastRunVersion <= 7 && currentVersion >= 8) {
                    migrateLegacyFiles();
                    migratedToV8 = true;
                }

                // Writing the current code means a later resume with the same version skips this
                // whole block.
                VaultSettings.setLastVersionCode(currentVersion);
            }
        }

        // Records a ping each resume; the rate screen opens once the ping count reaches the
        // PingCount value read from remote config and it has not been shown before.
        Analytics.recordPing();

        if (!Analytics.isRateShown() && Analytics.getPingCount() >= RemoteConfig.getInstance().getInt(-1, "Data", "PingCount")) {
            Intent rateIntent = new Intent(this, RateGuideActivity.class);
            rateIntent.putExtra("EXTRA_EMAIL", "feedback@mail.example");
            rateIntent.putExtra("EXTRA_BODY", "Secret Calculator Feedback");
            rateIntent.putExtra("EXTRA_SUBJECT", "Android" + " " + getString(StringIds.appName));
            startActivity(rateIntent);

            Analytics.logEvent("First_Rate_View_Shown");
            // Marked right after launch so the rate screen is shown at most once.
            Analytics.markRateShown();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The same three keys are read back by initFragments and onRestoreInstanceState.
        super.onSaveInstanceState(bundle);

        // Kept for a camera result that arrives after the process was killed.
        bundle.putString("pendingFilePath", this.pendingFilePath);

        // Each fragment is saved only when it exists, so a missing key leaves that fragment null
        // on restore and initFragments creates a new one.
        if (this.albumFragment != null) getSupportFragmentManager().putFragment(bundle, "album", this.albumFragment);

        if (this.noteFragment != null) getSupportFragmentManager().putFragment(bundle, "note", this.noteFragment);

        if (this.browserFragment != null) getSupportFragmentManager().putFragment(bundle, "browser", this.browserFragment);
    }


}
