package app.mirivo;

/**
 * Unencrypted container whose packet can be read with no decryption step.
 */
public interface PlainContainer extends ResponseContainer {

    public com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse getPacket();

}
