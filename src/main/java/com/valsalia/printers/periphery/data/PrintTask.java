package com.valsalia.printers.periphery.data;

import com.valsalia.printers.periphery.abstraction.Printer;

import java.util.Map;

/**
 * One job for a Printer. The printer calls prepare once the device is open, then (unless the
 * task keeps its own connection) opens the print session, and execute prints the job.
 */
public interface PrintTask {

    /**
     * A task that keeps the connection handles the print session itself: the printer then opens
     * and closes no session around it.
     */
    boolean keepsConnection();

    void prepare(Printer printer, Map<String, Object> tools) throws Exception;

    void execute(Printer printer, Map<String, Object> tools) throws Exception;
}
