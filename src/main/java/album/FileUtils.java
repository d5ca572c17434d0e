/*
 * Static helpers for moving files and folder trees and for deleting them, using plain java.io.File
 * access and, on Android Q and later, the MediaStore content resolver when a path can't be read or
 * written directly. moveFile and moveDirectory run transferFile and transferDirectory with
 * deleteSrc set, so each file is copied through StreamUtils and its source removed only once the
 * copy succeeds. String paths pass through toFile, where a null or blank path becomes null and
 * makes the caller return false.
 */
package album;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galrifen.seccalculator.SecCalculatorApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import common.AppContext;
import vault.R;

@SuppressWarnings("unused")
public abstract class FileUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final char[] EMPTY_CHARS = new char[]{};

    /**
     * A null string or one made only of whitespace, such as "  ", counts as blank.
     */
    private static boolean isBlank(String str) {
        if (str == null) return true;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean transferDirectory(File srcDir, File destDir, boolean deleteSrc) {
        if (srcDir == null || destDir == null) return false;

        // A trailing separator is added before the check below, so destination /a/bc is not taken
        // to lie inside source /a/b, while /a/b/c is refused since copying into the source tree
        // would walk into its own output.
        String srcDirPath = srcDir.getPath() + File.separator;
        String destDirPath = destDir.getPath() + File.separator;
        if (destDirPath.contains(srcDirPath)) return false;

        if (!srcDir.exists() || !srcDir.isDirectory()) return false;
        if (!createDirectory(destDir)) return false;

        File[] listFiles = srcDir.listFiles();
        // Entries are moved one by one; the first failure returns false at once, leaving what was
        // already moved where it went.
        for (File file : listFiles) {
            File copiedFile = new File(destDirPath + file.getName());
            if (file.isFile()) {
                if (!transferFile(file, copiedFile, deleteSrc)) return false;
            } else if (file.isDirectory()) {
                if (!transferDirectory(file, copiedFile, deleteSrc)) return false;
            }
        }
        // When copying, success ends here; when moving, the source tree is deleted last, after all
        // its entries were handled.
        return !deleteSrc || deleteDirectory(srcDir);
    }

    private static boolean transferFile(File file, File toFile, boolean deleteSrc) {
        if (file == null || toFile == null) return false;
        if (!file.exists()) return false;
        if (!file.isFile()) return false;
        // An existing regular file at the target is never overwritten: the user sees a toast and
        // the transfer fails.
        if(toFile.exists() && toFile.isFile()) {
            Toast.makeText(AppContext.getContext(), AppContext.getContext().getString(R.string.file_already_exists), Toast.LENGTH_LONG).show();
            return false;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OutputStream output = null;
            boolean writable = false;
            if (createDirectory(toFile.getParentFile())) {
                if (toFile.exists()) {
                    writable = toFile.canWrite();
                } else {
                    try {
                        writable = toFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Fall back to MediaStore when the target can't be written directly
            if (!writable) {
                try {
                    // MediaStore takes a path relative to the external storage root, so that root
                    // and its slash are stripped from the parent; a target in
                    // <root>/Pictures/Vault gives Pictures/Vault.
                    String basePath = toFile.getParent().replace(Environment.getExternalStorageDirectory().toString() + "/", "");
                    Uri baseUri = MediaStoreHelper.getCollectionUri(toFile.getPath());
                    String mimeType = MediaStoreHelper.getMimeType(toFile.getPath());
                    ContentResolver resolver = SecCalculatorApplication.getInstance().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, toFile.getName());
                    if(mimeType != null)
                        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, basePath);

                    if(baseUri == null)
                        return false;
                    Uri newFileUri = resolver.insert(baseUri, values);
                    if(newFileUri == null)
                        return false;

                    output = resolver.openOutputStream(newFileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                InputStream input;
                // A source the app can't read directly is opened through its MediaStore content
                // URI instead; without one the transfer fails.
                if(!file.canRead()) {
                    Uri inputUri = MediaStoreHelper.getContentUri(file.getPath());
                    if (inputUri == null) return false;
                    input = SecCalculatorApplication.getInstance().getContentResolver().openInputStream(inputUri);
                }
                else
                    input = new FileInputStream(file);
                // output is null when the target was writable, or when the MediaStore route threw,
                // so the bytes go straight to the file; otherwise they go to the stream on the new
                // MediaStore entry.
                if (output == null) {
                    boolean success = StreamUtils.writeStream(toFile, input, false);
                    // This parses as (success && deleteSrc) ? deleteFile(file) : success, so the
                    // source is deleted only after a successful copy and the result then depends
                    // on that deletion.
                    return success && deleteSrc ? FileUtils.deleteFile(file) : success;
                }
                boolean success = StreamUtils.copyStream(output, input, false);
                return success && deleteSrc ? FileUtils.deleteFile(file) : success;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        else {
            // Before Q the parent folder is created and the file written directly, with no
            // MediaStore route.
            if (!createDirectory(toFile.getParentFile())) return false;
            try {
                boolean success = StreamUtils.writeStream(toFile, new FileInputStream(file), false);
                return success && (!deleteSrc || FileUtils.deleteFile(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean createDirectory(File dir) {
        if (dir == null) return false;
        if (dir.exists()) return dir.isDirectory();
        return dir.mkdirs();
    }

    public static boolean deleteDirectory(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) return false;
                }
            }
            // Children go first because File.delete removes a directory only when it is empty.
            return dir.delete();
        }
        return dir.delete();
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            // A writable path is deleted with File.delete, and only if it is a regular file; a
            // directory here gives false.
            if(file.canWrite()) {
                return file.isFile() && file.delete();
            }
            else {
                // Otherwise the entry is removed through the content resolver and, if any row
                // went, a media scan of the URI's path is requested with an empty callback.
                Uri mediaURI = MediaStoreHelper.getMediaUri(file.getPath());
                int mediaDeletedCount = AppContext.getContext().getContentResolver().delete(
                        mediaURI, null, null);

                if(mediaDeletedCount > 0) {
                    MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{mediaURI.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                }

                if(file.exists()) {
                    Toast.makeText(AppContext.getContext(), AppContext.getContext().getString(R.string.failed_to_delete_file),Toast.LENGTH_LONG).show();
                }

                // This branch reports true once the resolver delete was tried; the toast above is
                // the only sign that the file is still on disk.
                return true;
            }
        }
        return false;
    }

    public static boolean deleteFileAt(String filePath) {
        return deleteFile(toFile(filePath));
    }

    public static File toFile(String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    public static boolean moveDirectory(File srcDir, File destDir) {
        return transferDirectory(srcDir, destDir, true);
    }

    public static boolean moveDirectory(String srcDirPath, String destDirPath) {
        return moveDirectory(toFile(srcDirPath), toFile(destDirPath));
    }

    public static boolean moveFile(File file, File toFile) {
        return transferFile(file, toFile, true);
    }

    public static boolean moveFile(String filePath, String toFilePath) {
        return moveFile(toFile(filePath), toFile(toFilePath));
    }

}
