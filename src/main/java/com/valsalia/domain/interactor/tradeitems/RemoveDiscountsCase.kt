/*
 * Deletes discounts remotely, then mirrors the outcome in the local product repository.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class RemoveDiscountsCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    dispatcher: CoroutineDispatcher
) : UseCase<Collection<Long>, Unit>(dispatcher) {

  override suspend fun execute(discountIds: Collection<Long>) {
    // The remote Single is awaited, so if it fails the error propagates before any local change.
    when (val result = productsRemote.deleteDiscounts(discountIds).await()) {

      is CatalogRemote.DeleteDiscountResult.DeleteDiscountSuccess -> {
        // This outcome carries the full discount list, so the local discounts are updated from
        // that list as a whole.
        productRepository.updateAllDiscounts(result.listAllDiscounts)
      }

      CatalogRemote.DeleteDiscountResult.DiscountDeleted -> {
        // Here only the requested ids are removed locally.
        productRepository.deleteDiscounts(discountIds)
      }
    }
  }
}
