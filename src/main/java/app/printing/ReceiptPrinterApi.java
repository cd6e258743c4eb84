/*
 * Contract that exposes a printing API, builds a PaymentApi from three flags and reports whether
 * it is available.
 */
package app.printing;

import app.payments.PaymentApi;

import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi;

public interface ReceiptPrinterApi {
    AioReceiptPrintingApi getPrintingApi();

    PaymentApi createTransactionsApi(boolean showLoginScreen, boolean isChineseLanguageAllowed, boolean allowOneDigitRefund);

    boolean isAvailable();
}
