/*
 * Checks an edited product against the SKUs of every other stored product and against field
 * limits, then either reports the invalid fields or sends a normalized copy to the remote catalog
 * and applies the server's answer to the local repository. execute collects recoverable problems
 * (missing name or SKU, duplicate SKU) into sets and throws through error() when a length or
 * whitespace limit is broken. saveProduct runs only when no problems were found and justValidate
 * is false. It maps the remote answer to Success, Error (server-reported SKU conflicts) or
 * AlreadyDeleted, and returns an ApiResult.Failure from the remote unchanged.
 */
package com.valsalia.domain.interactor.tradeitems

import api.ApiResult
import app.ui.state.ProductUpdate
import com.valsalia.domain.Product
import com.valsalia.domain.Product.Representation
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

class SaveProductCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    dispatcher: CoroutineDispatcher
) : UseCase<SaveProductCase.Param, ApiResult<SaveProductCase.SaveOutcome>>(dispatcher) {

    data class Param(
        val justValidate: Boolean,
        val productUpdate: ProductUpdate,
        val newRepresentationImageFilePath: String?
    )

    sealed class SaveOutcome {
        data object Success : SaveOutcome()

        /**
         * invalidVariationValues is keyed by each variation's id, not by the string key of the
         * product's variations map.
         */
        data class Error(
            val invalidValues: Set<InvalidValue>,
            val invalidVariationValues: Map<Long, Set<InvalidValue>>
        ) : SaveOutcome()

        data object AlreadyDeleted : SaveOutcome()
    }

    enum class InvalidValue {
        NO_NAME, NO_SKU, SKU_ALREADY_EXISTS
    }

    override suspend fun execute(param: Param): ApiResult<SaveOutcome> {
        // The product being edited is left out so its own current SKU is not counted as a
        // duplicate of itself.
        val storedProducts = productRepository.getAllProducts()
            .filter { product -> product.id != param.productUpdate.product.id }

        // A product with variations contributes only its variation SKUs, never its own SKU. For
        // example, stored A (no variations, sku "X") and B (variations "Y", "Z") give ["X", "Y",
        // "Z"].
        val storedSkuList = storedProducts.fold(ArrayList<String>()) { acc, product ->
            val variations = product.variations ?: emptyMap()
            if (variations.isEmpty()) {
                acc.add(product.sku)
            } else {
                val storedVariationSkuList = variations.map { it.value.sku }
                acc.addAll(storedVariationSkuList)
            }
            acc
        }

        val product = param.productUpdate.product
        var invalidValues = emptySet<InvalidValue>()
        var invalidVariationsValues = emptyMap<Long, Set<InvalidValue>>()

        // A blank name is a recoverable error, but a name over 64 characters throws an
        // IllegalStateException instead of being reported.
        when {
            product.name.isBlank() -> invalidValues = invalidValues.plusElement(InvalidValue.NO_NAME)
            product.name.length > 64 -> error("Product name too long ${product.name}")
        }

        // This whitespace check runs even when the product has variations, whose own SKUs decide
        // validity below.
        if (product.sku.trim().length != product.sku.length) {
            error("The SKU cannot start or end with whitespace")
        }

        when {
            (product.variations ?: emptyMap()).isNotEmpty() -> {
                // When variations exist, the product-level SKU checks in the following branches
                // are skipped entirely.
                invalidVariationsValues = validateVariations(product.variations!!, storedSkuList)
            }
            // The branches are tried in order, so a blank SKU gets only NO_SKU and an over-long
            // SKU throws before the duplicate lookup.
            product.sku.isBlank() -> invalidValues = invalidValues.plusElement(InvalidValue.NO_SKU)
            product.sku.length > 40 -> error("Product sku too long ${product.sku}")
            storedSkuList.contains(product.sku.trim()) -> {
                invalidValues = invalidValues.plusElement(InvalidValue.SKU_ALREADY_EXISTS)
            }
        }

        // Only products without variations have their own barcode limited here; validateVariations
        // checks variation barcodes.
        if (product.variations.isNullOrEmpty() && product.barcode.length > 128) {
            error("Product barcode too long ${product.barcode}")
        }

        // With justValidate set, an Error outcome is returned even when both collections are
        // empty, so callers must check whether it holds any entries.
        if (invalidValues.isNotEmpty() || invalidVariationsValues.isNotEmpty() || param.justValidate) {
            return ApiResult.Success(SaveOutcome.Error(invalidValues, invalidVariationsValues))
        }

        return saveProduct(param.productUpdate, param.newRepresentationImageFilePath)
    }

    private fun validateVariations(
        actualVariations: Map<String, Product.Variation>,
        sameSkuList: List<String>
    ): Map<Long, MutableSet<InvalidValue>> {
        // Only variations with a problem get an entry, so an empty map means every variation
        // passed.
        val errorsMap = mutableMapOf<Long, MutableSet<InvalidValue>>()
        val skuList = actualVariations.values
            .sortedWith(VariationComparator())

        // Variations are visited in descending virtualOrdering. For example, orderings 3 and 2
        // both with sku "A": the one at 3 finds the later duplicate and is flagged, while the one
        // at 2 has nothing after it and is not.
        skuList.forEachIndexed { idx, variation ->
            val sku = variation.sku
            when {
                // Only an empty SKU counts here; a SKU made of spaces goes on to the later checks.
                sku.isEmpty() -> {
                    val invalidValueList = errorsMap.getOrPut(variation.id) { mutableSetOf() }
                    invalidValueList += InvalidValue.NO_SKU
                }
                sku.length > 40 -> {
                    error("Product variation' sku too long ${variation.sku}")
                }
                // A clash with a stored SKU ends the checks for this variation, so duplicates
                // within the product are not looked for on it.
                sku in sameSkuList -> {
                    val invalidValueList = errorsMap.getOrPut(variation.id) { mutableSetOf() }
                    invalidValueList += InvalidValue.SKU_ALREADY_EXISTS
                }
                else -> {
                    // Duplicates among the remaining variations of the same product
                    for (i in (idx.inc() until skuList.size)) {
                        val sameItem = skuList[i]
                        if (sku == sameItem.sku) {
                            val invalidValueList = errorsMap.getOrPut(variation.id) { mutableSetOf() }
                            invalidValueList += InvalidValue.SKU_ALREADY_EXISTS
                        }
                    }
                }
            }
        }

        // Barcode lengths are checked on the untrimmed values, before normalizeProduct trims them.
        actualVariations.values.forEach { variation ->
            if (variation.barcode.length > 128) {
                error("Product variation' barcode too long ${variation.barcode}")
            }
        }

        return errorsMap
    }

    private suspend fun saveProduct(
        productUpdate: ProductUpdate,
        newImagePath: String?
    ): ApiResult<SaveOutcome> {
        // Normalization happens only after validation has passed, so the checks above see the
        // values exactly as the user entered them.
        val normalizedProduct = normalizeProduct(productUpdate.product, newImagePath)
        val normalizedProductUpdate = productUpdate.copy(product = normalizedProduct)

        return when (val updatingResult = productsRemote.updateProducts(listOf(normalizedProductUpdate), listOf(newImagePath))) {
            is ApiResult.Success -> {
                val result = updatingResult.data
                val saveOutcome = when (result) {
                    is CatalogRemote.ProductUpdateResult.Success -> when {
                        // Conflicts reported by the server take precedence over any deletion
                        // information in the same answer.
                        result.existingSkus.isNotEmpty() -> skuConflictError(normalizedProduct, result.existingSkus)
                        // The save is treated as hitting a deleted product only when the server
                        // reports exactly one deletion and it is this product.
                        result.deletedProducts.size == 1 && normalizedProduct.id == result.deletedProducts.first() -> {
                            productRepository.deleteProductsByIds(setOf(normalizedProduct.id))
                            SaveOutcome.AlreadyDeleted
                        }
                        else -> {
                            // All server-returned updates, deletions, taxes and the article value
                            // go to the repository, with no tax dependencies passed.
                            productRepository.updateProductsTaxesAndNewSku(
                                result.updatedProducts,
                                result.deletedProducts,
                                result.allTaxes,
                                result.article,
                                taxDependencies = emptyList()
                            )
                            SaveOutcome.Success
                        }
                    }

                    is CatalogRemote.ProductUpdateResult.AlreadyDeleted -> {
                        productRepository.deleteProductsByIds(setOf(normalizedProduct.id))
                        SaveOutcome.AlreadyDeleted
                    }
                }
                ApiResult.Success(saveOutcome)
            }
            is ApiResult.Failure -> updatingResult
        }
    }

    private fun skuConflictError(product: Product, existingSkus: Set<String>): SaveOutcome.Error {
        val variations = product.variations
        // Server conflicts are mapped back to variation ids. If the product has variations but
        // none of their SKUs match, the answer cannot be attributed and an exception is thrown.
        return if (!variations.isNullOrEmpty()) {
            val invalidVariations = variations
                .filter { (_, variation) -> existingSkus.contains(variation.sku) }
                .values.associate { it.id to setOf(InvalidValue.SKU_ALREADY_EXISTS) }

            if (invalidVariations.isEmpty()) error("Server error handling.Cannot find variation with already exists sku.")
            SaveOutcome.Error(emptySet(), invalidVariations)
        } else {
            SaveOutcome.Error(setOf(InvalidValue.SKU_ALREADY_EXISTS), emptyMap())
        }
    }

    private fun normalizeProduct(product: Product, newImagePath: String?): Product {
        val normalizedRepresentation = normalizeRepresentation(product.representation, newImagePath)

        // When keepCount is false, count becomes 0, the product stockId null and every variation
        // stockId 0; barcodes are trimmed either way.
        return product.copy(
            barcode = product.barcode.trim(),
            representation = normalizedRepresentation,
            variations = product.variations?.map { (pos, variation) ->
                pos to variation.copy(
                    stockId = if (product.keepCount) variation.stockId else 0L,
                    barcode = variation.barcode.trim()
                )
            }?.toMap(),
            count = if (product.keepCount) product.count else 0L,
            stockId = if (product.keepCount) product.stockId else null
        )
    }

    private fun normalizeRepresentation(
        representation: Representation,
        newImagePath: String?
    ): Representation {
        // A newly chosen image file keeps the representation as given. Without one, an image with
        // an empty src falls back to the default color and shape.
        return when {
            newImagePath != null -> representation
            representation is Representation.Image && representation.src.isEmpty() -> {
                Representation.ColorAndShape.DEFAULT
            }
            else -> representation
        }
    }

    // Orders variations by descending position
    private class VariationComparator : Comparator<Product.Variation> {
        /**
         * Swapping the arguments reverses natural order, so higher virtualOrdering comes first;
         * sortedWith is stable, so equal values keep their map order.
         */
        override fun compare(o1: Product.Variation, o2: Product.Variation): Int {
            return compareValues(o2.virtualOrdering, o1.virtualOrdering)
        }
    }

    companion object
}
