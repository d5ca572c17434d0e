/*
 * Shows that Option keys carry a default value and an optional KeyUpdater. Options stores values
 * per key, falls back to defaults, and compares and hashes by content. update feeds only options
 * that have an updater into a MessageDigest.
 */
package image.cache;

import static org.junit.Assert.*;

import java.security.MessageDigest;

import org.junit.Test;

public class OptionsTest {
    /**
     * Feeds the key bytes, then the value string, so "size" = "big" adds "sizebig".
     */
    private static final Option.KeyUpdater WRITE = (keyBytes, value, digest) -> {
        digest.update(keyBytes);
        digest.update(((String) value).getBytes(Key.CHARSET));
    };

    @Test
    public void equalityDefaultsAndDigest() throws Exception {
        Option size = Option.of("size", "small", WRITE);
        Option flag = Option.ofKeyValue("flag", Boolean.TRUE);
        Options options = new Options().put(size, "big");
        Options other = new Options();
        // An option that was never put reads as its default.
        assertEquals("small", other.get(size));
        assertEquals(Boolean.TRUE, other.get(flag));
        other.putAll(options);
        assertEquals(options, other);
        assertEquals(options.hashCode(), other.hashCode());
        // An option made from the same key overrides size. An explicit null is kept and read back
        // as null, not as the default "small".
        other.put(Option.ofKey("size"), null);
        assertNull(other.get(size));
        assertNotEquals(options.hashCode(), other.hashCode());
        assertNotEquals(options, other);

        // flag has no updater, so it adds nothing to the digest, which stays the hash of
        // "sizebig".
        options.put(flag, false);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.update(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("sizebig".getBytes(Key.CHARSET)),
                digest.digest());
    }

    @Test
    public void optionNeedsKeyAndUpdater() {
        // An empty key is rejected, and a null updater with a null default throws.
        assertThrows(IllegalArgumentException.class, () -> Option.ofKey(""));
        assertThrows(NullPointerException.class, () -> Option.of("key", null, null));
    }
}
