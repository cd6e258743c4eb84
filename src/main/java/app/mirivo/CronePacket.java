/*
 * Builds outgoing frames with a shared envelope: byte 0x11, a flag byte, two zero bytes, a
 * big-endian body length, the body, and a trailing checksum over everything before it. The plain
 * form copies the data straight into the body. The encrypted form wraps command type, sequence
 * number and data with random padding and a SHA-256 digest, then encrypts the body in place.
 */
package app.mirivo;

import app.cardreader.storage.ChannelEncryption;

import com.torlatro.sdk.feature.cardreader.readers.Checksums;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public interface CronePacket {

    public final static CronePacketFactory factory = CronePacketFactory.INSTANCE;

    public byte[] getBytes();

    public final static class CronePacketFactory {

        static final CronePacketFactory INSTANCE = new CronePacketFactory();

        private CronePacketFactory() {
        }

        /**
         * Mask 0x10 replaces dataOffset with 0, and mask 0x20 replaces dataLength with
         * data.length.
         */
        public static CronePacket buildEncrypted$default(
                CronePacketFactory packetFactory,
                ChannelEncryption channelEncryption,
                int sequenceNumber,
                int commandType,
                byte[] data,
                int dataOffset,
                int dataLength,
                int mask,
                Object marker
        ) {
            return packetFactory.buildEncrypted(channelEncryption, sequenceNumber, commandType, data,
                    (mask & 0x10) != 0 ? 0 : dataOffset, (mask & 0x20) != 0 ? data.length : dataLength);
        }

        /**
         * Mask 2 zeroes dataOffset, and mask 4 sets dataLength to data.length.
         */
        public static CronePacket buildPlain$default(
                CronePacketFactory packetFactory,
                byte[] data,
                int dataOffset,
                int dataLength,
                int mask,
                Object marker
        ) {
            return packetFactory.buildPlain(data, (mask & 2) != 0 ? 0 : dataOffset, (mask & 4) != 0 ? data.length : dataLength);
        }

        public final CronePacket buildEncrypted(
                ChannelEncryption channelEncryption,
                int sequenceNumber,
                int commandType,
                byte[] data,
                int dataOffset,
                int dataLength
        ) {
            try {
                // The 8 bytes are the command type, sequence number and data length fields,
                // followed by the 32-byte digest and then the data.
                int payloadLength = 8 + 32 + dataLength;
                // Pads up to the next multiple of the key size, and an exact multiple still gets
                // one full extra block. For example, key size 16 and dataLength 10 give
                // payloadLength 50, extra 14 and length 64.
                int extraLength = channelEncryption.getKeySize() - payloadLength % channelEncryption.getKeySize();
                int length = payloadLength + extraLength;

                // The six outer header bytes and the checksum byte sit outside length, so length
                // 64 gives a 71-byte buffer; filling it with random bytes first leaves the padding
                // random.
                byte[] buffer = new byte[length + 7];
                for (int i = 0; i < buffer.length; i++) {
                    buffer[i] = (byte) (CryptoHolder.getSecureRandom().nextInt() & 255);
                }

                buffer[0] = 17;
                // Byte 1 carries the 0x80 flag, the same bit ResponseContainerFactory tests on
                // received bytes.
                buffer[1] = -128;
                buffer[2] = 0;
                buffer[3] = 0;
                buffer[4] = (byte) ((length >> 8) & 255);
                buffer[5] = (byte) (length & 255);
                buffer[6] = (byte) (commandType >> 8);
                buffer[7] = (byte) (commandType & 255);
                buffer[8] = (byte) (sequenceNumber >> 24);
                buffer[9] = (byte) ((sequenceNumber >> 16) & 255);
                buffer[10] = (byte) ((sequenceNumber >> 8) & 255);
                buffer[11] = (byte) (sequenceNumber & 255);
                buffer[12] = (byte) (dataLength >> 8);
                buffer[13] = (byte) (dataLength & 255);
                System.arraycopy(data, dataOffset, buffer, 14, dataLength);

                // the SHA-256 digest fills the last 32 bytes of the encrypted region
                MessageDigest threadDigest = getThreadDigest();
                // The hash also covers the outer header, from byte 0 up to the digest; with length
                // 64 that is bytes 0 to 37, and the digest fills bytes 38 to 69.
                threadDigest.update(buffer, 0, length + 6 - 32);
                // This digest call also resets the digest, so the cached per-thread instance
                // starts clean on the next packet.
                threadDigest.digest(buffer, length + 6 - 32, 32);

                // Encrypts bytes 6 through length+5, covering the inner header, data, padding and
                // digest but not the outer six bytes.
                channelEncryption.encrypt(buffer, 6, length, buffer, 6);
                // The checksum is taken after encryption, so it covers the bytes actually sent.
                buffer[buffer.length - 1] = Checksums.checksum(buffer, 0, buffer.length - 1);

                return new ByteArraySlice(buffer, 0, buffer.length);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public final CronePacket buildPlain(
                byte[] data,
                int dataOffset,
                int dataLength
        ) {
            // For example, 3 data bytes give a 10-byte buffer with the data at 6 to 8 and the
            // checksum at 9, while bytes 2 and 3 stay zero.
            byte[] buffer = new byte[dataLength + 7];
            buffer[0] = 17;
            buffer[1] = 0;
            buffer[4] = (byte) ((dataLength >> 8) & 255);
            buffer[5] = (byte) (dataLength & 255);
            System.arraycopy(data, dataOffset, buffer, 6, dataLength);
            buffer[buffer.length - 1] = Checksums.checksum(buffer, 0, buffer.length - 1);
            return new ByteArraySlice(buffer, 0, buffer.length);
        }

        /**
         * MessageDigest instances are not thread-safe, so each thread lazily creates one SHA-256
         * instance and keeps it in CryptoHolder's ThreadLocal.
         */
        private final MessageDigest getThreadDigest() throws NoSuchAlgorithmException {
            ThreadLocal<MessageDigest> digestCache = CryptoHolder.getDigestCache();
            MessageDigest messageDigest1 = digestCache.get();
            if (messageDigest1 == null) {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                digestCache.set(instance);
                messageDigest1 = instance;
            }
            return messageDigest1;
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

}
