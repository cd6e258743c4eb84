package com.belrono.unifiedepossdk.aio

import core.BleConnection
import core.ReaderHost
import printing.PrintResult

/**
 * Implementers also provide the BleConnection members.
 */
interface AioReceiptPrintingApi : BleConnection {

    enum class ReceiptType {
        Merchant,
        Customer,
    }

    fun printReceipt(printResult: PrintResult, receiptType: ReceiptType): ReaderHost

    fun setReceiptCallback(callback: ((PrintResult) -> Unit)?)
}
