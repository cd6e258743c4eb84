/*
 * Component contract that returns a PrinterPool under the name printerPool().
 */
package app.injection.component;

import com.valsalia.domain.printer.pool.PrinterPool;

public interface PrinterPoolProvider {

    PrinterPool printerPool();

}
