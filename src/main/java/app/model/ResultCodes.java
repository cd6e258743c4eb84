/*
 * Decodes command result codes by bit fields: group in bits 24 to 31, module in bits 8 to 15, code
 * in bits 0 to 7. Each long is cast to int first, which keeps its low 32 bits.
 */
package app.model;

public abstract class ResultCodes {
    public static boolean isSupported(long result) {
        return getGroup((int)result) == 0x0 && (getCode((int)result) == 0x05 || getCode((int)result) == 0x1d);
    }

    private static boolean isSpecialCode(long result) {
        return result == 0x50016 || result == 0x50015;
    }

    /**
     * For example, 0x50016 has module (0x50016 >> 8) & 0xff = 0x00, so it passes as a special
     * code. 0x0210 has module 0x02 and group 0, so it is recoverable as well.
     */
    public static boolean isRecoverable(long result) {
        int module = getModule((int)result);
        if (module == 0x00 && isSpecialCode(result)) {
            return true;
        }
        return module == 0x02 && getGroup((int)result) == 0x00;
    }

    // Bits 24-31 of the result code.
    public static int getGroup(int result) {
        return (result >> 24) & 0xff;
    }

    // Bits 8-15 of the result code.
    public static int getModule(int result) {
        return (result >> 8) & 0xff;
    }

    // Bits 0-7 of the result code.
    public static int getCode(int result) {
        return result & 0xff;
    }
}
