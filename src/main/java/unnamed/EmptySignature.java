package unnamed;

import java.security.MessageDigest;

/** A singleton instance of key which does not change the cache key when used */

public final class EmptySignature implements q34 {
    /**
     * c() always returns this single shared instance.
     */
    public static final EmptySignature b = new EmptySignature();

    public static EmptySignature c() {
        return b;
    }

    /**
     * Writes nothing to the digest, so using it leaves the cache key unchanged.
     */
    @Override
    public void b(MessageDigest digest) {
        // No-op
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
