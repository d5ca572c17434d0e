/*
 * Confirmation dialog for removing one bookmark. It shows the shared confirm layout with a delete
 * message. Confirm removes the bookmark from BookmarkStore, refreshes the fragment's adapter so
 * the grid re-reads the store, and closes; cancel only closes.
 */
package app.bookmarks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.Bookmark;
import app.media.BookmarkStore;

import common.Analytics;
import vault.LayoutIds;
import vault.StringIds;
import vault.ViewIds;

public class DeleteBookmarkDialog extends Dialog implements View.OnClickListener {
    Bookmark bookmark;
    Context context;
    public TextView cancelButton;
    public TextView confirmButton;
    BookmarkFragment fragment;
    TextView messageView;

    /**
     * The dialog is built on the fragment's activity, so the fragment must be attached when this
     * is constructed.
     */
    public DeleteBookmarkDialog(BookmarkFragment fragment, int theme, Bookmark bookmark) {
        super(fragment.getActivity(), theme);
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tv_dialog_external_confirm) {
            BookmarkStore.getInstance().removeBookmark(this.bookmark);
            // Removal must come before the refresh, because the adapter's notifyDataSetChanged
            // re-reads the list from the store.
            this.fragment.adapter.notifyDataSetChanged();
            dismiss();
        }
        // The two ids differ, so at most one of these branches runs for a given click.
        if (id == ViewIds.tv_dialog_external_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("DeleteBookmarkletConfirmDialog_Show");
        setContentView(LayoutIds.dialog_confirm);
        // The views exist only after setContentView, so every lookup and listener setup follows
        // it.
        this.confirmButton = (TextView) findViewById(ViewIds.tv_dialog_external_confirm);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(ViewIds.tv_dialog_external_cancel);
        this.cancelButton.setOnClickListener(this);
        this.messageView = (TextView) findViewById(ViewIds.tv_title);
        this.messageView.setText(this.fragment.getResources().getString(StringIds.delete_bookmark_message));
    }
}
