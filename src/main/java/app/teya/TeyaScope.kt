package app.teya

import app.payments.PaymentApi
import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi

/**
 * The all-in-one terminal SDK as the app holds it: whether the terminal's payments app is
 * reachable, its receipt printing API (null while the device offers no printing), and the
 * transactions API, made after the payments app took the configuration (null when it did not).
 */
interface TeyaScope {
    val isConnected: Boolean

    val receiptPrintingApi: AioReceiptPrintingApi?

    fun createTransactionsApi(
        showLoginScreen: Boolean,
        isChineseLanguageAllowed: Boolean,
        allowOneDigitRefund: Boolean,
    ): PaymentApi?
}
