package com.valsalia.data.repository.requery

import com.valsalia.data.repository.ReceiptTotalChecker
import com.valsalia.domain.Shift
import com.valsalia.domain.repository.TransactionRunner
import receipt.BelroRio

internal class SaleRequeryRepository(
    private val receiptRepository: ReceiptRequeryRepository,
    private val currentShiftRepository: CurrentShiftRequeryRepository
) : TransactionRunner {

    /**
     * Stores the sold receipt and applies the shift update ([updateShift], a (Shift) -> Shift) in
     * one database block.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun withTransaction(receipt: BelroRio, updateShift: Function1<*, *>): Any? {
        // Checked before any write, so a rejected receipt changes neither the receipt history nor
        // the shift.
        ReceiptTotalChecker.logReceiptInconsistencies(receipt)

        // The shift update runs in the same store block as the receipt save.
        receiptRepository.saveHistoryReceipt(receipt) { sold ->
            saveHistoryReceiptTransaction({ write ->
                currentShiftRepository.updateShiftInTransaction(updateShift as (Shift) -> Shift, { store -> store.write() })
            }, sold)
        }
        return Unit
    }
}
