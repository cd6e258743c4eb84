/*
 * Keeps at most one editing strategy for a receipt item and forwards sheet, dialog and content
 * listener events to it. init picks the strategy from the item's receipt item type and starts it
 * with onEditItem. The chain ends when the strategy calls its finishChain callback or when finish
 * succeeds; both paths go through stopCurrentStrategy. Failures are logged through Timber and
 * never rethrown, so calls must run in the order init, then events, then a finish before the next
 * init.
 */
package com.valsalia.presentantion.sale.sales

import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.ReceiptItemType
import timber.log.Timber

/**
 * Отвечает за цепочку смены состояний при редактировании
 *
 */
class ProcessingReceiptItemSmartRouter(
    private val unsetProcessingReceiptItemCase: UnsetProcessingReceiptItemCase,
    private val unsetProcessingReceiptItemVariationCase: UnsetProcessingReceiptItemVariationCase,
    private val router: SaleRouter
) : SaleSheetListener,
    SaleDialogListener,
    SaleContentListener {


    /**
     * Null between chains. Only init sets it; stopCurrentStrategy or a failed onEditItem clears
     * it. init runs only while it is null.
     */
    private var currentStrategy: FinishChainPresenter? = null

    /** API **/

    override fun onItemSelected(processingReceiptItemState: ProcessingReceiptItemState) = try {
        // With no active chain, throwOnNull throws NotInitialized, the catch logs it and no
        // strategy is reached; the three handlers below work the same way.
        currentStrategy.throwOnNull().onItemSelected(processingReceiptItemState)
    } catch (t: Throwable) {
        logError(t)
    }

    override fun onItemAdded(processingReceiptItemState: ProcessingReceiptItemState) = try {
        currentStrategy.throwOnNull().onItemAdded(processingReceiptItemState)
    } catch (t: Throwable) {
        logError(t)
    }


    override fun onItemRemoved(processingReceiptItemState: ProcessingReceiptItemState) = try {
        currentStrategy.throwOnNull().onItemRemoved(processingReceiptItemState)
    } catch (t: Throwable) {
        logError(t)
    }

    override fun onItemChecked(processingReceiptItemState: ProcessingReceiptItemState) = try {
        currentStrategy.throwOnNull().onItemChecked(processingReceiptItemState)
    } catch (t: Throwable) {
        logError(t)
    }

    override fun onPaymentStarted(processingReceiptItemState: ProcessingReceiptItemState) {
        try {
            // Uses a safe call instead of throwOnNull, so a payment start with no active chain is
            // ignored without logging.
            currentStrategy?.onPaymentStarted(processingReceiptItemState)
        } catch (t: Throwable) {
            logError(t)
        }
    }

    override fun onTicketChanged(processingReceiptItemState: ProcessingReceiptItemState) {
        try {
            currentStrategy.throwOnNull().onTicketChanged(processingReceiptItemState)
        } catch (t: Throwable) {
            logError(t)
        }
    }


    /** Strategies **/
    fun init(processingReceiptItemState: ProcessingReceiptItemState) {

        // A second init is refused while a chain runs, and the old strategy stays active.
        if (currentStrategy != null) {
            logError(Error.AlreadyInitialized())
            return
        }

        // NEW items go straight to the add strategy, while UNSAVED and OPEN items share the edit
        // presenter; both get finishChain so they can end the chain themselves.
        currentStrategy = when (processingReceiptItemState.receiptItemType) {

            ReceiptItemType.NEW -> {
                // Сразу позиция в состояние добавления позиции
                AddProcessingReceiptItemStrategy(
                    unsetProcessingReceiptItemCase,
                    unsetProcessingReceiptItemVariationCase,
                    router,
                    finishChain = { finishChain() })
            }

            ReceiptItemType.UNSAVED,
            ReceiptItemType.OPEN -> {
                ProcessingItemEditPresenter(
                    unsetProcessingReceiptItemCase,
                    unsetProcessingReceiptItemVariationCase,
                    router,
                    finishChain = { finishChain() })
            }

            else -> {
                // Leaves currentStrategy null, so later listener calls log NotInitialized.
                Timber.e(IllegalStateException("Cannot handle receipt item type ${processingReceiptItemState.receiptItemType}"))
                null
            }

        }
        // If onEditItem throws, the strategy is dropped so init can be tried again.
        try {
            currentStrategy?.onEditItem(processingReceiptItemState)
        } catch (t: Throwable) {
            logError(t)
            currentStrategy = null
        }
    }

    // Unsets the processing receipt item, then stops the current strategy and calls onFinish
    fun finish(onFinish: () -> Unit) {
        // On error the failure is only logged: onFinish is not called and the strategy stays
        // active.
        unsetProcessingReceiptItemCase.execute(
            Unit,
            { reportError(it) },
            { finishAndNotify(onFinish, it) })
    }


    private fun finishChain() {
        stopCurrentStrategy()

    }

    /**
     * Keeps currentStrategy, so init still refuses until the chain is stopped.
     */
    override fun release() = try {
        currentStrategy.throwOnNull().release()
    } catch (t: Throwable) {
        logError(t)
    }


    private fun stopCurrentStrategy() {
        // The strategy gets onResume before it is dropped, which lets the next init proceed.
        currentStrategy?.onResume()
        currentStrategy = null
    }

    /** ERROR HANDLING */

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    /** AUX **/
    private fun reportError(it: Throwable) {
        Timber.e(it)
    }

    private fun finishAndNotify(onFinish: () -> Unit, it: ProcessingReceiptState) {
        stopCurrentStrategy()
        onFinish()
    }

    /** Extensions **/
    private fun FinishChainPresenter?.throwOnNull(): FinishChainPresenter {
        return this ?: throw Error.NotInitialized()
    }

    /** Aux **/
    sealed class Error(message: String) : Exception(message) {
        class AlreadyInitialized : Error("ProcessingReceiptState is already initialized! Finish old chain before init new!")
        class NotInitialized : Error("ProcessingReceiptState is not initialized, call init() first!")

    }

}
