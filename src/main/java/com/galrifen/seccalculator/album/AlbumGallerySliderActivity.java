/*
 * Full-screen pager over the pictures and videos in a list that callers place in the static
 * sharedItems, opening at the item whose position in that list is startIndex. onCreate filters the
 * list by media type into pageItems and maps startIndex onto the filtered position. The options
 * menu opens restore, delete and set-as-cover dialogs. deleteCurrent, restoreCurrent and
 * setCurrentAsCover act on the page now shown. The first two remove the record from both lists and
 * close the screen when no page remains.
 */
package com.galrifen.seccalculator.album;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.media.Directory;
import app.media.FileRepository;
import app.media.TransferRecord;

import java.util.LinkedList;
import java.util.List;

import common.Analytics;

import album.DeleteSingleFileDialog;
import album.MediaPagerAdapter;
import album.RestoreItemDialog;
import album.SetCoverDialog;

import vault.LayoutIds;
import vault.StyleIds;
import vault.ViewIds;

public class AlbumGallerySliderActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;

    /**
     * Raw list set by the caller before starting; items are cast to TransferRecord, and removals
     * here change the same list object the caller holds.
     */
    public static List sharedItems;
    /**
     * Position in sharedItems, not in the filtered pages.
     */
    public static int startIndex = 0;
    private int initialPage = 0;

    ViewPager viewPager;
    MediaPagerAdapter pagerAdapter;
    private List pageItems;


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The record leaves both lists only when deleteFile reports a positive count, so a failed
     * delete leaves the pager unchanged; an empty pager finishes the activity.
     */
    public void deleteCurrent() {
        TransferRecord item = (TransferRecord)pageItems.get(viewPager.getCurrentItem());
        int result = FileRepository.getInstance().deleteFile(item);
        if (result > 0) {
            sharedItems.remove(item);
            pageItems.remove(item);

            pagerAdapter.notifyDataSetChanged();

            if (pageItems.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Same as deleteCurrent, but the file goes through removeFileFromStorage.
     */
    public void restoreCurrent() {
        TransferRecord item = (TransferRecord)pageItems.get(viewPager.getCurrentItem());
        int result = FileRepository.getInstance().removeFileFromStorage(item);
        if (result > 0) {
            sharedItems.remove(item);
            pageItems.remove(item);

            pagerAdapter.notifyDataSetChanged();

            if (pageItems.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Finds the folder by the record's directory name, stores the record's path as its cover and
     * writes the folder back through updateFolder.
     */
    public void setCurrentAsCover() {
        TransferRecord item = (TransferRecord)pageItems.get(viewPager.getCurrentItem());
        Directory album = FileRepository.getInstance().findFolderByPath(item.getDirectoryName());
        album.setCoverPath(item.getPath());

        FileRepository.getInstance().updateFolder(album);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_album_gallery_slider);
        // Finishes before building the toolbar or pager when no list was handed over.
        if (sharedItems == null) {
            finish();
            return;
        }
        setupToolbar();

        pageItems = new LinkedList();

        // Only pictures and videos are paged; map the start index into the filtered list.
        int sliderIndex = 0;
        int index = 0;
        for(Object item : sharedItems) {
            TransferRecord sharedItem = (TransferRecord)item;
            FileRepository.MediaType mediaType = FileRepository.getInstance().getMediaType(sharedItem.getName());
            if (mediaType == FileRepository.MediaType.PICTURE || mediaType == FileRepository.MediaType.VIDEO) {
                pageItems.add(item);

                // Example: sharedItems holds a picture, a document and a video, and startIndex is
                // 2; the document is skipped, so the video is page 1 and initialPage becomes 1. If
                // startIndex points at a skipped item, initialPage stays 0.
                if (index == startIndex) {
                    initialPage = sliderIndex;
                }
                ++sliderIndex;
            }
            ++index;
        }

        viewPager = (ViewPager) findViewById(ViewIds.viewPager);
        pagerAdapter = new MediaPagerAdapter(this, pageItems);
        viewPager.setAdapter(pagerAdapter);

        // Set after the adapter is attached so the target page exists.
        viewPager.setCurrentItem(initialPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Each item logs an event and opens a dialog bound to this activity.
        MenuItem restoreMenuItem = menu.add("Restore");
        restoreMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Analytics.logEvent("AlbumGallerySliderActivity_Menu_Restore_Clicked");

                new RestoreItemDialog(AlbumGallerySliderActivity.this, StyleIds.dialog).show();
                return true;
            }
        });

        MenuItem deleteMenuItem = menu.add("Delete");
        deleteMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Analytics.logEvent("AlbumGallerySliderActivity_Menu_Delete_Clicked");

                new DeleteSingleFileDialog(AlbumGallerySliderActivity.this, StyleIds.dialog).show();
                return true;
            }
        });

        MenuItem setAsCoverMenuItem = menu.add("Set as Cover");
        setAsCoverMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Analytics.logEvent("AlbumGallerySliderActivity_Menu_SetAsCover_Clicked");

                new SetCoverDialog(AlbumGallerySliderActivity.this, StyleIds.dialog).show();
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the slider.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

    }
}
