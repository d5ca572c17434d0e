/*
 * Checks LineReader, which reads ASCII lines from a stream through a fixed-size buffer refilled as
 * needed. "\r\n" and "\n" both end a line, even when split across refills. Trailing text with no
 * line end is never returned. Bad constructor arguments throw.
 */
package reader;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {
    private static ByteArrayInputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void readsLinesAcrossRefills() throws IOException {
        // Buffers of 4: "abc\r" | "\nde\n" | "fghi" | "j\r\nk"
        LineReader reader = new LineReader(in("abc\r\nde\nfghij\r\nk"), 4, Charsets.supported);
        // The "\r" ends the first buffer and its "\n" starts the second, yet they still form one
        // break.
        assertEquals("abc", reader.readLine());
        assertEquals("de", reader.readLine());
        assertEquals("fghij", reader.readLine());
        // "k" has no line end, so readLine throws EOFException instead of returning it.
        assertThrows(EOFException.class, reader::readLine);
        assertTrue(reader.isEndOfStream());
        reader.close();
        // After close, reading throws.
        assertThrows(IOException.class, reader::readLine);
    }

    @Test
    public void rejectsBadArguments() {
        // A buffer size of 0, UTF-16 and a null stream are refused.
        assertThrows(IllegalArgumentException.class, () -> new LineReader(in(""), 0, Charsets.supported));
        assertThrows(IllegalArgumentException.class, () -> new LineReader(in(""), StandardCharsets.UTF_16));
        assertThrows(NullPointerException.class, () -> new LineReader(null, Charsets.supported));
    }
}
