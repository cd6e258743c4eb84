/*
 * Contract exposing keys, shared secret, MAC and block size, accepting a peer public key, and
 * verifying certificates and signatures.
 */
package calnora;

public interface SecretGenerator {
    int getBlockSize();

    byte[] getMac();

    byte[] getPrivateKey();

    byte[] getPublicKey();

    byte[] getSessionKey();

    byte[] getSharedSecret();

    void setPeerPublicKey(byte[] key);

    boolean verifyCertificate(byte[] data);

    boolean verifySignature(byte[] data);
}
