package com.valsalia.presentantion.printer.errors;

import com.valsalia.printers.periphery.Printer;

/**
 * Maps a printer error to its code and its English message.
 */
public abstract class PrinterErrorsKt {
   public static final String getErrorCode(Printer.PrinterError $this$errorCode) {
      return errorCodeFor($this$errorCode);
   }

   public static final String getErrorMessage(Printer.PrinterError $this$errorMessage) {
      return errorMessageFor($this$errorMessage);
   }

   /**
    * NotConfigured and PrinterMissing share one code, so the code alone cannot tell them
    * apart. Any other subtype falls to general_error, and so does null, since instanceof is false
    * for null.
    */
   private static final String errorCodeFor(Printer.PrinterError $this$errorCodeFor) {
      String result;
      if ($this$errorCodeFor instanceof Printer.PrinterError.NotConfigured) {
         result = "printer_not_configured";
      } else if ($this$errorCodeFor instanceof Printer.PrinterError.PrinterMissing) {
         result = "printer_not_configured";
      } else if ($this$errorCodeFor instanceof Printer.PrinterError.Unavailable) {
         result = "connection_error";
      } else {
         result = "general_error";
      }

      return result;
   }

   /**
    * Keep the same branches in the same order as errorCodeFor, so that code and message stay
    * paired.
    */
   private static final String errorMessageFor(Printer.PrinterError $this$errorMessageFor) {
      String result;
      if ($this$errorMessageFor instanceof Printer.PrinterError.NotConfigured) {
         result = "Printer not configured";
      } else if ($this$errorMessageFor instanceof Printer.PrinterError.PrinterMissing) {
         result = "Printer not configured";
      } else if ($this$errorMessageFor instanceof Printer.PrinterError.Unavailable) {
         result = "Connection Error";
      } else {
         result = "General error";
      }

      return result;
   }
}
