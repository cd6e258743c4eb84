package com.belrono.unifiedepossdk.aio

import android.graphics.Bitmap
import app.gateway.GatewayPaymentId
import app.payments.PrintStateSource

/**
 * The all-in-one terminal's receipt printing: prints a payment's receipt or a composed image and
 * answers whether the device has a printer. Each print returns its own state source.
 */
interface AioReceiptPrintingApi {

    enum class ReceiptType {
        Merchant,
        Customer,
    }

    fun printReceipt(transactionId: GatewayPaymentId, receiptType: ReceiptType): PrintStateSource

    fun printImage(image: Bitmap): PrintStateSource

    fun hasPrinter(onResult: (Boolean) -> Unit)
}
