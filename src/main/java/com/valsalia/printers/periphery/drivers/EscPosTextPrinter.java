package com.valsalia.printers.periphery.drivers;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.sale.utils.encoding.LvCharsetProvider;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * ESC/POS receipt printer printing text in its own font, in the code page the settings name.
 */
public class EscPosTextPrinter extends AlphaNumericPrinter {
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] BOLD_ON = {0x1B, 0x45, 0x01};
    private static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};
    private static final byte[] UNDERLINE_ON = {0x1B, 0x2D, 0x01};
    private static final byte[] UNDERLINE_OFF = {0x1B, 0x2D, 0x00};
    private static final byte[] LINE_FEED = {0x0A};
    private static final byte[] FEED = {0x1B, 0x64, 0x04};
    private static final byte[] STATUS = {0x10, 0x04, 0x01};
    private static final long LOW_POWER_PAUSE_MS = 20;
    private static final long KEEP_ALIVE_TIMEOUT_MS = 5000;

    private final String encoding;
    private final byte characterCodeTable;
    private final byte[] initCommands;
    private final byte[] cutterCommands;
    private final byte[] drawerCommands;
    private final boolean supportStatusCommand;
    private final boolean lowPower;

    public EscPosTextPrinter(String name, PrinterContext context, int columns, String encoding, byte characterCodeTable,
                             byte[] initCommands, byte[] cutterCommands, byte[] drawerCommands,
                             boolean supportStatusCommand, boolean lowPower, boolean keepAlive, boolean autoConnect) {
        super(name, context, columns, keepAlive ? KEEP_ALIVE_TIMEOUT_MS : 0, keepAlive, autoConnect);
        this.encoding = encoding;
        this.characterCodeTable = characterCodeTable;
        this.initCommands = initCommands != null ? initCommands : new byte[0];
        this.cutterCommands = cutterCommands != null ? cutterCommands : new byte[0];
        this.drawerCommands = drawerCommands != null ? drawerCommands : new byte[0];
        this.supportStatusCommand = supportStatusCommand;
        this.lowPower = lowPower;
    }

    @Override
    protected void openConnection() throws IOException {
        context.write(INIT);
        if (initCommands.length > 0) {
            context.write(initCommands);
        }
        // ESC t n: the code page the text is encoded in.
        context.write(new byte[]{0x1B, 0x74, characterCodeTable});
    }

    @Override
    protected void printLine(String text, boolean bold, boolean underline) throws IOException {
        if (bold) context.write(BOLD_ON);
        if (underline) context.write(UNDERLINE_ON);
        context.write(encode(text));
        if (underline) context.write(UNDERLINE_OFF);
        if (bold) context.write(BOLD_OFF);
        context.write(LINE_FEED);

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

    /**
     * The text in the printer's code page: the platform's charset of that name, or, where the
     * platform has none (DOS code pages on Android), the app's own (LvCharsetProvider).
     */
    private byte[] encode(String text) throws UnsupportedEncodingException {
        if (encoding == null || encoding.isEmpty()) {
            return text.getBytes("US-ASCII");
        }
        if (Charset.isSupported(encoding)) {
            return text.getBytes(encoding);
        }
        Charset codePage = new LvCharsetProvider().charsetForName(encoding);
        if (codePage == null) {
            throw new UnsupportedEncodingException(encoding);
        }
        return text.getBytes(codePage);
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
