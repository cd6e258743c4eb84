package com.valsalia.printers.connection;

import java.io.IOException;

/**
 * The link to one printer device (TCP, Bluetooth, USB or a kitchen display). A Printer opens it
 * before a job, releases it after the job (the written bytes go out, the link may stay open for
 * the next job) and closes it when the printer goes idle.
 */
public abstract class DeviceConnection {

    public abstract void open() throws IOException;

    /**
     * Sends what the job wrote; the link itself stays open.
     */
    public abstract void release() throws IOException;

    public abstract void close() throws IOException;

    /**
     * Names the link for logs and error messages, e.g. "TCP connection to 192.168.1.20".
     */
    public abstract String describe();
}
