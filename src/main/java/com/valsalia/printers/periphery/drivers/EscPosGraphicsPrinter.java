package com.valsalia.printers.periphery.drivers;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;

import java.io.IOException;

/**
 * ESC/POS receipt printer printing raster pictures (GS v 0).
 */
public class EscPosGraphicsPrinter extends GraphicsPrinter {
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] LEFT_MARGIN_ZERO = {0x1D, 0x4C, 0x00, 0x00};
    private static final byte[] FEED = {0x1B, 0x64, 0x04};
    private static final byte[] STATUS = {0x10, 0x04, 0x01};
    /**
     * Rows sent in one raster command; low-power printers get smaller parts and a pause after
     * each, so their print head keeps up.
     */
    private static final int ROWS_PER_COMMAND = 256;
    private static final int ROWS_PER_COMMAND_LOW_POWER = 24;
    private static final long LOW_POWER_PAUSE_MS = 50;
    /**
     * A printer kept connected stays open this long after a job, for the next one.
     */
    private static final long KEEP_ALIVE_TIMEOUT_MS = 5000;

    private final byte[] initCommands;
    private final byte[] cutterCommands;
    private final byte[] drawerCommands;
    private final boolean supportStatusCommand;
    private final boolean supportLeftMarginCommand;
    private final boolean lowPower;

    public EscPosGraphicsPrinter(String name, PrinterContext context, int width, int dotsPerMM,
                                 byte[] initCommands, byte[] cutterCommands, byte[] drawerCommands,
                                 boolean supportStatusCommand, boolean supportLeftMarginCommand,
                                 boolean lowPower, boolean keepAlive) {
        super(name, context, width, dotsPerMM, keepAlive ? KEEP_ALIVE_TIMEOUT_MS : 0, keepAlive, false);
        this.initCommands = initCommands != null ? initCommands : new byte[0];
        this.cutterCommands = cutterCommands != null ? cutterCommands : new byte[0];
        this.drawerCommands = drawerCommands != null ? drawerCommands : new byte[0];
        this.supportStatusCommand = supportStatusCommand;
        this.supportLeftMarginCommand = supportLeftMarginCommand;
        this.lowPower = lowPower;
    }

    @Override
    protected void openConnection() throws IOException {
        context.write(INIT);
        if (initCommands.length > 0) {
            context.write(initCommands);
        }
        if (supportLeftMarginCommand) {
            context.write(LEFT_MARGIN_ZERO);
        }
    }

    @Override
    protected void printRaster(byte[] rows, int bytesPerRow, int height) throws IOException {
        int step = lowPower ? ROWS_PER_COMMAND_LOW_POWER : ROWS_PER_COMMAND;
        for (int start = 0; start < height; start += step) {
            int count = Math.min(step, height - start);
            context.write(new byte[]{0x1D, 0x76, 0x30, 0x00,
                    (byte) (bytesPerRow % 256), (byte) (bytesPerRow / 256),
                    (byte) (count % 256), (byte) (count / 256)});
            byte[] part = new byte[count * bytesPerRow];
            System.arraycopy(rows, start * bytesPerRow, part, 0, part.length);
            context.write(part);

            if (lowPower) {
                context.flush();
                try {
                    Thread.sleep(LOW_POWER_PAUSE_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("Interrupted while printing", e);
                }
            }
        }
    }

    @Override
    protected void cutPaper() throws IOException {
        context.write(FEED);
        if (cutterCommands.length > 0) {
            context.write(cutterCommands);
        }
    }

    @Override
    protected void openDrawer() throws IOException {
        if (drawerCommands.length > 0) {
            context.write(drawerCommands);
        }
    }

    /**
     * A printer that answers the status command is asked once the job is sent: its answer comes
     * after it has taken the whole job.
     */
    @Override
    protected void closeConnection() throws IOException {
        context.flush();
        if (supportStatusCommand) {
            context.skipAvailable();
            context.write(STATUS);
            context.flush();
            context.read();
        }
    }
}
