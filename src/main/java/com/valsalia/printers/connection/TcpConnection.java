package com.valsalia.printers.connection;

import connection2.SocketConnection;

/**
 * A network printer on a raw TCP port (9100 for receipt printers).
 */
public class TcpConnection extends StreamDeviceConnection {

    public TcpConnection(String host, int port) {
        super(new SocketConnection(host, port));
    }
}
