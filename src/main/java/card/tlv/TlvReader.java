package card.tlv;

/**
 * Reads TLV data from the buffer.
 */
public interface TlvReader {

    /**
     * Returns a next element of the tlv or `null` if no more left.
     */
    TlvElement next();

    final class Factory2 {
        static final Factory2 INSTANCE = new Factory2();

        private Factory2() {
        }

        /**
         * Emulates default arguments: bit 2 resets offset to 0 and bit 4 uses the rest of the
         * array; the factory's own reader is returned.
         */
        public static TlvReader createReader(Factory2 factory, byte[] data, int offset, int length, int defaultsMask, Object o) {
            if ((defaultsMask & 2) != 0) {
                offset = 0;
            }

            if ((defaultsMask & 4) != 0) {
                // Runs after the offset step, so the length is measured from the final offset,
                // e.g. mask 6 over 10 bytes gives 0 and 10.
                length = data.length - offset;
            }

            return factory.newReader(data, offset, length);
        }

        public final TlvReader newReader(byte[] data, int offset, int length) {
            return new TlvDecoder(data, offset, length);
        }

    }

    Factory2 FACTORY = Factory2.INSTANCE;

}
