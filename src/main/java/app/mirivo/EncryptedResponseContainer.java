/*
 * Response container whose body after the six-byte header is encrypted. decrypt copies the backing
 * array, decrypts the payload inside the copy, and wraps the copy in a decrypted container with
 * the same offset and size, so this container's bytes stay untouched.
 */
package app.mirivo;

import app.cardreader.storage.ChannelEncryption;

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.DecryptedResponseContainerImpl;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.ResponseContainerBase;

public final class EncryptedResponseContainer extends ResponseContainerBase implements app.mirivo.KeyedContainer {

    public EncryptedResponseContainer(byte[] buffer, int offset, int length) {
        super(buffer, offset, length);
    }

    @Override // app.mirivo.KeyedContainer
    public DecryptedContainer decrypt(ChannelEncryption channelEncryption) {
        try {
            // Fewer than six bytes cannot hold the header; this exception, like any thrown by
            // decrypt, passes through rethrow unchanged.
            if (getSize() < 6) {
                throw new IllegalStateException("Buffer is smaller than container header size");
            }

            byte[] decryptedBuffer = getBuffer().clone();

            channelEncryption.decrypt(decryptedBuffer, this.getOffset() + 6, this.getPayloadLength(), decryptedBuffer, this.getOffset() + 6);
            return new DecryptedResponseContainerImpl(decryptedBuffer, this.getOffset(), this.getSize());
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
