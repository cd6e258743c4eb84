// Stand-in for the StarIO printer SDK's StarIOPort (the SDK is not served by any registry). searchPrinter("TCP:")
// looks for network receipt printers: it probes the raw printing port 9100 on each host named in the setting
// "stario.search.hosts" (comma-separated, e.g. "127.0.0.1"; empty by default) and reports the hosts that accept a
// connection. Other transports have nothing to search here and give an empty list.
package com.starmicronics.stario;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class StarIOPort {
    private static final int PRINTER_PORT = 9100;
    private static final int CONNECT_TIMEOUT_MS = 1000;

    private StarIOPort() {
    }

    public static List<PortInfo> searchPrinter(String target) throws StarIOPortException {
        if (target == null) {
            throw new StarIOPortException("No search target");
        }
        List<PortInfo> found = new ArrayList<>();
        if (!target.toUpperCase().startsWith("TCP:")) {
            return found;
        }
        for (String host : System.getProperty("stario.search.hosts", "").split(",")) {
            host = host.trim();
            if (host.isEmpty()) {
                continue;
            }
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, PRINTER_PORT), CONNECT_TIMEOUT_MS);
                found.add(new PortInfo("TCP:" + host, "", host));
            } catch (IOException unreachable) {
                // no printer answers on that host
            }
        }
        return found;
    }
}
