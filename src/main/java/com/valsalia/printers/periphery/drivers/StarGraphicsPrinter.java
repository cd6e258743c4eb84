package com.valsalia.printers.periphery.drivers;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;

import java.io.IOException;

/**
 * Star receipt printer (Star line mode) printing raster pictures: the job goes out in raster
 * mode, one "b" command a row; leaving raster mode feeds and cuts the paper.
 */
public class StarGraphicsPrinter extends GraphicsPrinter {
    private static final byte[] INIT = {0x1B, 0x40};
    /** ESC * r A: enter raster mode. */
    private static final byte[] RASTER_ENTER = {0x1B, 0x2A, 0x72, 0x41};
    /** ESC * r P 0 NUL: continuous page length. */
    private static final byte[] RASTER_PAGE_CONTINUOUS = {0x1B, 0x2A, 0x72, 0x50, 0x30, 0x00};
    /** ESC * r B: leave raster mode. */
    private static final byte[] RASTER_QUIT = {0x1B, 0x2A, 0x72, 0x42};
    /** ESC ACK SOH: real-time status request. */
    private static final byte[] STATUS = {0x1B, 0x06, 0x01};
    /** BEL: pulse for cash drawer 1. */
    private static final byte[] DRAWER = {0x07};

    private final boolean supportStatusCommand;

    public StarGraphicsPrinter(String name, PrinterContext context, int width, int dotsPerMM, boolean supportStatusCommand) {
        super(name, context, width, dotsPerMM, 0, false, false);
        this.supportStatusCommand = supportStatusCommand;
    }

    @Override
    protected void openConnection() throws IOException {
        context.write(INIT);
        context.write(RASTER_ENTER);
        context.write(RASTER_PAGE_CONTINUOUS);
        context.write(endOfTransmissionMode());
    }

    /**
     * ESC * r E n NUL: what the printer does with the paper when raster mode ends (feed and cut).
     */
    protected byte[] endOfTransmissionMode() {
        return new byte[]{0x1B, 0x2A, 0x72, 0x45, '1', '3', 0x00};
    }

    @Override
    protected void printRaster(byte[] rows, int bytesPerRow, int height) throws IOException {
        byte[] line = new byte[3 + bytesPerRow];
        line[0] = 0x62;
        line[1] = (byte) (bytesPerRow % 256);
        line[2] = (byte) (bytesPerRow / 256);
        for (int y = 0; y < height; y++) {
            System.arraycopy(rows, y * bytesPerRow, line, 3, bytesPerRow);
            context.write(line);
        }
    }

    /**
     * The paper is fed and cut when raster mode ends (see endOfTransmissionMode).
     */
    @Override
    protected void cutPaper() throws IOException {
        context.write(RASTER_QUIT);
        context.write(RASTER_ENTER);
    }

    @Override
    protected void openDrawer() throws IOException {
        context.write(RASTER_QUIT);
        context.write(DRAWER);
        context.write(RASTER_ENTER);
    }

    @Override
    protected void closeConnection() throws IOException {
        context.write(RASTER_QUIT);
        context.flush();
        if (supportStatusCommand) {
            context.skipAvailable();
            context.write(STATUS);
            context.flush();
            context.read();
        }
    }
}
