/*
 * Shows the files of one folder as a thumbnail grid and tracks a multi-selection over them for the
 * hosting AlbumGalleryActivity. The file list comes from the repository when the adapter is built
 * and is refilled in place by notifyDataSetChanged. Selection is a map from grid position to true,
 * so clearing, counting and select-all work on positions, not on files. The activity's selection
 * mode decides whether a tap toggles selection or opens the file, and the activity is asked to
 * refresh after each toggle. Each bind resets the recycled row's selection visuals, loads the
 * thumbnail and shows a duration overlay for videos.
 */
package album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.Directory;
import app.media.FileRepository;
import app.media.TransferRecord;

import com.galrifen.seccalculator.album.AlbumGalleryActivity;
import com.galrifen.seccalculator.album.AlbumGallerySliderActivity;

import java.util.HashMap;
import java.util.List;

import common.Analytics;
import vault.DrawableIds;
import vault.LayoutIds;
import vault.StringIds;
import vault.ViewIds;

public class AlbumGalleryAdapter extends BaseAdapter {
    static class GalleryViewHolder {
        ConstraintLayout container;
        ImageView thumbnail;
        // for video only
        LinearLayout overlay;
        TextView sizeLabel;

        // for select mode
        ImageView checkIcon;
        ImageView selectedIcon;
    }

    private Activity activity;
    private Directory album;
    /**
     * This same list object is given to the slider screen. Because notifyDataSetChanged refills it
     * in place rather than replacing it, the slider's reference sees later refreshes.
     */
    private List items;
    /**
     * Keys are Integer positions. A deselected position is removed, so only selected positions
     * stay in the map and its size is the selected count.
     */
    private HashMap selection;

    public AlbumGalleryAdapter(Activity activity, Directory album) {
        this.activity = activity;
        this.album = album;
        this.items = FileRepository.getInstance().getFilesInFolder(album.getName());
        this.selection = new HashMap();
    }

    /**
     * Converts milliseconds to mm:ss, adding an hour prefix when minutes exceed 60. Whole seconds
     * are rounded before minutes are taken, so 59.5 s carries into a minute. For example, 125400
     * gives round(125.4) = 125 s, 2 min 5 s, shown as "02:05". 3725000 gives 62 min, which
     * becomes "01:02:05".
     */
    public static String formatDuration(long duration) {
        // input in milliseconds

        long hour = 0;
        // The value is divided by 1000f and then rounded, so 1499 ms gives 1 s and 1500 ms gives 2
        // s.
        long seconds = Math.round(duration / 1000f);
        long minute = seconds / 60;
        long second = seconds % 60;

        String text = "";

        // The hour form starts only above 60 minutes. Exactly 3600000 ms gives 60 min and shows
        // "60:00", while 3660000 ms gives 61 min and shows "01:01:00".
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;

            if (hour < 10) {
                text += "0";
            }

            text += hour + ":";
        }

        if (minute < 10) {
            text += "0";
        }

        text += minute + ":";

        if (second < 10) {
            text += "0";
        }

        text += second;

