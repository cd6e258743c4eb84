package com.valsalia.printers.periphery.abstraction;

import com.valsalia.printers.connection.KdsConnection;
import com.valsalia.printers.periphery.data.PrintTask;

import org.json.JSONArray;

import java.util.Map;

/**
 * A kitchen display: jobs are orders sent to it as JSON instead of printed.
 */
public abstract class KdsPrinter extends Printer {

    /**
     * Sends one job to the display.
     */
    public interface Callback {
        void print(KdsPrinter printer, Map<String, Object> options) throws Exception;
    }

    protected final KdsConnection connection;

    protected KdsPrinter(String name, KdsConnection connection, long idleTimeout, boolean keepAlive, boolean autoConnect) {
        super(name, connection, idleTimeout, keepAlive, autoConnect);
        this.connection = connection;
    }

    @Override
    protected boolean canPrint(PrintTask customPrinterTask, Map<String, Object> tools) {
        return customPrinterTask instanceof Callback;
    }

    @Override
    protected boolean checkSupported(PrintTask customPrinterTask, Map<String, Object> tools) {
        return customPrinterTask instanceof Callback;
    }

    /**
     * Tells the display the country and language the orders come in.
     */
    public abstract void setup(String country, String locale) throws Exception;

    /**
     * Sends the receipts (orders, or new items of open orders) and the cancellations of items
     * already sent; test marks orders sent from the printer settings.
     */
    public abstract void sendReceipts(String country, JSONArray receipts, JSONArray cancellations, boolean test) throws Exception;
}
