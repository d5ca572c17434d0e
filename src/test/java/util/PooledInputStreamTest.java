/*
 * Checks PooledInputStream, which wraps a stream obtained from a pool. It returns -1 instead of
 * throwing on a failed read and keeps the exception for getException. release returns the wrapper
 * to the pool and clears the stored exception.
 */
package util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class PooledInputStreamTest {
    @Test
    public void readsRecordsFailuresAndIsReused() {
        PooledInputStream stream = PooledInputStream.obtain(new ByteArrayInputStream(new byte[] {7, 8, 9}));
        assertEquals(7, stream.read());
        // Only 2 of the 3 bytes are left, so a 4-byte read returns 2.
        assertEquals(2, stream.read(new byte[4]));
        assertEquals(-1, stream.read());
        stream.release();

        PooledInputStream again = PooledInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        });
        // After release, obtain hands out the same wrapper again.
        assertSame(stream, again);
        // The IOException is swallowed into -1 and kept for getException.
        assertEquals(-1, again.read());
        assertEquals("broken", again.getException().getMessage());
        again.release();
        assertNull(again.getException());
    }
}
