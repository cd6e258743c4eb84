package com.valsalia.printers.periphery.data;

import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.printers.periphery.abstraction.KdsPrinter;
import com.valsalia.printers.periphery.abstraction.Printer;

import java.util.Map;

/**
 * A task that prints through the callback interface of the printer it meets: a graphics printer
 * draws it with GraphicsPrinter.Callback, a text printer writes it with AlphaNumericPrinter.Callback,
 * a kitchen display sends it with KdsPrinter.Callback. A task implements those it can print on.
 */
public abstract class BasePrintTask implements PrintTask {

    /**
     * The name the queue shows for the task (and logs when it fails).
     */
    public abstract String getTitle();

    /**
     * A task that may fail without stopping its queue: the queue drops it as if it had printed.
     */
    public boolean isSkipOnError() {
        return false;
    }

    @Override
    public boolean keepsConnection() {
        return false;
    }

    @Override
    public void prepare(Printer printer, Map<String, Object> tools) throws Exception {
    }

    @Override
    public void execute(Printer printer, Map<String, Object> tools) throws Exception {
        if (printer instanceof GraphicsPrinter && this instanceof GraphicsPrinter.Callback) {
            ((GraphicsPrinter) printer).print((GraphicsPrinter.Callback) this, tools);
        } else if (printer instanceof AlphaNumericPrinter && this instanceof AlphaNumericPrinter.Callback) {
            ((AlphaNumericPrinter) printer).print((AlphaNumericPrinter.Callback) this, tools);
        } else if (printer instanceof KdsPrinter && this instanceof KdsPrinter.Callback) {
            ((KdsPrinter.Callback) this).print((KdsPrinter) printer, tools);
        } else {
            throw new IllegalStateException(printer.getClass().getSimpleName() + " can't print " + getClass().getSimpleName());
        }
    }
}
