package com.torlatro.sdk.feature.qrc

import app.lifecycle2.Lifecycle2
import com.torlatro.sdk.TorlatroSDKImpl
import model.Payment
import java.util.Currency
import java.util.UUID

/**
 * The QR-code payments backend (the QRC service) as the QR-code screens use it: activate a wallet
 * for the merchant, open a checkout whose QR code the buyer scans, follow it until paid, cancel it,
 * and refund a paid one. The SDK's graph provides it (registered in [TorlatroSDKImpl.registry]);
 * calls block and throw on network or backend errors, so they run off the main thread.
 */
interface QrcService : Lifecycle2 {

    enum class Wallet { PayPal, Venmo }

    /** An open checkout: its id and the text its QR code carries. */
    data class Checkout(val checkoutId: UUID, val qrCode: String)

    sealed class CheckoutStatus {
        object Pending : CheckoutStatus()
        data class Paid(val payment: Payment) : CheckoutStatus()
        object Cancelled : CheckoutStatus()
        data class Failed(val reason: String) : CheckoutStatus()
    }

    /** A refund the backend accepted: its id and the amount refunded in minor units. */
    data class Refund(val refundId: String, val checkoutId: UUID, val amount: Long)

    fun activate(wallet: Wallet)

    fun createCheckout(
        wallet: Wallet,
        paymentId: UUID,
        amount: Long,
        currency: Currency,
        reference: String?,
        merchantId: String?,
    ): Checkout

    fun checkoutStatus(checkoutId: UUID): CheckoutStatus

    fun cancelCheckout(checkoutId: UUID)

    fun refund(checkoutId: UUID, amount: Long?, paymentReferenceId: String, refundReferenceId: String): Refund

    companion object {
        /** The service of the SDK's graph; null until the SDK is set up with one. */
        fun find(): QrcService? = TorlatroSDKImpl.registry.find(QrcService::class.java)
    }
}
