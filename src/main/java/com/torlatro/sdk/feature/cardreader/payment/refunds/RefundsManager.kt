/*
 * Defines the refund manager contract: a readable state of all refunds, actions to schedule or
 * cancel one, and a callback whose results are untyped values. The create function wires in a
 * factory that builds one RefundImpl per refund request.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import events.ReaderSettings as State
import com.torlatro.sdk.core.auth.merchant.MerchantAuth as MerchantAuthService
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import app.network.NetworkClientFactory as ConnectionMonitor
import device2.PaymentSettings as AppInfo
import device2.Environment as Platform
import payment3.RefundInfo as RefundRequest
import java.util.UUID

interface RefundsManager {

    val state: State<RefundsState>
    fun dispatch(action: RefundAction)
    fun requestRefunds(transactionReference: String, callback: RefundCallback)

    /**
     * Values are untyped, so each receiver must know the concrete type; RefundImpl expects a
     * RefundPayment on success and a RefundError on failure.
     */
    interface RefundCallback {
        fun onSuccess(payload: Any?)
        fun onFailure(reason: Any?)
    }

    sealed class RefundsState {
        /**
         * toString leaves out both lists, so logs show only the state kind.
         */
        class HasRefunds(val refunds: List<RefundProcess>, val pendingRefunds: List<RefundProcess>) : RefundsState() {
            override fun toString(): String {
                return "HasRefunds"
            }
        }

        object EmptyState : RefundsState() {
            override fun toString(): String {
                return "Empty"
            }
        }
    }

    sealed class RefundAction() {

        /**
         * Logs show only the request's API reference rather than the whole request.
         */
        class ScheduleRefund(val request: RefundRequest) : RefundAction() {
            override fun toString(): String {
                return "ScheduleRefund[${request.reference.getApiReference()}]"
            }
        }

        sealed class Cancel() : RefundAction() {
            class CancelRefund(val refundId: UUID) : Cancel()
        }
    }

    companion object {

        fun create(
            merchantAuthService: MerchantAuthService,
            networkModule: ConnectionMonitor,
            appInfo: AppInfo,
            locationInfo: LocationInfo,
            translations: Translations
        ): RefundsManager {

            // Platform.current() is read each time the factory runs, so every refund gets the
            // platform value at its creation.
            val factory: (refundRequest: RefundRequest) -> RefundProcess = { refundRequest ->
                RefundImpl(networkModule, translations, refundRequest, appInfo, Platform.current(), locationInfo)
            }

            return RefundsManagerImpl(merchantAuthService, networkModule, translations, factory)
        }

    }
}
