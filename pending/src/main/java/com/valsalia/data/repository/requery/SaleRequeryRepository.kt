package com.valsalia.data.repository.requery

import com.valsalia.data.repository.ReceiptRepositoryHelper
import com.valsalia.domain.Shift
import com.valsalia.domain.repository.TransactionRunner
import receipt.BelroRio

class SaleRequeryRepository(
    private val receiptRepository: ReceiptRequeryRepository,
    private val currentShiftRepository: CurrentShiftRequeryRepository
) : TransactionRunner {

    override suspend fun save(
        receipt: BelroRio,
        updateShift: (Shift) -> Shift
    ) {
        // Checked before any write, so a rejected receipt changes neither the receipt history nor
        // the shift.
        ReceiptRepositoryHelper.checkReceipt(receipt)

        // The shift update reuses the receipt save's transaction handle.
        receiptRepository.saveHistoryReceipt(receipt) { tx ->
            currentShiftRepository.updateShiftInTransaction(updateShift, tx)
        }
    }
}
