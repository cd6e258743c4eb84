/*
 * Models a printer as asynchronous RxJava Completable operations for connecting, enabling,
 * aligning, printing bitmaps, reading status, writing raw bytes and closing, plus a synchronous
 * model name.
 */
package app.printing;

import android.graphics.Bitmap;

import io.reactivex.Completable;

import com.valsalia.printers.periphery.PrinterGraphics;

public interface PrinterDevice {
    Completable connect(boolean withRetry);

    String modelName();

    Completable setEnabled(boolean enable);

    Completable close();

    Completable setAlignment(PrinterGraphics.IDeviceGraphics.Alignment align);

    Completable printBitmap(Bitmap bitmap);

    Completable readStatus();

    Completable write(byte[] bytes);
}
