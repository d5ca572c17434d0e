/*
 * A lazily built singleton over the private "vault_prefs" SharedPreferences file, with a get and
 * put pair for each type. Every put uses apply, so a get right after it sees the new value while
 * the disk write happens later.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public final class PrefsStore {
    private static PrefsStore instance;

    private final Context context;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("vault_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized, so two threads never build two instances at the same time.
     */
    public static synchronized PrefsStore getInstance() {
        // The store is rebuilt whenever AppContext holds a different context from the one it was
        // built with. Before AppContext.set it is built from null, and getSharedPreferences then
        // throws.
        if (instance == null || instance.context != AppContext.get()) {
            instance = new PrefsStore(AppContext.get());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
