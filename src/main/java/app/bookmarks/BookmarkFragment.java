/*
 * Hosts the bookmark grid. newInstance stores a note in the arguments, onCreate reads it back, and
 * onCreateView attaches a BookmarkAdapter over the store's current bookmarks. onResume refreshes
 * that adapter so the grid shows changes made while the fragment was away. It also offers helpers
 * that wipe WebView state: cookies, web storage, two WebView database files and two cache
 * directories.
 */
package app.bookmarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.media.BookmarkStore;

import java.io.File;
import java.util.List;

import vault.LayoutIds;
import vault.VaultSettings;
import vault.ViewIds;

public class BookmarkFragment extends Fragment implements View.OnClickListener {
    BookmarkAdapter adapter;
    GridView gridView;
    private String note;
    private View rootView;

    /**
     * Keeping the note in the arguments Bundle lets it survive fragment re-creation, since
     * onCreate reads it from there.
     */
    public static BookmarkFragment newInstance(String note) {
        BookmarkFragment fragment = new BookmarkFragment();
        Bundle args = new Bundle();
        args.putString("note", note);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
    }

    public void clearWebData() {
        // getContext() is only non-null while the fragment is attached, so this and the other
        // cleanup helpers need an attached fragment.
        CookieSyncManager.createInstance(getContext().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies go first with no callback, then all cookies, and flush writes the
        // emptied cookie store to persistent storage.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
        clearWebDatabases();
    }

    public void clearWebDatabases() {
        // A failure deleting either database is printed and swallowed, so the cache directories
        // are still removed afterwards.
        try {
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File fileDirectory = new File(getContext().getFilesDir().getAbsolutePath() + "/webcache");
        File cacheDirectory = new File(getContext().getCacheDir().getAbsolutePath() + "/webviewCache");
        if (cacheDirectory.exists()) {
            deleteRecursively(cacheDirectory);
        }
        if (fileDirectory.exists()) {
            deleteRecursively(fileDirectory);
        }
    }

    /**
     * Depth-first: every child is deleted before its directory, because File.delete fails on a
     * directory that still has entries.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                for (File aChildren : files) {
                    deleteRecursively(aChildren);
                }
            }
            // Reached for files as well, where it is a second delete of an already removed file
            // and simply returns false.
            fileOrDirectory.delete();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without an arguments Bundle the note falls back to an empty string rather than null.
        this.note = args != null ? args.getString("note") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView= inflater.inflate(LayoutIds.fragment_bookmarks, container, false);
        this.gridView = (GridView) this.rootView.findViewById(ViewIds.grid_view);
        List bookmarks = BookmarkStore.getInstance().getBookmarks();
        VaultSettings.isBrowserFirstLaunch();
        this.adapter = new BookmarkAdapter(this, bookmarks);
        this.gridView.setAdapter(this.adapter);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter was created in onCreateView, which runs before onResume, so it is set here.
        this.adapter.notifyDataSetChanged();
    }
}
