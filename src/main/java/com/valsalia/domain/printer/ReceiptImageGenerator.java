/*
 * Renders receipt text and QR codes into bitmaps and sends output to a printer at an IP address as
 * an Rx Completable.
 */
package com.valsalia.domain.printer;

import com.google.zxing.WriterException;
import com.valsalia.domain.PrinterSettings;

import imaging.Bitmap2;

import java.util.concurrent.ExecutionException;

public interface ReceiptImageGenerator {
  Bitmap2 renderTextImage(String text, PrinterSettings.Driver.Receipt.PaperWidth paperWidth, int margin, int lineMultiplier) throws InterruptedException, ExecutionException;

  /**
   * Throws ZXing's WriterException when the data cannot be encoded.
   */
  Bitmap2 encodeQrCode(String data, int size) throws WriterException;

  io.reactivex.Completable sendToPrinter(String ipAddress);
}
