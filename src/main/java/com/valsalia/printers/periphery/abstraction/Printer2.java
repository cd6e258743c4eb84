package com.valsalia.printers.periphery.abstraction;

import com.valsalia.printers.connection.PrinterContext;

/**
 * A fiscal registrar: a printer that the tax rules keep apart from the receipt printers, reached
 * over its own PrinterContext.
 */
public abstract class Printer2 {
    private final String name;
    protected final PrinterContext context;

    protected Printer2(String name, PrinterContext context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public PrinterContext getContext() {
        return context;
    }
}
