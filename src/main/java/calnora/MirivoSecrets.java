/*
 * Gives access to a 16-byte array allocated once, which every getZeroKey call returns as the same
 * instance. createSecretGenerator builds a new MirivoSecretGeneratorImpl on each call.
 */
package calnora;

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.MirivoSecretGeneratorImpl;

public abstract class MirivoSecrets {
    private static final byte[] zeroKey = new byte[16];

    public static final byte[] getZeroKey() {
        return zeroKey;
    }

    public static final SecretGenerator createSecretGenerator() {
        return new MirivoSecretGeneratorImpl();
    }
}
