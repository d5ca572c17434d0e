/*
 * Resolves a file path to a MediaStore content uri without opening the file. getContentUri first
 * asks getMediaUri, which queries the collection chosen by getCollectionUri for a row whose data
 * column equals the path. When that finds nothing or fails, getContentUri falls back to the bare
 * collection uri. The collection depends only on getMimeType, which reads the extension alone, so
 * the file need not exist.
 */
package album;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.util.Locale;

import common.AppContext;

/**
 * MediaStore look-ups by file path, for files the app may not read or write directly.
 */
public abstract class MediaStoreHelper {

    /**
     * The uri of the MediaStore item at path, else the collection its type belongs to.
     */
    public static Uri getContentUri(String path) {
        Uri uri = getMediaUri(path);
        return uri != null ? uri : getCollectionUri(path);
    }

    /**
     * Images, Video or Audio by the file's mime type; any other file goes to the Files collection.
     */
    public static Uri getCollectionUri(String path) {
        // A path with no extension, or with one MimeTypeMap does not know, gets the general Files
        // collection, the same as any type outside image, video and audio.
        String mimeType = getMimeType(path);
        if (mimeType == null)
            return MediaStore.Files.getContentUri("external");
        if (mimeType.startsWith("image/"))
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (mimeType.startsWith("video/"))
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (mimeType.startsWith("audio/"))
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * The uri of the MediaStore item whose data column is path, or null when none is indexed.
     */
    public static Uri getMediaUri(String path) {
        Uri collection = getCollectionUri(path);
        Cursor cursor = null;
        // Any RuntimeException from the resolver ends in the same null result as a path with no
        // row.
        try {
            // The match is on the whole path string as given, and when several rows match only the
            // first row's _ID is used.
            cursor = AppContext.getContext().getContentResolver().query(collection,
                    new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst())
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
        } catch (RuntimeException ignore) {
        } finally {
            // Closing in finally releases the cursor both after the return inside the try and
            // after an exception.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * The mime type of the file's extension, e.g. "image/jpeg" for "IMG_1.JPG"; null when unknown.
     */
    public static String getMimeType(String path) {
        // A dot before the last slash belongs to a directory name, as in "a.b/c", so such a path
        // has no extension.
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/'))
            return null;
        // Lower-casing makes "JPG" and "jpg" look up the same key, and Locale.ROOT keeps the
        // result independent of the device language.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
