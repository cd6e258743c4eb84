package app.printing;

import app.printjob.PrintState;

import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi;

public interface ReceiptPrinterApi {
    AioReceiptPrintingApi getPrintingApi();

    /**
     * Three independent boolean flags passed by position, so keep the argument order.
     */
    PrintState createPrintState(boolean isCardReaderPaperReceipt, boolean isBluetoothPaperReceipt, boolean isPrintForReceiptPager);

    boolean isAvailable();
}
