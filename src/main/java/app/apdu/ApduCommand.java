package app.apdu;

public class ApduCommand {

    public final byte[] bytes;

    public transient int dataOffset; // marks where the command data starts

    /**
     * Construct an ApduCommand object and initialize it with all needed values.
     *
     * @param cla         CLA - class
     * @param ins         INS - instruction
     * @param p1          P1 - parameter 1
     * @param p2          P2 - parameter 2
     * @param data        DATA - array containing the data
     * @param dataLength  DATA LENGTH
     */
    public ApduCommand(int cla, int ins, int p1, int p2, byte[] data, int dataLength) {
        // Both length forms below hold at most two bytes of length, so larger data cannot be
        // encoded.
        if (dataLength > 65535) {
            throw new IllegalArgumentException("dataLength is too large");
        }

        // With no data the command is only the four header bytes, and dataOffset stays 0.
        if (dataLength == 0) {
            // CASE 1
            bytes = new byte[4];

            setHeader(cla, ins, p1, p2);
        } else if (dataLength <= 255) {
            // short length field
            bytes = new byte[5 + dataLength + 1];

            setHeader(cla, ins, p1, p2);
            // One length byte, then the data. For example, 10 data bytes give an array of 5 + 10 +
            // 1 = 16 ending in a zero byte.
            bytes[4] = (byte) dataLength;
            dataOffset = 5;
            // data must hold at least dataLength bytes, or arraycopy throws.
            System.arraycopy(data, 0, bytes, 5, dataLength);
            bytes[5 + dataLength] = 0;
        } else {
            // extended length field
            bytes = new byte[4 + 3 + dataLength + 2];

            setHeader(cla, ins, p1, p2);
            // A zero byte, then a big-endian two-byte length. For example, 300 data bytes give
            // 0x01 0x2C and an array of 4 + 3 + 300 + 2 = 309, ending in two zero bytes.
            bytes[4] = 0;
            bytes[5] = (byte) (dataLength >> 8);
            bytes[6] = (byte) dataLength;
            dataOffset = 7;
            System.arraycopy(data, 0, bytes, 7, dataLength);
            bytes[7 + dataLength] = 0;
        }
    }

    public final void setHeader(int cla, int ins, int p1, int p2) {
        bytes[0] = (byte) cla;
        bytes[1] = (byte) ins;
        bytes[2] = (byte) p1;
        bytes[3] = (byte) p2;
    }

    /**
     * Returns a copy, so edits by the caller do not reach this command's array.
     */
    public byte[] getBytes() {
        return bytes.clone();
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte value : bytes) {
            hex.append(String.format("%02X", value));
        }
        return "APDUCommand: " + hex + " [dataOffset: " + dataOffset + "]";
    }

}
