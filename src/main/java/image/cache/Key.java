/*
 * Cache-key parts feed themselves into a MessageDigest; CHARSET fixes UTF-8 for their text.
 */
package image.cache;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Something that adds itself to a cache key digest. */
public interface Key {
    Charset CHARSET = StandardCharsets.UTF_8;

    void update(MessageDigest messageDigest);
}
