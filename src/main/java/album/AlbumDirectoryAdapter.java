/*
 * Fills the album grid with one row per folder from the shared FileRepository, and reads the
 * folder list again on every count and every bind. Each row picks a cover thumbnail, or a
 * placeholder chosen by folder name, and shows the folder name and its item count. A tap passes
 * the folder to the gallery screen through a static field and then starts that screen. A long
 * press asks the hosting AlbumFragment for folder options. Rows are recycled through a ViewHolder
 * kept in the view tag, so every bind resets the image and replaces both listeners.
 */
package album;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.media.Directory;
import app.media.FileRepository;
import app.media.TransferRecord;

import com.galrifen.seccalculator.album.AlbumGalleryActivity;

import java.util.Iterator;
import java.util.List;

import common.Analytics;
import vault.DrawableIds;
import vault.LayoutIds;
import vault.ViewIds;

public class AlbumDirectoryAdapter extends BaseAdapter {
    static class ViewHolder {
        ConstraintLayout container;
        TextView title;
        TextView subtitle;
        ImageView thumbnail;
        TransferRecord item = null;
    }

    private Fragment fragment;

    /**
     * The fragment provides the layout inflater, the context for thumbnail loading and activity
     * launches, and the target for long presses.
     */
    public AlbumDirectoryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return FileRepository.getInstance().getFolders().size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = fragment.getLayoutInflater().inflate(LayoutIds.list_item_album, parent, false);

            holder = new ViewHolder();
            holder.container = view.findViewById(ViewIds.albumItemContainer);
            holder.title = view.findViewById(ViewIds.albumItemTitle);
            holder.subtitle = view.findViewById(ViewIds.albumItemSubtitle);
            holder.thumbnail = view.findViewById(ViewIds.albumItemThumbnail);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // list directories
        final List folders = FileRepository.getInstance().getFolders();

        ImageView thumbnail = holder.thumbnail;
        List albumFiles = FileRepository.getInstance().getFilesInFolder(((Directory) folders.get(position)).getName());

        // Cancels any load still pending on a recycled row, so an image requested for an earlier
        // position cannot appear on this one.
        ThumbnailLoader.clearImage(this.fragment.getContext(), thumbnail);

        if (albumFiles.size() > 0) {
            // loop for cover
            // Checks if cover an actual file
            TransferRecord coverFile = null;

            // Looks for the file whose path equals the folder's stored cover path, and stops at
            // the first match.
            for (Iterator it = albumFiles.iterator(); it.hasNext(); ) {
                TransferRecord x = (TransferRecord) it.next();

                // 如果FileRepository中刚好有名字一样的文件(需保证Directory和cover的唯一性)
                if (x.getPath().equals(((Directory) folders.get(position)).getCoverPath())) {
                    coverFile = x;
                    break;
                }
            }

            // Falls back to the folder's first file when no path matches or the cover file is gone
            // from disk. For example, if the cover was deleted and the files are [a, b], a is
            // used.
            if (coverFile == null || !coverFile.getFile().exists()) {
                coverFile = (TransferRecord) albumFiles.get(0);
            }

            // The fallback file may also be missing on disk, and then a placeholder is shown
            // instead of a thumbnail.
            if (coverFile != null && coverFile.getFile().exists()) {
                ThumbnailLoader.loadThumbnail(this.fragment.getContext(), coverFile, thumbnail);
            } else {
                thumbnail.setImageResource(DrawableIds.clean_article_doc_img_default);
                // The match is a case-insensitive prefix test. "Videos" lowercases to "videos",
                // which starts with "video", so it gets the video image. "Files" gets the document
                // image, and "Pictures" keeps the default set just above.
                if (((Directory) folders.get(position)).getName().toLowerCase().startsWith("Video".toLowerCase())) {
                    thumbnail.setImageResource(DrawableIds.clean_article_doc_img_video);
                } else if (((Directory) folders.get(position)).getName().toLowerCase().startsWith("File".toLowerCase())) {
                    thumbnail.setImageResource(DrawableIds.clean_article_doc_img);
                }
            }
        } else {
            // An empty folder starts from the folder icon, and the same name-prefix rule may then
            // replace it.
            thumbnail.setImageResource(DrawableIds.ic_album_directory_default);
            if (((Directory) folders.get(position)).getName().toLowerCase().startsWith("Video".toLowerCase())) {
                thumbnail.setImageResource(DrawableIds.clean_article_doc_img_video);
            } else if (((Directory) folders.get(position)).getName().toLowerCase().startsWith("File".toLowerCase())) {
                thumbnail.setImageResource(DrawableIds.clean_article_doc_img);
            }
        }

        // 更新view holder中各个View
        holder.title.setText(((Directory) folders.get(position)).getName());
        // The count comes from the folder's own file-count field, not from the size of the list
        // fetched above.
        holder.subtitle.setText(((Directory) folders.get(position)).getFileNum() + " items");

        // Listeners are attached again on every bind because they capture this bind's position and
        // folder list. Otherwise a recycled row would act on the folder it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("AlbumDirectoryAdapter_Gallery_Item_Clicked");

                Intent intent = new Intent(
                        AlbumDirectoryAdapter.this.fragment.getContext(),
                        AlbumGalleryActivity.class);

                // The gallery receives the folder through this static field, not through the
                // intent, so the field must be set before startActivity.
                AlbumGalleryActivity.currentAlbum = (Directory) folders.get(position);
                if (AlbumGalleryActivity.currentAlbum != null) {
                    AlbumDirectoryAdapter.this.fragment.startActivity(intent);
                } else {
                    Toast.makeText(
                            AlbumDirectoryAdapter.this.fragment.getContext(),
                            "Empty album",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Analytics.logEvent("AlbumDirectoryAdapter_Gallery_Item_LongClicked");

                // Only an AlbumFragment host can show folder options. Under any other fragment the
                // long press is still consumed but does nothing.
                if (AlbumDirectoryAdapter.this.fragment instanceof AlbumFragment) {
                    ((AlbumFragment) AlbumDirectoryAdapter.this.fragment).showAlbumOptions(
                            ((Directory) folders.get(position)));
                }

                // Consumed, so the release does not also open the gallery.
                return true;
            }
        });

        return view;
    }
}
