/*
 * Deletes products on the server, then applies the server's answer to the local repository and
 * returns a RequestResult. A remote failure returns an error before any local write happens.
 */
package com.valsalia.domain.interactor.tradeitems

import app.errors.DefaultErrorMapper
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import app.valsalia.RequestResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class RemoveProductsCase(
  private val repository: ProductRepository,
  private val productsRemote: CatalogRemote,
  dispatcher: CoroutineDispatcher
) : UseCase<Collection<Long>, RequestResult>(dispatcher) {

  override suspend fun execute(param: Collection<Long>): RequestResult {
    val result = try {
      // Repeated ids are collapsed before sending, so [7, 7] is sent as {7}.
      productsRemote.deleteProducts(param.toSet()).await()
    } catch (e: Throwable) {
      return RequestResult.Error(DefaultErrorMapper().map(e))
    }
    when (result) {
      is CatalogRemote.SaveProductsResult.SaveProductsSuccess -> {
            // On success, updated products, all taxes, the auto ware article and tax dependencies
            // from the response are stored, together with the set of ids the server reports as
            // deleted.
            repository.updateProductsTaxesAndNewSku(
              result.listUpdatedProducts,
              result.deletedProducts.map { it.id }.toSet(),
              result.listAllTaxes,
              result.autoWareArticle,
              taxDependencies = result.taxDependencies
            )
      }
      is CatalogRemote.SaveProductsResult.AlreadyDeleted -> {
              // When the server reports the products already deleted, the requested ids are
              // removed locally.
              repository.deleteProductsByIds(param.toSet())
      }
    }
    return RequestResult.Success(Unit)
  }
}
