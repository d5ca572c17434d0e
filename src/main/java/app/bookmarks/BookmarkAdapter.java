/*
 * Backs a grid of bookmarks: each cell shows a bookmark's title and its favicon, or a default
 * image when it has none. A tap hands the bookmark to BrowserActivity through a static field and
 * starts that activity, and a long press opens a DeleteBookmarkDialog. The list comes from the
 * owning BookmarkFragment at construction. It is re-read from the BookmarkStore singleton whenever
 * notifyDataSetChanged runs, which the fragment triggers on resume and the delete dialog triggers
 * after a removal.
 */
package app.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.Bookmark;
import app.media.BookmarkStore;

import com.galrifen.seccalculator.browser.BrowserActivity;

import java.util.List;

import common.Analytics;
import vault.DrawableIds;
import vault.LayoutIds;
import vault.StyleIds;
import vault.ViewIds;

public class BookmarkAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Raw list of Bookmark objects; notifyDataSetChanged replaces it with the store's list rather
     * than mutating it, so the list passed to the constructor is only used until the first
     * refresh.
     */
    private List bookmarks;
    private BookmarkFragment fragment;

    @Override
    public int getCount() {
        return this.bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null here and id 0 below, so the AdapterView item APIs carry no
        // data; taps are handled by listeners on each cell's container instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public BookmarkAdapter(BookmarkFragment fragment, List bookmarks) {
        // The activity is captured once, so the fragment must already be attached when the adapter
        // is built, or inflation in getView has no activity to use.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.bookmarks = bookmarks;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled view carries its ViewHolder in its tag, so the three findViewById lookups
        // happen only when a cell is first inflated.
        ViewHolder holder;
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(LayoutIds.item_bookmark, parent, false);
            holder = new ViewHolder();
            holder.container = (ConstraintLayout) view.findViewById(ViewIds.bookmark_container);
            holder.title = (TextView) view.findViewById(ViewIds.tv_title);
            holder.icon = (ImageView) view.findViewById(ViewIds.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(((Bookmark) this.bookmarks.get(position)).getTitle());
        ImageView icon = holder.icon;
        if (((Bookmark) this.bookmarks.get(position)).getFavicon() == null) {
            icon.setImageResource(DrawableIds.img_bookmark_icon);
        } else {
            icon.setImageBitmap(((Bookmark) this.bookmarks.get(position)).getFavicon());
        }
        // Listeners are set again on every bind because a recycled container still holds listeners
        // that captured the position it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen bookmark is handed over through a static field, not an Intent extra,
                // so the intent built next carries no data.
                BrowserActivity.currentBookmark = (Bookmark) BookmarkAdapter.this.bookmarks.get(position);
                Intent intent = new Intent(BookmarkAdapter.this.activity, BrowserActivity.class);
                BookmarkAdapter.this.activity.startActivity(intent);
                Analytics.logEvent("BookmarkletAdapter_Gallery_Item_Clicked");
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Analytics.logEvent("BookmarkletAdapter_Gallery_Item_LongClicked");
                new DeleteBookmarkDialog(BookmarkAdapter.this.fragment, StyleIds.dialog_theme, (Bookmark) BookmarkAdapter.this.bookmarks.get(position)).show();
                // Returning true consumes the long press, so the click listener does not also fire
                // and open the browser.
                return true;
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-reading from the store before notifying picks up changes made elsewhere, such as the
        // removal done by the delete dialog.
        this.bookmarks = BookmarkStore.getInstance().getBookmarks();
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        ConstraintLayout container;
        ImageView icon;
        TextView title;

        ViewHolder() {
        }
    }
}
