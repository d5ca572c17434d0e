/*
 * Closes several resources in turn, skipping nulls. An IOException from one is swallowed so the
 * rest still close, but unchecked exceptions propagate and stop the loop.
 */
package utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes each non-null closeable, ignoring what closing throws. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
