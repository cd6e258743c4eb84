package com.valsalia.domain.interactor.tradeitems

import app.valsalia.RequestResult
import app.ui.state.ProductUpdate
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

open class ReassignProductCategoriesForProductsCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    dispatcher: CoroutineDispatcher
) : UseCase<ReassignProductCategoriesForProductsCase.Params, RequestResult<Unit>>(dispatcher) {


    data class Params(
        val setMarkedProducts: Set<Long>,
        val productCategoryId: Long
    )

    override suspend fun execute(params: Params): RequestResult<Unit> {
        val existingProducts = productRepository.getAllProducts()
        val updateList = ArrayList<Product>()
        // Marked products move into the category; unmarked ones currently in it are taken out
        existingProducts.forEach { product ->
            when {
                // Checked first, so a marked product already in the target category is still sent,
                // not cleared.
                params.setMarkedProducts.contains(product.id) ->
                    updateList.add(product.copy(productCategoryId = params.productCategoryId))

                // Example: marked {1, 2}, category 5: product 3 in category 5 is cleared to null,
                // and product 4 in category 7 is left out.
                product.productCategoryId == params.productCategoryId ->
                    updateList.add(product.copy(productCategoryId = null))
            }
        }
        /**
         * With nothing to change, no remote call is made and the result is success.
         */
        return if (updateList.isEmpty()) {
            RequestResult.Success(Unit)
        } else {
            when (val requestResult =
                productsRemote.updateModifiers(updateList.map { ProductUpdate(it) }, null).await()) {
                is RequestResult.Success -> {
                    when (val updateModifierResult = requestResult.data) {
                        is CatalogRemote.SaveProductsResult.SaveProductsSuccess -> {
                            // The local store is written only after the server accepts, using the
                            // data the server returned.
                            productRepository.saveProducts(
                                updateModifierResult.updatedProducts,
                                updateModifierResult.deletedProducts,
                                updateModifierResult.allTaxes,
                                updateModifierResult.autoWareArticle,
                                taxIds = updateModifierResult.taxDependencies
                            )
                            RequestResult.Success(Unit)
                        }
                        is CatalogRemote.SaveProductsResult.ProductsAlreadyDeleted -> {
                            // Every product in the sent batch is removed locally.
                            val deletedCategoryIds = updateList.map { it.id }.toSet()
                            productRepository.deleteProducts(deletedCategoryIds)
                            RequestResult.Success(Unit)
                        }
                    }
                }
                is RequestResult.Error -> requestResult
            }
        }
    }

}
