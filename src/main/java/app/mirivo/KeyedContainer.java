package app.mirivo;

import app.cardreader.storage.ChannelEncryption;

/**
 * Container whose payload must be decrypted with a ChannelEncryption before reading.
 */
public interface KeyedContainer extends ResponseContainer {

    public DecryptedContainer decrypt(ChannelEncryption channelEncryption);

}
