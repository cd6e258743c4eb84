/*
 * Moves products into or out of one category by diffing the initial and selected id sets and
 * sending only the changes to the catalog remote, then mirroring the outcome locally. A remote
 * failure is returned unchanged. On success the change is either applied locally with a product
 * sync scheduled, or, if the server reports the category deleted, the category is dropped locally
 * instead.
 */
package com.valsalia.domain.interactor.tradeitems

import api.ApiResult
import com.valsalia.domain.ProductSynchronizer
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

open class ApplyCategoryToProductsCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemoteSource,
    private val productSynchronizer: ProductSynchronizer,
    dispatcher:CoroutineDispatcher
) : UseCase<ApplyCategoryToProductsCase.Params, ApiResult<ApplyCategoryToProductsCase.ApplyResult>>(dispatcher) {

    override suspend fun execute(params: Params): ApiResult<ApplyResult> {

        return executeWithParams(params)
    }

    protected open suspend fun executeWithParams(params: Params): ApiResult<ApplyResult> {

        // These are set differences: initial {1,2,3} and selected {2,3,4} give added {4} and
        // removed {1}.
        val added = params.selectedProductIds.minus(params.initialProductIds)
        val removed = params.initialProductIds.minus(params.selectedProductIds)
        // An unchanged selection returns OK without any remote or local call.
        if (added.isEmpty() && removed.isEmpty()) return ApiResult.Success(ApplyResult.OK)

        val response = productsRemote.applyCategoryToProducts(
            params.productCategoryId,
            added,
            removed
        )
        // A failed remote call is passed on unchanged
        val result = when (response) {
            is ApiResult.Failure -> return response
            is ApiResult.Success -> response.value
        }
        return when (result) {
            CatalogRemoteSource.CategoryDeleteResult.Ok -> {
                // Local data changes only after the server accepted the same added and removed
                // sets, and the sync is scheduled afterwards.
                productRepository.applyCategoryToProducts(params.productCategoryId, added, removed)
                productSynchronizer.scheduleSync()
                ApiResult.Success(ApplyResult.OK)
            }
            CatalogRemoteSource.CategoryDeleteResult.CategoryDeleted -> {
                // The category is cleared from products before the category itself is deleted, and
                // this path schedules no sync.
                productRepository.clearProductsCategory(setOf(params.productCategoryId))
                productRepository.deleteProductCategories(listOf(params.productCategoryId))
                ApiResult.Success(ApplyResult.CategoryDeleted)
            }
        }
    }

    data class Params(
        val initialProductIds: Set<Long>,
        val selectedProductIds: Set<Long>,
        val productCategoryId: Long
    )

    sealed interface ApplyResult {
        data object OK: ApplyResult
        data object CategoryDeleted: ApplyResult
    }
}
