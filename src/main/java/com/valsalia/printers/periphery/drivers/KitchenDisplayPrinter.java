package com.valsalia.printers.periphery.drivers;

import com.valsalia.printers.connection.KdsConnection;
import com.valsalia.printers.periphery.abstraction.KdsPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The kitchen display: each job is a JSON command posted to the display ("setup" with the
 * country and language, "sendOrders" with the orders and the cancelled items).
 */
public class KitchenDisplayPrinter extends KdsPrinter {
    private static final String PROTOCOL_VERSION = "1.0";
    private static final long KEEP_ALIVE_TIMEOUT_MS = 5000;

    public KitchenDisplayPrinter(String name, KdsConnection connection, boolean keepAlive) {
        super(name, connection, keepAlive ? KEEP_ALIVE_TIMEOUT_MS : 0, keepAlive, false);
    }

    @Override
    protected void openConnection() {
        // Each command is a request of its own; there is no session to open.
    }

    @Override
    protected void closeConnection() {
    }

    @Override
    public void setup(String country, String locale) throws IOException, JSONException {
        JSONObject command = command("setup");
        command.put("country", country);
        command.put("locale", locale);
        connection.send(command);
    }

    @Override
    public void sendReceipts(String country, JSONArray receipts, JSONArray cancellations, boolean test) throws IOException, JSONException {
        JSONObject command = command("sendOrders");
        command.put("country", country);
        command.put("orders", receipts);
        command.put("deletedOrders", cancellations);
        command.put("test", test);
        connection.send(command);
    }

    private static JSONObject command(String name) throws JSONException {
        JSONObject command = new JSONObject();
        command.put("cmd", name);
        command.put("currentTS", System.currentTimeMillis());
        command.put("ver", PROTOCOL_VERSION);
        return command;
    }
}
