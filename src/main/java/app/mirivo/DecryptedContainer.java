/*
 * Container whose contents can be read back as a MirivoResponse packet.
 */
package app.mirivo;

public interface DecryptedContainer extends ResponseContainer {

    public com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse getPacket();

}
