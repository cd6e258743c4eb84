/*
 * Models the stages of a payment as a sealed hierarchy: not started, processing, waiting, finished
 * with a transaction result, and cancelled. Every stage passes an id, payment type, optional UUID
 * and startedAt and finishedAt values to the shared base constructor.
 */
package app.ui.state

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase
import java.util.UUID

sealed class PaymentState(val id: Long, val type: PaymentType, val uuid: UUID?, val startedAt: Long = 0, val finishedAt: Long = id) {


    data object NotStarted : PaymentState(0, PaymentType.create(0, "", "", 0), null)

    /**
     * Processing and waiting stages default uuid to null, while finished and cancelled stages must
     * be given it explicitly, though it may still be null.
     */
    class PaymentProcessing(
        id: Long,
        paymentType: PaymentType,
        uuid: UUID? = null,
        startedAt: Long,
        finishedAt: Long = id
    ) : PaymentState(id, paymentType, uuid, startedAt, finishedAt)

    class PaymentWaiting(
        id: Long,
        paymentType: PaymentType,
        uuid: UUID? = null,
        startedAt: Long,
        finishedAt: Long = id
    ) : PaymentState(id, paymentType, uuid, startedAt, finishedAt)

    /**
     * Only this stage holds the transaction result, so code that reads the outcome has to match on
     * PaymentFinished.
     */
    class PaymentFinished(
        id: Long,
        paymentType: PaymentType,
        uuid: UUID?,
        startedAt: Long,
        val result: RunOrGetTransactionStatusCase.Result,
        finishedAt: Long
    ) : PaymentState(id, paymentType, uuid, startedAt, finishedAt)

    class PaymentCancelled(
        id: Long,
        paymentType: PaymentType,
        uuid: UUID?,
        startedAt: Long,
        finishedAt: Long
    ) : PaymentState(id, paymentType, uuid, startedAt, finishedAt)

}
