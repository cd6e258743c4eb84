package com.valsalia.printers.connection;

import connection2.StreamConnection;

import java.io.IOException;

/**
 * A DeviceConnection over one of the app's stream links (TCP socket, USB bulk endpoints); the
 * commands of the drivers go straight to the stream.
 */
abstract class StreamDeviceConnection extends PrinterContext {
    private final StreamConnection stream;

    StreamDeviceConnection(StreamConnection stream) {
        this.stream = stream;
    }

    @Override
    public void open() throws IOException {
        try {
            stream.open();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while connecting: " + describe(), e);
        }
    }

    @Override
    public void release() throws IOException {
        stream.flush();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public String describe() {
        return stream.describe();
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        stream.writeBytes(bytes);
    }

    @Override
    public void write(byte[] bytes, int length) throws IOException {
        stream.writePartial(bytes, length);
    }

    @Override
    public byte read() throws IOException {
        return stream.readByte();
    }

    @Override
    public void skipAvailable() throws IOException {
        stream.skipAvailable();
    }

    @Override
    public void flush() throws IOException {
        stream.flush();
    }
}
