package com.valsalia.domain.interactor.tradeitems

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
) : UseCase<RequestResult<Unit>, Collection<String>>(dispatcher) {

  override suspend fun execute(param: Collection<String>): RequestResult<Unit> {
    val result = productsRemote.deleteProductCategories(param).await()
    // An error returns before any repository write, leaving local products as they were.
    when (result) {
      is RequestResult.Success<CatalogRemote.SaveProductsResult> -> {
        when (val saveProductsResult = result.data) {
          is CatalogRemote.SaveProductsResult.SaveProductsSuccess -> {
            // Applies the server's updated and deleted products, taxes and tax dependencies in one
            // call.
            repository.saveProducts(
              saveProductsResult.updatedProducts,
              saveProductsResult.deletedProducts,
              saveProductsResult.allTaxes,
              saveProductsResult.autoWareArticle,
              taxDependencies = saveProductsResult.taxDependencies
            )
          }
          is CatalogRemote.SaveProductsResult.ProductsAlreadyDeleted -> {
              // The server reports these already deleted, so the requested ids are removed locally
              // to match.
              repository.removeProducts(param)
          }
        }
      }
      is RequestResult.Error -> return result
    }
    return RequestResult.Success(Unit)
  }
}
