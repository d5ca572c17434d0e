/*
 * Holds the one charset LineReader accepts, US-ASCII; the private constructor blocks instances.
 */
package reader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets of the line reader. */
public final class Charsets {
    /** The one charset LineReader accepts. */
    public static final Charset supported = StandardCharsets.US_ASCII;

    private Charsets() {
    }
}
