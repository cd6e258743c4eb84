/*
 * Splits a raw card response into data bytes and the two trailing status bytes, marking it
 * successful when the status is 0x90 0x00. The status bytes can also be passed to a static method
 * found by reflection, whose class and method names are built at runtime by decodeName.
 */
package com.sylatix.terminalsdk.internal;

public final class ResponseApdu {
    static {
        scrambledBytes = new byte[]{};
        scrambleMask = 246;

    }
    private static final byte[] scrambledBytes;
    private static final int scrambleMask;
    private byte[] data;
    private byte[] response;
    private boolean success;
    private byte[] statusBytes;

    /**
     * With {0x01, 0x02, 0x90, 0x00}, data becomes {0x01, 0x02}, statusBytes {0x90, 0x00} and
     * success true; null or a one-byte array gives empty data, two zero status bytes and success
     * false.
     */
    public ResponseApdu(byte[] rawResponse) {
        super();
        this.success = false;
        if((rawResponse) == null || (rawResponse.length < 2)) {
                this.data = new byte[0];
                this.statusBytes = new byte[2];
                this.response = new byte[2];
        } else {
                // The caller's array is kept as is, and the getters also return the internal
                // arrays.
                this.response = rawResponse;
                if(rawResponse.length > 2) {
                    this.data = new byte[rawResponse.length - 2];
                    System.arraycopy(((Object)rawResponse), 0, ((Object)this.data), 0, rawResponse.length - 2);
                } else {
                    this.data = new byte[0];
                }

                this.statusBytes = new byte[]{rawResponse[rawResponse.length - 2], rawResponse[rawResponse.length - 1]};
                // Masking with 255 compares the first byte as unsigned, since 0x90 as a Java byte
                // is negative.
                if(((this.statusBytes[0] & 255) == 0x90) && (this.statusBytes[1] == 0)) {
                    this.success = true;
                }
            }
    }

    // Rebuilds a string from the scrambled byte table; the arguments select the start, seed and length.
    private static void decodeName(int offset, short seed, short lengthFactor, Object[] result) {
        int index = 49 - offset * 45;
        int value = seed + 98;
        byte[] table = ResponseApdu.scrambledBytes;
        int scaledLength = lengthFactor * 30;
        byte[] output = new byte[scaledLength + 16];
        int lastIndex = scaledLength + 15;
        int position;
        if(table == null) {
            int nextIndex = index;
            nextIndex++;
            value = lastIndex + -index - 2;
            index = nextIndex;
            position = 0;
        } else {
            position = 0;
        }

        while(true) {
            // Each output byte is the running value; the next value subtracts the table byte and
            // 2, and the loop stops after scaledLength + 16 bytes.
            output[position] = (byte) value;
            if(position == lastIndex) {
                result[0] = new String(output, 0);
                return;
            }

            byte next = table[index];
            position++;
            index++;
            value = value + -next - 2;
        }
    }


    // Resolves a class and method by their decoded names and invokes the method on the status bytes.
    public short callSdkMethod() {
        try {
            try {
                Object[] arguments = new Object[]{this.statusBytes};
                byte offset = ResponseApdu.scrambledBytes[34];
                byte seed = ((byte) offset);
                byte length = seed;
                Object[] className = new Object[1];
                decodeName(offset, seed, ((short) length), className);
                Class<?> targetClass = Class.forName(((String)className[0]));
                offset = ResponseApdu.scrambledBytes[5];
                seed = ((byte) offset);
                length = seed;
                Object[] methodName = new Object[1];
                decodeName(offset, seed, ((short) length), methodName);
                // The target must be a public static method taking one byte[] and returning a
                // Short, which is unboxed to the result.
                return (Short) targetClass.getMethod(((String)methodName[0]), byte[].class).invoke(null, arguments);
            }
            catch(Throwable error) {
                // Reflective invoke wraps the method's own exception, so its cause is thrown
                // instead to surface the real error.
                Throwable cause = error.getCause();
                if(cause != null) {
                    throw cause;
                }

                throw error;
            }
        }
        catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public byte[] getStatusBytes() {
        return this.statusBytes;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
