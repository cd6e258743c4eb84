/*
 * Keeps a receipt's customer view current by combining the system online status stream with
 * updates to one receipt. For each pair it builds a Result from the customer and reprint lookup on
 * that receipt plus the shared receipt format and print permissions. The receipt stream starts
 * with the passed receipt itself.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.domain.Customer
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import receipt.ReceiptWithPayments

class ObserveCustomerReceiptChangesCase(
    private val formatAndPrintDetailsCase: GetCustomerReceiptFormatAndPrintDetailsCase,
    private val receiptHistoryChanges: ObserveReceiptHistoryChangesCase,
    private val receiptCustomerAndReprint: GetReceiptCustomerAndReprintCase,
    private val systemServices: ISystemServices,
    private val dispatcher: CoroutineDispatcher
) : FlowUseCase<ReceiptWithPayments, ObserveCustomerReceiptChangesCase.Result>(dispatcher) {

    /**
     * The receipt field holds the latest receipt version that reached the flow, so it is not null
     * when getResult builds it.
     */
    data class Result(
        val receipt: ReceiptWithPayments?,
        val receiptFormat: OwnerProfile.ReceiptFormat,
        val canPrintReceipt: Boolean,
        val canPrintJapanReceipt: Boolean,
        val customer: Customer?,
        val canBeReprinted: Boolean,
        val online: Boolean
    )

    private suspend fun getResult(
        param: ReceiptWithPayments,
        r: ReceiptWithPayments,
        online: Boolean
    ): Result {
        /**
         * The lookup uses r, so customer and reprint state come from the latest receipt version
         * that arrived.
         */
        val customerAndReprint: GetReceiptCustomerAndReprintCase.Result =
            receiptCustomerAndReprint(r)
        /**
         * Format and print details are fetched again on every emission rather than cached, so a
         * change to them shows up on the next status or receipt update.
         */
        val format: GetCustomerReceiptFormatAndPrintDetailsCase.Result =
            formatAndPrintDetailsCase.executeSuspend()
        return Result(
            r,
            format.receiptFormat,
            format.canPrintReceipt,
            format.canPrintJapanReceipt,
            customerAndReprint.customer,
            customerAndReprint.canBeReprinted,
            online
        )
    }


    override fun createFlow(param: ReceiptWithPayments): Flow<Result> {
        // combine emits nothing until both streams have produced a value; after that, each new
        // value from either stream reruns the transform with the latest value of the other.
        return combine(
            systemServices.observeStatus().asFlow(),
            receiptHistoryChanges.execute(param.localUUID).onStart {
                emit(
                    value = param
                )
            },
            transform = { online, r: ReceiptWithPayments ->
                getResult(
                    param,
                    r,
                    online
                )
            }
        )
    }
}
