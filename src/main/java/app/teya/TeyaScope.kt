package app.teya

import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi

/**
 * The all-in-one terminal SDK as the app holds it: whether the terminal's payments app is
 * reachable, and its receipt printing API (null while the device offers no printing).
 */
interface TeyaScope {
    val isConnected: Boolean

    val receiptPrintingApi: AioReceiptPrintingApi?
}
