/*
 * Writes product data from a full sync response in sequence: modifiers, then categories, then
 * products with their deleted ids, variants, cursor, stocks and components, then tabs.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncApi.FullSyncResponse

internal class SyncProductsStep(
    private val case: SyncAfterStartCase,
    private val data: FullSyncResponse
) {

    suspend fun run() {
        case.productRepository.saveModifiers(data.modifiers)
        case.productRepository.saveCategories(data.id)
        case.productRepository.saveProducts(
            data.productSyncResult.products,
            data.productSyncResult.deletedProductIds,
            data.productSyncResult.variants,
            data.productSyncResult.cursor,
            data.productSyncResult.stocks,
            data.productSyncResult.components
        )
        case.productRepository.saveTabs(data.tabId)

        // Runs the tab synchronizer only after every save above has finished.
        case.tabSynchronizer.synchronize()
    }

}
