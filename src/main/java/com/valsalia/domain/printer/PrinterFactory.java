/*
 * Builds a Printer from printer settings and a receiver-availability flag; the static helper
 * supplies that flag's default.
 */
package com.valsalia.domain.printer;

import com.valsalia.domain.PrinterSettings;
import com.valsalia.printers.periphery.Printer;

public interface PrinterFactory {
  Printer createPrinter(PrinterSettings settings, boolean isReceiverAvailable);

  /**
   * Applies defaults by mask bit: bit 2 stands for isReceiverAvailable, so a mask of 2 forces it
   * to false. A non-null marker is rejected with UnsupportedOperationException.
   */
  public static Printer createPrinter$default(PrinterFactory printerFactory, PrinterSettings printerSettings, boolean isReceiverAvailable, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: factoryPrinter");
    }
    if ((mask & 2) != 0) {
      isReceiverAvailable = false;
    }
    return printerFactory.createPrinter(printerSettings, isReceiverAvailable);
  }
}
