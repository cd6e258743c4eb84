package com.valsalia.printers.periphery.impl;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.abstraction.Printer2;

/**
 * The fiscal registrar of the models the fiscal settings offer (MINI-FP54.01, MINI-FP81.01),
 * named by its model.
 */
public class FiscalPrinterImpl extends Printer2 {

    public FiscalPrinterImpl(String modelName, PrinterContext context) {
        super(modelName, context);
    }
}
