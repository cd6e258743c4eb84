/*
 * Holds one process-wide SecureRandom and a ThreadLocal that starts empty in each thread;
 * CronePacketFactory fills it lazily with a SHA-256 digest.
 */
package app.mirivo;

import java.security.MessageDigest;
import java.security.SecureRandom;

public abstract class CryptoHolder {

    private static final SecureRandom secureRandom = new SecureRandom();

    private static final ThreadLocal<MessageDigest> digestCache = new ThreadLocal<MessageDigest>();

    public static final SecureRandom getSecureRandom() {
        return secureRandom;
    }

    public static final ThreadLocal<MessageDigest> getDigestCache() {
        return digestCache;
    }
}
