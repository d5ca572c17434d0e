/*
 * Byte-copy helpers: writeStream pours an InputStream into a file, creating the file and its
 * folders first, and copyStream pours one into an already open OutputStream. Both read in 8 KiB
 * chunks, report an IOException as false and close both streams in finally, so the caller gives up
 * the streams it passes in.
 */
package album;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.CloseUtils;

@SuppressWarnings("unused")
public abstract class StreamUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static int BUFFER_SIZE = 1024 * 8;

    private static boolean ensureDirectory(File dir) {
        if (dir == null) return false;
        if (dir.exists()) return dir.isDirectory();
        return dir.mkdirs();
    }

    private static boolean ensureFile(File file) {
        if (file == null) return false;
        // An existing path is accepted only if it is a regular file; otherwise the parent folders
        // are made and an empty file is created.
        if (file.exists()) return file.isFile();
        if (!ensureDirectory(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeStream(File destFile, InputStream inputStream, boolean append) {
        // check
        if (destFile == null || !ensureFile(destFile) || inputStream == null) return false;
        // write
        boolean ret = true;
        BufferedOutputStream os = null;
        try {
            // With append false the file is truncated, so earlier content is replaced.
            os = new BufferedOutputStream(new FileOutputStream(destFile, append));
            byte data[] = new byte[BUFFER_SIZE];
            int len;
            // read returns how many bytes it filled, so a 20000-byte input is written as 8192,
            // 8192 and 3616 bytes before -1 ends the loop.
            while ((len = inputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                os.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret = false;
        } finally {
            CloseUtils.closeQuietly(inputStream, os);
        }
        return ret;
    }

    public static boolean copyStream(OutputStream outputStream, InputStream inputStream, boolean append) {
        // write
        boolean ret = true;
        try {
            byte data[] = new byte[BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                outputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret = false;
        } finally {
            CloseUtils.closeQuietly(inputStream, outputStream);
        }
        return ret;
    }
}
