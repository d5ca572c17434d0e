/*
 * Robolectric tests for the Notes tab, the note editor, the Browser tab, BrowserActivity and the
 * note and bookmark stores. Each test resets the shared stores, the database and the two static
 * current-item fields, then either opens the vault on a chosen sidebar tab or launches an activity
 * directly. Started activities are read from the shadow of the activity that started them and
 * built from the same intent, so a flow can be followed across screens. Reloading a store after
 * release checks what reached the database, not just in-memory lists.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.bookmarks.DeleteBookmarkDialog;
import app.bookmarks.ExitBrowserDialog;
import app.media.Bookmark;
import app.media.BookmarkStore;
import app.media.DatabaseHelper;
import app.media.FileRepository;
import app.media.Note;
import app.media.NoteStore;
import app.note.ui.DeleteNoteDialog;
import app.note.ui.ExitNoteDialog;

import com.galrifen.seccalculator.PremiumActivity;
import com.galrifen.seccalculator.VaultActivity;
import com.galrifen.seccalculator.browser.BrowserActivity;
import com.galrifen.seccalculator.note.NoteEditActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import vault.ClearConfirmDialog;
import vault.R;
import vault.VaultSettings;
import vault.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vault's Notes and Browser tabs, the note editor, BrowserActivity, and the two stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotesBrowserTest.IconDatabase.class)
public class NotesBrowserTest {

    /**
     * Kept so backToVault can pause and resume the same vault instance the test is inspecting.
     */
    private ActivityController<VaultActivity> vaultController;

    /** Stand-in for the WebView provider's icon database, which Robolectric does not provide. */
    @Implements(WebIconDatabase.class)
    public static class IconDatabase {
        /**
         * Returns an anonymous WebIconDatabase whose methods all do nothing, so browser code that
         * asks for it runs under Robolectric without effect.
         */
        @Implementation
        protected static WebIconDatabase getInstance() {
            return new WebIconDatabase() {
                public void open(String path) { }
                public void close() { }
                public void removeAllIcons() { }
                public void requestIconForPageUrl(String url, IconListener listener) { }
                public void bulkRequestIconForPageUrl(android.content.ContentResolver cr, String where, IconListener listener) { }
                public void retainIconForPageUrl(String url) { }
                public void releaseIconForPageUrl(String url) { }
            };
        }
    }

    @Before
    public void freshStores() {
        FileRepository.clearInstance();
        NoteStore.release();
        BookmarkStore.release();
        DatabaseHelper.closeDatabase();
        // Both static fields are cleared, so the editor starts with no note and the bookmark
        // checks start with no current page.
        NoteEditActivity.editingNote = null;
        BrowserActivity.currentBookmark = null;
    }

    // ---- Notes ----

    @Test
    public void addButtonOpensEditorThatCreatesNoteShownInGrid() {
        // Sidebar position 1 opens the Notes tab.
        VaultActivity vault = vault(1);
        vault.findViewById(R.id.addNoteButton).performClick();
        NoteEditActivity editor = next(vault, NoteEditActivity.class);
        // No editingNote is set, so this editor creates a note instead of updating one.
        assertNull(NoteEditActivity.editingNote);
        save(editor, "Groceries", "milk");

        assertTrue(editor.isFinishing());
        // Pausing and resuming the vault lets it refresh its grid after the editor finishes.
        backToVault();
        assertEquals(1, grid(vault, R.id.notesGrid).getCount());
        View row = row(vault, R.id.notesGrid, 0);
        assertEquals("Groceries", text(row, R.id.message));
        assertEquals("milk", text(row, R.id.noteContent));
        assertFalse(text(row, R.id.noteDate).isEmpty());
    }

    @Test
    public void tappingNoteEditsIt() {
        // Notes are written before any activity runs, so the data directory must exist first.
        dataDir();
        NoteStore.getInstance().insertNote(new Note("Plan", "draft", 1000L, 1000L));
        VaultActivity vault = vault(1);
        row(vault, R.id.notesGrid, 0).performClick();
        NoteEditActivity editor = next(vault, NoteEditActivity.class);
        // The editor opens with the tapped note's content already filled in.
        assertEquals("draft", ((EditText) editor.findViewById(R.id.noteContentInput)).getText().toString());
        save(editor, "Plan", "final");

        backToVault();
        // The count stays at 1, so saving an existing note updates it instead of adding another.
        assertEquals(1, grid(vault, R.id.notesGrid).getCount());
        assertEquals("final", text(row(vault, R.id.notesGrid, 0), R.id.noteContent));
    }

    @Test
    public void longPressDeletesNoteAfterConfirm() {
        dataDir();
        NoteStore.getInstance().insertNote(new Note("Old", "x", 1000L, 1000L));
        VaultActivity vault = vault(1);
        assertTrue(row(vault, R.id.notesGrid, 0).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteNoteDialog);
        // Confirming removes the note both from the grid and from the stored data.
        dialog.findViewById(R.id.confirm_button).performClick();

        assertEquals(0, grid(vault, R.id.notesGrid).getCount());
        assertEquals(0, reloadedNotes().size());
    }

    @Test
    public void leavingEditorAsksFirst() {
        // The editor is launched with no intent, so it starts on an empty new note.
        NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class).setup().get();
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitNoteDialog);
        // Cancel leaves the editor running; only confirm finishes it.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noteStoreKeepsNewestFirstAndPersistsUpdateAndDelete() {
        dataDir();
        // Inserted oldest first, yet both the live list and the reloaded list put the 3000 note
        // first.
        NoteStore.getInstance().insertNote(new Note("old", "a", 1000L, 1000L));
        NoteStore.getInstance().insertNote(new Note("new", "b", 3000L, 3000L));
        assertEquals("new old", titles(NoteStore.getInstance().getNotes()));
        assertEquals("new old", titles(reloadedNotes()));
        // A reloaded note has the same hashCode as a freshly built note with the same fields.
        assertEquals(new Note("new", "b", 3000L, 3000L).hashCode(), reloadedNotes().get(0).hashCode());

        // A note added to a list read from the database still goes by its time.
        NoteStore.getInstance().insertNote(new Note("mid", "c", 2000L, 2000L));
        assertEquals("new mid old", titles(NoteStore.getInstance().getNotes()));

        // updateNote and deleteNote each report one affected row, and the reload shows both
        // changes.
        assertEquals(1, NoteStore.getInstance().updateNote(new Note("mid", "changed", 2000L, 4000L)));
        assertEquals(1, NoteStore.getInstance().deleteNote(new Note("old", "a", 1000L, 1000L)));
        List notes = reloadedNotes();
        assertEquals("new mid", titles(notes));
        assertEquals("changed", ((Note) notes.get(1)).getContent());
    }

    // ---- Browser ----

    @Test
    public void searchBoxesOpenBrowserWithUrlOrWebSearch() {
        // Sidebar position 2 opens the Browser tab.
        VaultActivity vault = vault(2);
        SearchView search = vault.findViewById(ViewIds.searchView);
        search.setQuery("Example.com/Path", true);
        BrowserActivity browser = next(vault, BrowserActivity.class);
        assertEquals("http://Example.com/Path", shadowOf(web(browser)).getLastLoadedUrl());

        // Text with a space becomes a web search URL with + in place of the space.
        search.setQuery("cute cats", true);
        assertEquals("https://www.google.com/search?q=cute+cats", nextUrl(vault));

        Toolbar toolbar = vault.findViewById(ViewIds.toolbar);
        // The toolbar's search box follows the same rule; only the NEW_URL extra is checked,
        // without building the activity.
        SearchView menuSearch = (SearchView) toolbar.getMenu().findItem(ViewIds.menuSearch).getActionView();
        menuSearch.setQuery("Example.org/Path", true);
        assertEquals("http://Example.org/Path", nextUrl(vault));
    }

    @Test
    public void bookmarkItemAddsPageUntilFreeLimit() {
        BrowserActivity browser = browser("http://a.example/");
        // A 4x4 favicon on the page lets the test confirm the saved bookmark keeps it.
        shadowOf(web(browser)).setFavicon(icon());
        clickBookmark(browser);
        Bookmark saved = (Bookmark) BookmarkStore.getInstance().getBookmarks().get(0);
        assertSame(saved, BrowserActivity.currentBookmark);
        assertEquals("http://a.example/", saved.getUrl());
        assertEquals(4, saved.getFavicon().getWidth());

        // Four more bookmarks, each a few milliseconds apart, bring the total to five.
        for (int i = 0; i < 4; i++) {
            tick();
            BookmarkStore.getInstance().addBookmark(new Bookmark("t", "http://" + i, null));
        }
        assertEquals(5, BookmarkStore.getInstance().getBookmarks().size());
        // Cleared so the sixth page starts with no current bookmark, as a fresh launch would.
        BrowserActivity.currentBookmark = null;
        BrowserActivity sixth = browser("http://f.example/");
        clickBookmark(sixth);
        // At five bookmarks the bookmark item opens the premium screen and adds nothing.
        assertEquals(PremiumActivity.class.getName(), shadowOf(sixth).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, BookmarkStore.getInstance().getBookmarks().size());
    }

    @Test
    public void browserTabOpensAndDeletesBookmarks() {
        dataDir();
        BookmarkStore.getInstance().addBookmark(new Bookmark("Site", "http://site.example/", null));
        VaultActivity vault = vault(2);
        // The first visible row of the bookmark grid shows the stored bookmark's title.
        View row = row(vault, ViewIds.grid_view, 0);
        assertEquals("Site", text(row, ViewIds.tv_title));
        row.performClick();
        // Tapping the row opens the browser on that bookmark's URL.
        assertEquals("http://site.example/", shadowOf(web(next(vault, BrowserActivity.class))).getLastLoadedUrl());

        // Long-press and confirm remove the bookmark from the grid and, after a reload, from the
        // store.
        assertTrue(row.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteBookmarkDialog);
        dialog.findViewById(ViewIds.tv_dialog_external_confirm).performClick();
        assertEquals(0, grid(vault, ViewIds.grid_view).getCount());
        BookmarkStore.release();
        assertEquals(0, BookmarkStore.getInstance().getBookmarks().size());
    }

    @Test
    public void clearCacheAsksThenClearsCookiesAndCacheFolders() {
        VaultActivity vault = vault(2);
        // Builds both cache folders with content and sets a cookie, so the clear has something to
        // remove.
        File files = new File(vault.getFilesDir(), "webcache");
        File cache = new File(vault.getCacheDir(), "webviewCache");
        assertTrue(new File(files, "db").mkdirs() && new File(cache, "page").mkdirs());
        CookieManager.getInstance().setCookie("http://site.example", "id=1");

        Toolbar toolbar = vault.findViewById(ViewIds.toolbar);
        click(toolbar, toolbar.getMenu().findItem(ViewIds.menuClearCache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearConfirmDialog);
        // The folder still exists while the dialog is open, so nothing is cleared before
        // confirmation.
        assertTrue(files.exists());
        dialog.findViewById(R.id.confirm_button).performClick();

        assertFalse(files.exists());
        assertFalse(cache.exists());
        assertNull(CookieManager.getInstance().getCookie("http://site.example"));
    }

    @Test
    public void backGoesBackInHistoryThenAsksToExit() {
        BrowserActivity browser = browser("http://a.example/");
        // With two history entries the first back goes back once and shows no dialog.
        shadowOf(web(browser)).pushEntryToHistory("http://a.example/");
        shadowOf(web(browser)).pushEntryToHistory("http://b.example/");
        back(browser);
        assertEquals(1, shadowOf(web(browser)).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        // After going back, the second back asks to exit instead; confirming finishes the
        // activity.
        back(browser);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitBrowserDialog);
        dialog.findViewById(ViewIds.tv_dialog_external_confirm).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void bookmarkStoreKeepsOrderFaviconUpdateAndRemoval() {
        dataDir();
        Bookmark a = new Bookmark("A", "http://a", null);
        // Spaces the two creation times apart, so the bookmarks keep distinct keys and a stable
        // order.
        tick();
        Bookmark b = new Bookmark("B", "http://b", icon());
        BookmarkStore.getInstance().addBookmark(a);
        BookmarkStore.getInstance().addBookmark(b);
        List marks = reloadedBookmarks();
        // A bookmark stored without a favicon reloads with none, while B's favicon comes back at
        // its 4 px size.
        assertNull(((Bookmark) marks.get(0)).getFavicon());
        assertEquals(4, ((Bookmark) marks.get(1)).getFavicon().getHeight());
        assertEquals("B", ((Bookmark) marks.get(1)).getTitle());

        // Updating A's favicon and removing B each affect one row; the reload holds only A, now
        // with its icon.
        a.setFavicon(icon());
        assertEquals(1, BookmarkStore.getInstance().updateBookmark(a));
        assertEquals(1, BookmarkStore.getInstance().removeBookmark(b));
        marks = reloadedBookmarks();
        assertEquals(1, marks.size());
        assertEquals(4, ((Bookmark) marks.get(0)).getFavicon().getWidth());
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bookmarks are keyed by their creation millisecond. */
    private static void tick() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void dataDir() {
        // mkdirs builds any missing parents and does nothing when the folder already exists.
        new File(VaultSettings.getVaultDataDir()).mkdirs();
    }

    private VaultActivity vault(int tab) {
        vaultController = Robolectric.buildActivity(VaultActivity.class).setup();
        VaultActivity vault = vaultController.get();
        ((GridView) vault.findViewById(ViewIds.sidebarGrid)).performItemClick(null, tab, tab);
        idle();
        return vault;
    }

    private void backToVault() {
        // Pausing and then resuming runs the vault's resume path, which the tests rely on to
        // refresh the grids.
        vaultController.pause().resume();
        idle();
    }

    private static BrowserActivity browser(String url) {
        dataDir();
        // NEW_URL carries the page to open, the same extra nextUrl reads from started intents.
        Intent intent = new Intent().putExtra("NEW_URL", url);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        idle();
        return browser;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the started class, then builds that activity from the same intent so its extras
        // arrive.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String nextUrl(Activity from) {
        return shadowOf(from).getNextStartedActivity().getStringExtra("NEW_URL");
    }

    private static void save(NoteEditActivity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.noteTitleInput)).setText(title);
        ((EditText) editor.findViewById(R.id.noteContentInput)).setText(content);
        editor.findViewById(R.id.noteSaveButton).performClick();
    }

    private static GridView grid(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(Activity activity, int gridId, int position) {
        GridView grid = grid(activity, gridId);
        // Advances the main looper by one second so the grid lays out its children; getChildAt
        // then returns the on-screen row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return grid.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static WebView web(Activity browser) {
        return browser.findViewById(ViewIds.webView);
    }

    private static void click(Toolbar toolbar, MenuItem item) {
        ((MenuBuilder) toolbar.getMenu()).performItemAction(item, 0);
        idle();
    }

    private static void clickBookmark(BrowserActivity browser) {
        Toolbar toolbar = browser.findViewById(ViewIds.toolbar);
        // Relies on the bookmark item being the first toolbar menu item.
        click(toolbar, toolbar.getMenu().getItem(0));
    }

    private static void back(BrowserActivity browser) {
        // Calls onKeyDown directly with a back key-down event, so the activity's own back handling
        // runs.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Bitmap icon() {
        // A 4x4 bitmap lets the tests check width and height after it is stored and read back.
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    private static List reloadedNotes() {
        // Releasing the store first makes getInstance read the notes again from the database.
        NoteStore.release();
        return NoteStore.getInstance().getNotes();
    }

    private static List reloadedBookmarks() {
        BookmarkStore.release();
        return BookmarkStore.getInstance().getBookmarks();
    }

    /**
     * Joins titles with single spaces, for example "new mid old", so an order check is one string
     * comparison.
     */
    private static String titles(List notes) {
        StringBuilder out = new StringBuilder();
        for (Object note : notes) {
            out.append(out.length() > 0 ? " " : "").append(((Note) note).getTitle());
        }
        return out.toString();
    }
}
