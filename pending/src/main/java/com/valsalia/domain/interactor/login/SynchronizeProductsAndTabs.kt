/*
 * Writes a sync payload's product data through the product repository, then synchronizes tabs. The
 * steps run one after another, so a failing step leaves the later ones undone.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncItemsRemote.SyncPayload

internal class SynchronizeProductsAndTabs(
    private val syncAfterStartCase: SyncAfterStartCase,
    private val data: SyncPayload,
) {
    suspend operator fun invoke() = with(syncAfterStartCase) {
        productRepository.saveProducts(data.productList)
        productRepository.saveInventory(data.inventory)
        // Passes the six parts of productUpdate in a single call.
        productRepository.updateProductsTaxesAndNewSku(
            data.productUpdate.products,
            data.productUpdate.skus,
            data.productUpdate.taxes,
            data.productUpdate.newSku,
            data.productUpdate.variants,
            data.productUpdate.modifiers,
        )
        productRepository.saveModifiers(data.modifiers)
        tabSynchronizer.synchronize()
    }
}
