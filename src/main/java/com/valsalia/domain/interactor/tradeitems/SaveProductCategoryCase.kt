/*
 * Checks a product category's name for blankness, length and case-insensitive clashes with locally
 * stored categories, then either reports the problems or sends the category to the remote catalog
 * and copies the server's answer into the local repository. execute validates first and calls
 * updateProductCategory only when nothing is invalid and justValidate is null. Remote failures
 * pass back to the caller unchanged inside ApiResult.
 */
package com.valsalia.domain.interactor.tradeitems

import api.ApiResult
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

open class SaveProductCategoryCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    dispatcher: CoroutineDispatcher) : UseCase<SaveProductCategoryCase.Param, ApiResult<SaveProductCategoryCase.UpdateResult>>(dispatcher) {

    /**
     * Reasons a name can be rejected; one call can collect several of them.
     */
    enum class InvalidValue {
        NO_NAME,
        NAME_TOO_LONG,
        NAME_ALREADY_EXISTS
    }

    /**
     * A non-null justValidate means validate only, and also filters what is reported: {NO_NAME}
     * hides NAME_TOO_LONG and NAME_ALREADY_EXISTS.
     */
    data class Param(
        val justValidate: Set<InvalidValue>?,
        val productCategory: ProductCategory)

    sealed class UpdateResult {
        /**
         * lastId is 0 when validation ended the call; an empty set with a real lastId signals a
         * completed save.
         */
        class InvalidValuesResult(
            val setInvalidValues: Set<InvalidValue>, val lastId: Long) : UpdateResult()

        data object AlreadyDeleted : UpdateResult()
    }

    override suspend fun execute(param: Param): ApiResult<UpdateResult> {
        val existingCategories = productRepository.getProductCategories()
        val invalidValueStates = mutableSetOf<InvalidValue>()
        with(param.productCategory) {
            // Blank and too-long are exclusive checks, so a 65-character name yields only
            // NAME_TOO_LONG.
            if (name.isBlank())
                invalidValueStates += InvalidValue.NO_NAME
            else if (name.length > 64)
                invalidValueStates += InvalidValue.NAME_TOO_LONG
        }
        // Skipping the category's own id lets "tea" be renamed to "Tea", while "TEA" under another
        // id counts as a duplicate.
        existingCategories.forEach { category ->
            if (param.productCategory.id != category.id) {
                if (param.productCategory.name.equals(category.name, true)) {
                    invalidValueStates += InvalidValue.NAME_ALREADY_EXISTS
                }
            }
        }
        // An empty justValidate set still blocks the save and reports nothing, because its
        // intersection is always empty.
        if (invalidValueStates.isNotEmpty() || param.justValidate != null) {
            // Validation failed or only validation was requested: report the invalid values without saving.
            return ApiResult.Success(UpdateResult.InvalidValuesResult(
                if (param.justValidate != null) invalidValueStates intersect param.justValidate else invalidValueStates,
                0L))
        }
        return updateProductCategory(param.productCategory)
    }

    private suspend fun updateProductCategory(productCategory: ProductCategory): ApiResult<UpdateResult> {
        // A remote Failure is returned as is, without touching local data.
        val productCategoryResult = when (val remoteResult = productsRemote.updateProductCategories(listOf(productCategory))) {
            is ApiResult.Success -> remoteResult.value
            is ApiResult.Failure -> return remoteResult
        }
        return when (productCategoryResult) {
            is CatalogRemote.ProductCategoryUpdateResult.AlreadyDeleted -> {
                // The server says the category no longer exists, so the local copy is removed to
                // match.
                productRepository.deleteProductCategories(listOf(productCategory.id))
                ApiResult.Success(UpdateResult.AlreadyDeleted)
            }

            is CatalogRemote.ProductCategoryUpdateResult.Success -> {
                // A new category takes the last id returned by the server.
                val lastId = if (productCategory.id == 0L) productCategoryResult.categoryIds?.lastOrNull() ?: 0L else productCategory.id
                // Local categories are replaced with the list the server returned, not just the
                // edited one.
                productRepository.updateAllProductCategories(productCategoryResult.productCategories)
                ApiResult.Success(UpdateResult.InvalidValuesResult(setOf(), lastId))
            }
        }
    }
}
