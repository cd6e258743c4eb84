/*
 * Common view of a received response, giving a status and a validity check. The nested factory
 * turns raw bytes into either a plain ParsedResponse or an EncryptedResponseContainer.
 */
package app.mirivo;

public interface ResponseContainer {

    public final static ResponseContainerFactory factory = ResponseContainerFactory.INSTANCE;

    public int getStatus();

    public boolean isValid();

    /**
     * Picks the encrypted or the plain container from the flag in the second byte.
     */
    public final static class ResponseContainerFactory {

        static final ResponseContainerFactory INSTANCE = new ResponseContainerFactory();

        private ResponseContainerFactory() {
        }

        /**
         * Mask 2 zeroes offset, and mask 4 sets length to the rest of the array.
         */
        public static ResponseContainer create$default(ResponseContainerFactory containerFactory, byte[] bytes, int offset, int length, int mask, Object marker) {
            if ((mask & 2) != 0) {
                offset = 0;
            }
            return containerFactory.create(bytes, offset, (mask & 4) != 0 ? bytes.length - offset : length);
        }

        public final ResponseContainer create(byte[] bytes, int offset, int length) {
            // Arrays of two bytes or fewer are always treated as plain, and this test uses the
            // whole array rather than length; for example, 0x80 set in byte offset+1 selects the
            // encrypted container.
            if (bytes.length <= 2 || (bytes[offset + 1] & 0x80) != 128) {
                return new com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.ParsedResponse(bytes, offset, length);
            }
            return new EncryptedResponseContainer(bytes, offset, length);
        }

    }

}
