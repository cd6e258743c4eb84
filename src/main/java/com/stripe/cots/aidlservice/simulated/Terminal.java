/*
 * Runs numbered operations on a stack built from five parallel arrays of 11 slots that share one
 * stackPointer, so an index means the same depth in each typed array. The caller sets constant or
 * pending before an operation and reads output or flag after it. Slots 8 and 9 of objectStack hold
 * the constructor's reader and action, slot 10 gets op 5's copy, and pushes at depth 8 or more
 * land on these slots. An index outside 0..10 throws ArrayIndexOutOfBoundsException.
 */
package com.stripe.cots.aidlservice.simulated;

public class Terminal {
    private final int[] intStack = new int[MAX_STACK_SIZE];
    private final long[] longStack = new long[MAX_STACK_SIZE];
    private final float[] floatStack = new float[MAX_STACK_SIZE];
    private final double[] doubleStack = new double[MAX_STACK_SIZE];
    private final Object[] objectStack = new Object[MAX_STACK_SIZE];
    private int stackPointer;
    private int readIndex;
    public int constant;
    public Object pending;
    public Object output;
    public int flag;

    public Terminal(Object reader, Object action) {
        objectStack[8] = reader;
        objectStack[9] = action;
        stackPointer = 0;
        readIndex = -1;
    }

    /**
     * Executes a single stack-machine instruction. Returns 0 when the opcode was handled,
     * otherwise the opcode itself.
     */
    public int execute(int op) {
        switch (op) {
            case 1:
                objectStack[stackPointer++] = pending;
                return 0;
            case 2:
                objectStack[stackPointer++] = objectStack[8];
                return 0;
            case 3:
                // Drops constant entries and points readIndex at the first of them, so ops 4 and
                // 27 read them in push order: stackPointer 5 and constant 2 give 3.
                readIndex = stackPointer -= constant;
                return 0;
            case 4:
                output = objectStack[readIndex];
                objectStack[readIndex++] = null;
                return 0;
            case 5:
                objectStack[10] = objectStack[stackPointer - 1];
                return 0;
            case 6:
                intStack[stackPointer++] = 2;
                return 0;
            case 7:
                stackPointer--;
                // Leaves below % top; the sign follows the dividend, so -5 % 2 is -1, and a zero
                // divisor throws ArithmeticException.
                intStack[stackPointer - 1] %= intStack[stackPointer];
                return 0;
            case 8:
                objectStack[--stackPointer] = null;
                return 0;
            case 9:
                return 0;
            case 10:
                output = objectStack[stackPointer - 1];
                // Unlike op 8, stackPointer stays where it is.
                objectStack[stackPointer - 1] = null;
                return 0;
            case 11:
                intStack[stackPointer++] = constant;
                return 0;
            case 12:
                // With top a, pushes 79, a, 79, so 5 becomes 5, 79, 5, 79.
                intStack[stackPointer] = 79;
                intStack[stackPointer + 2] = intStack[stackPointer];
                intStack[stackPointer + 1] = intStack[stackPointer - 1];
                stackPointer += 3;
                return 0;
            case 13:
                // Duplicates the top pair: x, y becomes x, y, x, y.
                intStack[stackPointer + 1] = intStack[stackPointer - 1];
                intStack[stackPointer] = intStack[stackPointer - 2];
                stackPointer += 2;
                return 0;
            case 14:
                intStack[stackPointer++] = -1;
                return 0;
            case 15:
                // Pops three ints a, b, c, leaving a ^ b ^ c in the slot just above the new top
                // and clearing that slot's object.
                stackPointer--;
                intStack[stackPointer - 1] ^= intStack[stackPointer];
                stackPointer--;
                intStack[stackPointer - 1] ^= intStack[stackPointer];
                stackPointer--;
                objectStack[stackPointer] = null;
                return 0;
            case 16:
                // With w, x, y, z on top, yields y & z, w, x, y & z at the same depth: 1, 2, 6, 3
                // becomes 2, 1, 2, 2.
                intStack[stackPointer - 2] &= intStack[stackPointer - 1];
                intStack[stackPointer - 1] = intStack[stackPointer - 2];
                intStack[stackPointer - 2] = intStack[stackPointer - 3];
                intStack[stackPointer - 3] = intStack[stackPointer - 4];
                intStack[stackPointer - 4] = intStack[stackPointer - 1];
                return 0;
            case 17:
                // With a, b, c on top, replaces c by a ^ b at the same depth; b is left in the
                // slot above the top.
                objectStack[stackPointer - 1] = null;
                intStack[stackPointer] = intStack[stackPointer - 2];
                intStack[stackPointer - 1] = intStack[stackPointer - 3];
                intStack[stackPointer - 1] ^= intStack[stackPointer];
                return 0;
            case 18:
                // Rotates a, b, c to c, a, b without changing depth.
                intStack[stackPointer] = intStack[stackPointer - 1];
                intStack[stackPointer - 1] = intStack[stackPointer - 2];
                intStack[stackPointer - 2] = intStack[stackPointer - 3];
                intStack[stackPointer - 3] = intStack[stackPointer];
                objectStack[stackPointer] = null;
                return 0;
            case 19:
                // With a, b, c on top, pops two and leaves -(a | (b & c)).
                stackPointer--;
                intStack[stackPointer - 1] &= intStack[stackPointer];
                stackPointer--;
                intStack[stackPointer - 1] |= intStack[stackPointer];
                intStack[stackPointer - 1] = -intStack[stackPointer - 1];
                return 0;
            case 20:
                // Negates top t, ORs -t into the value below, then sets the top to 1.
                intStack[stackPointer - 1] = -intStack[stackPointer - 1];
                intStack[stackPointer - 2] |= intStack[stackPointer - 1];
                intStack[stackPointer - 1] = 1;
                return 0;
            case 21:
                stackPointer--;
                // Java uses only the low five bits of the count, so 1 << 33 is 2.
                intStack[stackPointer - 1] <<= intStack[stackPointer];
                return 0;
            case 22:
                // Like op 18 but keeps the extra copy as a new top: a, b, c becomes c, a, b, c.
                intStack[stackPointer] = intStack[stackPointer - 1];
                intStack[stackPointer - 1] = intStack[stackPointer - 2];
                intStack[stackPointer - 2] = intStack[stackPointer - 3];
                intStack[stackPointer - 3] = intStack[stackPointer];
                stackPointer++;
                return 0;
            case 23:
                objectStack[--stackPointer] = null;
                intStack[stackPointer - 1] = -intStack[stackPointer - 1];
                return 0;
            case 24:
                stackPointer--;
                intStack[stackPointer - 1] ^= intStack[stackPointer];
                return 0;
            case 25:
                stackPointer--;
                intStack[stackPointer - 1] -= intStack[stackPointer];
                return 0;
            case 26:
                intStack[stackPointer] = intStack[stackPointer - 1];
                // Pushes top % 128: 200 gives 72, and -200 gives -72.
                intStack[stackPointer + 1] = 128;
                intStack[stackPointer] %= intStack[stackPointer + 1];
                stackPointer++;
                return 0;
            case 27:
                // Reads the int at readIndex, as set by op 3, and advances it.
                flag = intStack[readIndex++];
                return 0;
            case 28:
                // Pops the top and maps any nonzero value to 1.
                flag = intStack[--stackPointer] == 0 ? 0 : 1;
                return 0;
            default:
                return op;
        }
    }

    private static final int MAX_STACK_SIZE = 11;
}
