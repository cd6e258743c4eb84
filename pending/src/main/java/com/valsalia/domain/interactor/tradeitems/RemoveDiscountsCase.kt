package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

class RemoveDiscountsCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemoteSource,
    dispatcher: CoroutineDispatcher
) : UseCase<Collection<Long>, Unit>(dispatcher) {

  override suspend fun execute(discountIds: Collection<Long>) {
    // Local discounts are removed only on confirmed deletion; when some are still in use, products
    // are updated from the returned full discount list instead.
    when (val result = productsRemote.deleteDiscounts(discountIds)) {

      is CatalogRemoteSource.DiscountDeleteResult.DiscountsInUse -> {
        productRepository.updateProducts(result.listAllDiscounts)
      }

      CatalogRemoteSource.DiscountDeleteResult.DiscountDeleted -> {
        productRepository.removeDiscountsLocally(discountIds)
      }
    }
  }
}
