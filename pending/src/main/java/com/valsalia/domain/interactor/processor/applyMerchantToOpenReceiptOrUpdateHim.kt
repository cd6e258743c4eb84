package com.valsalia.domain.interactor.processor

import com.valsalia.domain.repository.MerchantRepository
import receipt.OpenReceipt

/**
 * Copies the merchant data onto [receiptOpen]: the current merchant when the receipt has no
 * merchant yet, otherwise the merchant it already references. Without a merchant the receipt
 * is returned unchanged.
 */
internal suspend fun ReceiptProcessor.applyMerchantToOpenReceiptOrUpdateHim(
    receiptOpen: OpenReceipt,
    merchantRepository: MerchantRepository,
): OpenReceipt {
    // A merchantId of 0 means the receipt has no merchant yet, so the current merchant is fetched.
    val merchant = if (receiptOpen.merchantId == 0L)
        merchantRepository.getMerchant()
    else
        merchantRepository.getMerchantById(receiptOpen.merchantId)
    return if(merchant != null){
        // The id always comes from the fetched merchant; a null name or phone keeps the receipt's
        // existing value.
        receiptOpen.copy(
            merchantId = merchant.id,
            merchantName = merchant.name ?: receiptOpen.merchantName,
            merchantPhone = merchant.phone ?: receiptOpen.merchantPhone,
        )
    } else {
        receiptOpen
    }
}
