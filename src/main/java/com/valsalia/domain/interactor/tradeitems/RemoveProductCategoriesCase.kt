/*
 * Deletes product categories on the server, then mirrors the deletion in the local repository and
 * returns a RequestResult. execute awaits the remote call first, and only after it succeeds does
 * updateLocalCategories change local data, so a failed request leaves local categories untouched.
 */
package com.valsalia.domain.interactor.tradeitems

import app.errors.DefaultErrorMapper
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import app.valsalia.RequestResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class RemoveProductCategoriesCase(
  private val repository: ProductRepository,
  private val productsRemote: CatalogRemote,
  dispatcher: CoroutineDispatcher
) : UseCase<Collection<Long>, RequestResult>(dispatcher) {

  override suspend fun execute(param: Collection<Long>): RequestResult {
    val removeCategoriesResult = try {
      productsRemote.deleteProductCategories(param).await()
    } catch (e: Throwable) {
      // Any exception from the remote call becomes an error result and returns early, skipping
      // every local change.
      return RequestResult.Error(DefaultErrorMapper().map(e))
    }
    return updateLocalCategories(param, removeCategoriesResult)
  }

  private suspend fun updateLocalCategories(param: Collection<Long>, e: CatalogRemote.DeleteCategoriesResult): RequestResult {
    // Category links are cleared for the removed ids before either branch runs; toSet drops
    // repeated ids, e.g. [3, 3, 5] becomes {3, 5}.
    repository.clearProductsCategory(param.toSet())
    when (e) {
      is CatalogRemote.DeleteCategoriesResult.DeleteCategoriesSuccess -> {
        // On success the server's full category list is written locally.
        repository.updateAllProductCategories(e.listAllProductCategories)
      }
      is CatalogRemote.DeleteCategoriesResult.AlreadyDeleted -> {
          // If the server reports the categories already gone, the requested ids are deleted
          // locally instead.
          repository.deleteProductCategories(param)
      }
    }
    return RequestResult.Success(Unit)
  }
}
