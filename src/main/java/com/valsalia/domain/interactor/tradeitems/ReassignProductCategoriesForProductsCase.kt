/*
 * Moves every marked product into the given category and takes unmarked products out of it,
 * working from the full local product list. Only changed products go to the catalog remote in one
 * batch. The remote's reply is then written back to the local repository. The result is Success
 * when nothing changed or the local store was updated; a remote Failure is returned unchanged.
 */
package com.valsalia.domain.interactor.tradeitems

import api.ApiResult
import app.ui.state.ProductUpdate
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

open class ReassignProductCategoriesForProductsCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    dispatcher: CoroutineDispatcher
) : UseCase<ReassignProductCategoriesForProductsCase.Params, ApiResult<Unit>>(dispatcher) {


    data class Params(
        val setMarkedProducts: Set<Long>,
        val productCategoryId: Long
    )

    override suspend fun execute(params: Params): ApiResult<Unit> {
        val existingProducts = productRepository.getAllProducts()
        val updateList = ArrayList<Product>()
        // Marked products move into the category; unmarked ones currently in it are taken out
        existingProducts.forEach { product ->
            when {
                // Marking is checked first, so a marked product already in the category is still
                // sent. Example: marked {1}, category 5: product 1 in 5 is sent with 5, product 2
                // in 5 is sent with null, and product 3 in 7 is skipped.
                params.setMarkedProducts.contains(product.id) ->
                    updateList.add(product.copy(productCategoryId = params.productCategoryId))

                product.productCategoryId == params.productCategoryId ->
                    updateList.add(product.copy(productCategoryId = null))
            }
        }
        /**
         * With nothing to change, the remote is never called.
         */
        return if (updateList.isEmpty()) {
            ApiResult.Success(Unit)
        } else {
            // The second list holds one null per product, so both lists have the same length.
            when (val requestResult =
                productsRemote.updateProducts(updateList.map { ProductUpdate(it) }, updateList.map { null })) {
                is ApiResult.Success -> {
                    when (val updateModifierResult = requestResult.value) {
                        is CatalogRemote.ProductUpdateResult.Success -> {
                            productRepository.updateProductsTaxesAndNewSku(
                                updateModifierResult.updatedProducts,
                                updateModifierResult.deletedProducts,
                                updateModifierResult.allTaxes,
                                updateModifierResult.article,
                                taxDependencies = emptyList()
                            )
                            ApiResult.Success(Unit)
                        }
                        is CatalogRemote.ProductUpdateResult.AlreadyDeleted -> {
                            // This set holds the ids of every product sent, and all of them are
                            // removed from the local store.
                            val deletedCategoryIds = updateList.map { it.id }.toSet()
                            productRepository.deleteProductsByIds(deletedCategoryIds)
                            ApiResult.Success(Unit)
                        }
                    }
                }
                is ApiResult.Failure -> requestResult
            }
        }
    }

}
