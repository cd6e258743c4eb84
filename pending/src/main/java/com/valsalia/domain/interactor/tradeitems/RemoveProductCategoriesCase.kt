package com.valsalia.domain.interactor.tradeitems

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
) : UseCase<RequestResult<Unit>, Collection<String>>(dispatcher) {

  override suspend fun execute(param: Collection<String>): RequestResult<Unit> {
    val removeModifiersResult = productsRemote.deleteModifiers(param).await()
    return when (removeModifiersResult) {
      is RequestResult.Success<CatalogRemote.DeleteCategoriesResult> -> updateLocalCategories(param, removeModifiersResult.data)
      is RequestResult.Error -> removeModifiersResult
    }
  }

  /**
   * Local data changes only after the remote call succeeds; an error leaves the repository
   * untouched.
   */
  private suspend fun updateLocalCategories(param: Collection<String>, e: CatalogRemote.DeleteCategoriesResult): RequestResult<Unit> {
    // Runs for both outcomes; toSet drops duplicate ids before unlinking.
    repository.removeCategoryLinks(param.toSet())
    when (e) {
      is CatalogRemote.DeleteCategoriesResult.DeleteCategoriesSuccess -> {
        repository.saveCategories(e.allCategories)
      }
      is CatalogRemote.DeleteCategoriesResult.CategoriesAlreadyDeleted -> {
          // The server reports these already deleted, so only the requested ids are dropped
          // locally.
          repository.removeCategories(param)
      }
    }
    return RequestResult.Success(Unit)
  }
}
