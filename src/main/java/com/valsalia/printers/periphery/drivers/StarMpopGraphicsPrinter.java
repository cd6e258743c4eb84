package com.valsalia.printers.periphery.drivers;

import com.valsalia.printers.connection.PrinterContext;

/**
 * Star mPOP: the cash drawer with a built-in Star printer. It has a tear bar, no cutter, so the
 * end of a job only feeds the paper past the bar.
 */
public class StarMpopGraphicsPrinter extends StarGraphicsPrinter {

    public StarMpopGraphicsPrinter(String name, PrinterContext context, int width, int dotsPerMM, boolean supportStatusCommand) {
        super(name, context, width, dotsPerMM, supportStatusCommand);
    }

    /**
     * ESC * r E 1 1 NUL: feed to the tear bar, no cut.
     */
    @Override
    protected byte[] endOfTransmissionMode() {
        return new byte[]{0x1B, 0x2A, 0x72, 0x45, '1', '1', 0x00};
    }
}
