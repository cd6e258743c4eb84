/*
 * Wraps a raw response whose last two bytes are the status word. The constructor rejects null or
 * arrays shorter than two bytes, so every accessor can index the final two bytes.
 */
package app.apdu;

import java.util.Arrays;

public class ApduResponse2 {

    public final byte[] data; // all bytes include SW1 and SW2

    public ApduResponse2(byte[] data) throws com.unionpay.kernel.d.OooO0OO {
        if (data == null || data.length < 2) {
            throw new com.unionpay.kernel.d.OooO0OO(com.unionpay.kernel.c.OooO0OO.NO_RESPONSE);
        }

        this.data = data;
    }

    public byte[] getPayload() {
        return Arrays.copyOf(data, data.length - 2);
    }

    public int getStatusWord() {
        // Masking with 0xFF stops negative bytes from sign-extending; for example, trailing bytes
        // 0x90 0x00 give 0x9000.
        return ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
    }

    public byte[] getStatusBytes() {
        return new byte[]{(byte) (data[data.length - 2] & 0xFF), (byte) (data[data.length - 1] & 0xFF)};
    }

}