        return text;
    }

    public boolean isSelected(int position) {
        boolean isSelected = false;

        // A position outside the current list reports unselected, even if an old key for it is
        // still in the map.
        if (position >= 0 && position < this.items.size()) {
            Boolean tempSelected = (Boolean) this.selection.get(position);

            if (null != tempSelected) {
                isSelected = tempSelected.booleanValue();
            }
        }

        return isSelected;
    }

    public void clearSelection() {
        this.selection.clear();
    }

    /**
     * Marks positions 0 through getCount()-1. Keys are positions, not files, so a later refresh
     * that changes the list keeps the same positions selected.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            this.selection.put(i, true);
        }
    }

    public int getSelectedCount() {
        // This count holds only because deselecting removes the key; after selectAll on 12 files
        // it is 12.
        return this.selection.size();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(LayoutIds.list_item_album_gallery, parent, false);

            holder = new GalleryViewHolder();

            holder.container = convertView.findViewById(ViewIds.albumItemContainer);
            holder.thumbnail = convertView.findViewById(ViewIds.galleryItemThumbnail);
            holder.overlay = convertView.findViewById(ViewIds.galleryItemOverlay);
            holder.sizeLabel = convertView.findViewById(ViewIds.galleryItemSizeLabel);

            // select mode
            holder.checkIcon = convertView.findViewById(ViewIds.galleryItemCheckIcon);
            holder.selectedIcon = convertView.findViewById(ViewIds.galleryItemSelectedIcon);

            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        final ImageView imageView = holder.thumbnail;
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("AlbumGalleryActivity_Gallery_Item_Clicked");

                // This branch casts the host to AlbumGalleryActivity, so the adapter depends on
                // being created by that activity.
                if (((AlbumGalleryActivity) AlbumGalleryAdapter.this.activity).isSelectionMode()) {
                    Boolean itemSelected = (Boolean) selection.get(position);
                    boolean isSelected = false;

                    if (null != itemSelected) {
                        isSelected = itemSelected.booleanValue();
                    }

                    // A missing entry counts as unselected, so the first tap selects the position
                    // and the second tap removes its key.
                    isSelected = !isSelected;

                    if (isSelected) {
                        selection.put(position, isSelected);
                    } else {
                        selection.put(position, isSelected);
                        selection.remove(position);
                    }
                    ((AlbumGalleryActivity) AlbumGalleryAdapter.this.activity).refreshView();
                } else {
                    // if in normal mode
                    // check filetype
                    TransferRecord file = (TransferRecord) AlbumGalleryAdapter.this.items.get(position);

                    FileRepository.MediaType type = FileRepository.getInstance().getMediaType(file.getName());
                    // Only pictures and videos open in the slider. The slider gets the whole list
                    // and the tapped index, so it starts at this file and can page to the others.
                    if (type == FileRepository.MediaType.PICTURE || type == FileRepository.MediaType.VIDEO) {
                        Intent intent = new Intent(
                                AlbumGalleryAdapter.this.activity,
                                AlbumGallerySliderActivity.class);
                        AlbumGallerySliderActivity.sharedItems = items;
                        AlbumGallerySliderActivity.startIndex = position;

                        if (AlbumGallerySliderActivity.sharedItems != null) {
                            AlbumGalleryAdapter.this.activity.startActivity(intent);
                        } else {
                            Toast.makeText(
                                    AlbumGalleryAdapter.this.activity,
                                    "Empty album",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(
                                AlbumGalleryAdapter.this.activity,
                                AlbumGalleryAdapter.this.activity.getString(StringIds.cannot_open_file),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Analytics.logEvent("AlbumGalleryActivity_Gallery_Item_LongClicked");

                if (activity instanceof AlbumGalleryActivity) {
                    ((AlbumGalleryActivity) activity).enterSelectionMode();
                }

                // Returning false leaves the long press unconsumed, so the click listener also
                // runs on release and follows whichever branch the activity's mode then selects.
                return false;
            }
        });

        // select mode
        holder.checkIcon.setVisibility(View.GONE);
        // Every selection visual is reset first, because a recycled row may still show the tint
        // and icons of an item that was selected before.
        holder.selectedIcon.setVisibility(View.GONE);
        holder.checkIcon.setImageResource(DrawableIds.ic_album_list_item_check);
        holder.thumbnail.setColorFilter(null);

        // The check icon appears only in selection mode, and tapping it toggles the item the same
        // way a thumbnail tap does in that mode.
        if (activity instanceof AlbumGalleryActivity && ((AlbumGalleryActivity) activity).isSelectionMode()) {
            holder.checkIcon.setVisibility(View.VISIBLE);

            holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Boolean itemSelected = (Boolean) selection.get(position);
                    boolean isSelected = false;

                    if (null != itemSelected) {
                        isSelected = itemSelected.booleanValue();
                    }

                    isSelected = !isSelected;

                    if (isSelected) {
                        selection.put(position, isSelected);
                    } else {
                        selection.put(position, isSelected);
                        selection.remove(position);
                    }
                    ((AlbumGalleryActivity) activity).refreshView();
                }
            });

            Boolean itemSelected = (Boolean) selection.get(position);
            // A selected row gets a tinted thumbnail, the green check and a white-tinted selected
            // marker.
            if (null != itemSelected && itemSelected) {
                holder.thumbnail.setColorFilter(Color.parseColor("#e65165df"));
                holder.checkIcon.setImageResource(DrawableIds.ic_album_list_item_check_green);

                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setColorFilter(Color.parseColor("#ffffff"));
            }
        }

        ThumbnailLoader.clearImage(activity, imageView);
        // loadThumbnail returns -1 for anything that is not a video, so only videos reach the
        // overlay branch. A video whose player failed to prepare returns 0, which still shows
        // "00:00".
        int duration = ThumbnailLoader.loadThumbnail(activity, (TransferRecord) this.items.get(position), imageView);

        holder.overlay.setVisibility(View.INVISIBLE);
        if (duration >= 0) {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.sizeLabel.setText(formatDuration(duration));
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Selection keys are left as they are, so positions chosen before the refresh stay
        // selected.
        items.clear();
        items.addAll(FileRepository.getInstance().getFilesInFolder(album.getName()));
        super.notifyDataSetChanged();
    }
}
