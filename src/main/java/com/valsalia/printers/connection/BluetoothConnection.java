package com.valsalia.printers.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A Bluetooth printer reached over the serial port profile (RFCOMM); the address is the MAC
 * address of the paired printer.
 */
public class BluetoothConnection extends PrinterContext {
    private static final UUID SERIAL_PORT_PROFILE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String address;
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public BluetoothConnection(String address) {
        this.address = address;
    }

    @Override
    public void open() throws IOException {
        if (socket != null) {
            return;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new IOException("Bluetooth absent or not enabled");
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IOException("Wrong Bluetooth address: " + address);
        }

        // Discovery slows a connection down, so it is stopped first.
        adapter.cancelDiscovery();

        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
        try {
            newSocket.connect();
        } catch (IOException e) {
            try {
                newSocket.close();
            } catch (IOException ignore) {
            }
            throw e;
        }

        socket = newSocket;
        inputStream = newSocket.getInputStream();
        outputStream = newSocket.getOutputStream();
    }

    @Override
    public void release() throws IOException {
        flush();
    }

    @Override
    public void close() throws IOException {
        BluetoothSocket oldSocket = socket;
        socket = null;
        inputStream = null;
        outputStream = null;

        if (oldSocket != null) {
            oldSocket.close();
        }
    }

    @Override
    public String describe() {
        return "Bluetooth connection to " + address;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        stream().write(bytes);
    }

    @Override
    public void write(byte[] bytes, int length) throws IOException {
        stream().write(bytes, 0, length);
    }

    @Override
    public byte read() throws IOException {
        if (inputStream == null) {
            throw new IOException("Not connected: " + describe());
        }
        int value = inputStream.read();
        if (value < 0) {
            throw new IOException("End of stream: " + describe());
        }
        return (byte) value;
    }

    @Override
    public void skipAvailable() throws IOException {
        if (inputStream != null) {
            while (inputStream.available() > 0) {
                inputStream.read();
            }
        }
    }

    @Override
    public void flush() throws IOException {
        if (outputStream != null) {
            outputStream.flush();
        }
    }

    private OutputStream stream() throws IOException {
        if (outputStream == null) {
            throw new IOException("Not connected: " + describe());
        }
        return outputStream;
    }
}
