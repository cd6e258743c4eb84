package com.valsalia.printers.connection;

import java.io.IOException;

/**
 * A byte-stream link to a printer (TCP, Bluetooth, USB): what the printer drivers write their
 * commands to and read the printer's status bytes from. Kitchen displays talk JSON instead and
 * are no PrinterContext.
 */
public abstract class PrinterContext extends DeviceConnection {

    public abstract void write(byte[] bytes) throws IOException;

    public abstract void write(byte[] bytes, int length) throws IOException;

    /**
     * Blocks until the printer answers one byte (or the link's read timeout ends).
     */
    public abstract byte read() throws IOException;

    /**
     * Drops the bytes the printer already sent, so the next read gets the answer to the next
     * command.
     */
    public abstract void skipAvailable() throws IOException;

    public abstract void flush() throws IOException;
}
