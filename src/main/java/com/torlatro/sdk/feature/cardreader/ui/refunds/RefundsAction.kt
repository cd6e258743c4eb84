/*
 * Carries the outcome of a refund back to the app as one of two Parcelable results: a completed
 * one wrapping the refund info and exposing it as a RefundResult payload, or a failed one wrapping
 * a RefundError as its reason. Each subclass writes a single parcelable field, and its CREATOR
 * reads that same field back, so the write and read must stay in step.
 */
package com.torlatro.sdk.feature.cardreader.ui.refunds

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import com.torlatro.sdk.ui.TorlatroResult
import payment3.RefundInfo as RefundPayment

internal sealed class RefundsAction : Parcelable {

    class PaymentRefundAction(
        val payment: RefundPayment
    ) : RefundsAction(), TorlatroResult.Completed<RefundResult> {

        /** The refund made, as the app reads it back from the result. */
        override val payload: RefundResult get() = RefundResult(payment)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(payment, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PaymentRefundAction> {
            /**
             * Returns null rather than throwing when the parcel is null or holds no refund info.
             */
            override fun createFromParcel(parcel: Parcel?): PaymentRefundAction? {
                // The class loader of the refund type is passed so the parcelable can be
                // instantiated when read back.
                val payment = parcel?.readParcelable<RefundPayment>(RefundPayment::class.java.classLoader)
                    ?: return null
                return PaymentRefundAction(payment)
            }

            /**
             * Per the Parcelable.Creator contract, the array is sized but filled with nulls.
             */
            override fun newArray(size: Int): Array<PaymentRefundAction?> = Array(size) { null }
        }
    }

    class ReasonRefundAction(
        override val reason: RefundError
    ) : RefundsAction(), TorlatroResult.Failed {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reason, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ReasonRefundAction> {
            /**
             * Like the payment creator, this yields null for a null parcel or a missing error.
             */
            override fun createFromParcel(parcel: Parcel?): ReasonRefundAction? {
                val reason = parcel?.readParcelable<RefundError>(RefundError::class.java.classLoader)
                    ?: return null
                return ReasonRefundAction(reason)
            }

            override fun newArray(size: Int): Array<ReasonRefundAction?> = Array(size) { null }
        }
    }
}
