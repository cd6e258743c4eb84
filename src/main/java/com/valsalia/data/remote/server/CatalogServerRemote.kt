package com.valsalia.data.remote.server

import api.ApiResult
import api.ServerError
import app.ui.state.OptionGroup
import app.ui.state.ProductUpdate
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.StockItem
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import com.valsalia.data.remote.server.updateDiscount as saveDiscountOnServer

/**
 * The catalog editor's remote (the trade-items cases) on the built catalog communicator,
 * [ProductsServerRemote]: each call goes to the same endpoint and its answer is handed back in the
 * editor's result types. A failure that the communicator reports as a [ServerError] fails the
 * Single with [CatalogRequestException].
 */
class CatalogServerRemote(
    private val remote: ProductsServerRemote,
    private val productRepository: ProductRepository,
) : CatalogRemote {

    class CatalogRequestException(val error: ServerError) : Exception("Catalog request failed: $error")

    override fun getDiscounts(): Single<List<Discount>> = rxSingle { remote.getDiscounts() }

    override fun saveDiscount(discount: Discount): Single<CatalogRemote.SaveDiscountResult> =
        rxSingle { remote.saveDiscountOnServer(discount) }

    override fun deleteDiscounts(discountIds: Collection<Long>): Single<CatalogRemote.DeleteDiscountResult> = rxSingle {
        when (val result = remote.deleteDiscounts(discountIds)) {
            // The server answers a deletion with the discounts left.
            is CatalogRemoteSource.DiscountDeleteResult.DiscountsInUse ->
                CatalogRemote.DeleteDiscountResult.DeleteDiscountSuccess(result.listAllDiscounts, null)

            CatalogRemoteSource.DiscountDeleteResult.DiscountDeleted -> CatalogRemote.DeleteDiscountResult.DiscountDeleted
        }
    }

    /** The catalog communicator has no call that moves a category. */
    override fun updateCategory(categoryId: Int, position: Int, version: Long): Single<CatalogRemote.SaveProductsResult> =
        Single.error(UnsupportedOperationException("No catalog endpoint moves a category"))

    override fun deleteProductCategories(categoryIds: Collection<Long>): Single<CatalogRemote.DeleteCategoriesResult> = rxSingle {
        when (val result = remote.deleteProductCategories(categoryIds).orThrow()) {
            is CatalogRemoteSource.ProductCategoryDeleteResult.Ok ->
                CatalogRemote.DeleteCategoriesResult.DeleteCategoriesSuccess(result.categories, result.count)

            CatalogRemoteSource.ProductCategoryDeleteResult.CategoryDeleted -> CatalogRemote.DeleteCategoriesResult.AlreadyDeleted
        }
    }

    override fun deleteProducts(productIds: Set<Long>): Single<CatalogRemote.SaveProductsResult> = rxSingle {
        when (val result = remote.deleteProducts(productIds).orThrow()) {
            is CatalogRemoteSource.ProductUpdateResult.Success -> {
                // The server names deleted products by id; the editor's result carries the products
                // this device holds.
                val deleted = productRepository.getProductsByIds(result.deletedProducts).toSet()
                CatalogRemote.SaveProductsResult.SaveProductsSuccess(
                    revision = result.version,
                    listUpdatedProducts = result.updatedProducts,
                    updatedStockItems = result.updatedStockItems.map { StockItem(it.productId, it.variantId, it.count) },
                    listAllTaxes = result.allTaxes,
                    deletedProducts = deleted,
                    deletedProductIds = null,
                    autoWareArticle = result.article,
                    alreadyExistsSku = result.updatedProducts.filter { it.sku in result.alreadyExistsSku }.toSet(),
                    taxDependencies = result.taxDependencies,
                    count = result.count,
                )
            }

            CatalogRemoteSource.ProductUpdateResult.AlreadyDeleted -> CatalogRemote.SaveProductsResult.AlreadyDeleted
        }
    }

    override suspend fun updateProductCategories(categories: List<ProductCategory>): ApiResult<CatalogRemote.ProductCategoryUpdateResult> =
        when (val result = remote.updateProductCategories(categories)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(
                when (val value = result.value) {
                    is CatalogRemoteSource.ProductCategoryDeleteResult.Ok ->
                        CatalogRemote.ProductCategoryUpdateResult.Success(value.categories, value.count)

                    CatalogRemoteSource.ProductCategoryDeleteResult.CategoryDeleted ->
                        CatalogRemote.ProductCategoryUpdateResult.AlreadyDeleted
                }
            )
        }

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateProducts(
        products: List<ProductUpdate>,
        newImagePaths: List<String?>,
    ): ApiResult<CatalogRemote.ProductUpdateResult> =
        // The paths go one per product to the request, where a missing picture is null.
        when (val result = remote.updateProducts(products, newImagePaths as List<String>)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(
                when (val value = result.value) {
                    is CatalogRemoteSource.ProductUpdateResult.Success -> CatalogRemote.ProductUpdateResult.Success(
                        updatedProducts = value.updatedProducts,
                        deletedProducts = value.deletedProducts,
                        allTaxes = value.allTaxes,
                        article = value.article,
                        existingSkus = value.alreadyExistsSku,
                    )

                    CatalogRemoteSource.ProductUpdateResult.AlreadyDeleted -> CatalogRemote.ProductUpdateResult.AlreadyDeleted
                }
            )
        }

    override fun getModifiers(): Single<List<Modifier>> = rxSingle { remote.getModifiers() }

    /** The catalog communicator saves one option group at a time (updateOptionGroup). */
    override fun updateModifiers(modifiers: Collection<Modifier>, deletedModifierIds: Collection<Long>): Single<CatalogRemote.SaveModifierResult> =
        Single.error(UnsupportedOperationException("No catalog endpoint saves modifiers in bulk"))

    override fun updateOptionGroup(optionGroup: OptionGroup, merchantId: Long): Single<CatalogRemote.SaveModifierResult> = rxSingle {
        when (val result = remote.saveModifier(optionGroup, merchantId)) {
            is CatalogRemoteSource.ModifierSaveResult.ModifierSaved -> CatalogRemote.SaveModifierResult.Success(result.modifier)
            CatalogRemoteSource.ModifierSaveResult.ModifierDeleted -> CatalogRemote.SaveModifierResult.ModifierDeleted
            CatalogRemoteSource.ModifierSaveResult.ModifierNameAlreadyExists -> CatalogRemote.SaveModifierResult.ModifierNameAlreadyExists
            CatalogRemoteSource.ModifierSaveResult.OptionsNameDuplicate -> CatalogRemote.SaveModifierResult.OptionsNameDuplicate
        }
    }

    /** The catalog communicator saves one option group at a time (updateOptionGroup). */
    override fun saveModifierOptions(modifiers: Collection<Modifier>): Single<CatalogRemote.SaveModifierResult> =
        Single.error(UnsupportedOperationException("No catalog endpoint saves modifier options in bulk"))

    override fun deleteModifiers(modifierIds: Collection<Long>): Single<CatalogRemote.DeleteModifiersResult> = rxSingle {
        when (val result = remote.deleteModifiers(modifierIds.toSet())) {
            is CatalogRemoteSource.ModifierDeleteResult.Success -> CatalogRemote.DeleteModifiersResult.Success(result.modifiers)
            CatalogRemoteSource.ModifierDeleteResult.AlreadyDeleted -> CatalogRemote.DeleteModifiersResult.AlreadyDeleted
        }
    }

    private fun <T> ApiResult<T>.orThrow(): T = when (this) {
        is ApiResult.Success -> value
        is ApiResult.Failure -> throw CatalogRequestException(error)
    }
}
