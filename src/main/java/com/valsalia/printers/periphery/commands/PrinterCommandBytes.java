package com.valsalia.printers.periphery.commands;

/**
 * ESC/POS command bytes the printer settings offer for cutting the paper and opening the cash
 * drawer.
 */
public final class PrinterCommandBytes {

    /**
     * GS V 66 0: feed to the cutter, then partial cut.
     */
    public static final byte[] CUTTER_DEFAULT = {0x1D, 0x56, 0x42, 0x00};

    /**
     * ESC i: partial cut, for printers without GS V.
     */
    public static final byte[] CUTTER_ALTERNATIVE = {0x1B, 0x69};

    /**
     * ESC p 0 t1 t2: a pulse on drawer pin 2 (on 29 × 2 ms, off 250 × 2 ms).
     */
    public static final byte[] DRAWER_DEFAULT = {0x1B, 0x70, 0x00, 0x1D, (byte) 0xFA};

    private PrinterCommandBytes() {
    }
}
