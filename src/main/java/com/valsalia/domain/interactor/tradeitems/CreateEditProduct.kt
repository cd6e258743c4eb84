/*
 * Holds the state of a product editor as an immutable snapshot. A factory builds it from an
 * existing product or a blank one, and each edit makes a new instance through copy, which keeps
 * the product id and the baseline product fixed. Values such as hasChanges, the variant map, the
 * changed-variant metadata and the per-tax dining option counts are computed from the current
 * product against that baseline. The remembered color, shape and image source let the
 * representation switch back and forth without losing the earlier choice.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.ProductCategory
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import com.valsalia.domain.appliesToProduct
import kotlin.reflect.KProperty1
import app.ui.state.ProductMetadata

/**
 * The constructor is private, so only createProduct and copy build instances. Both pass a product
 * as originalProduct, so it is never null and the non-null assertions below hold.
 */
class CreateEditProduct private constructor(
    val isNew: Boolean,
    private val originalProduct: Product?,
    val product: Product,
    private val representationColor: RepresentationColor,
    private val representationShape: RepresentationShape,
    val representationImageSrc: String,
    val customImageSrc: String?,
    private val quantity: Long,
    val isVisible: Boolean,
    val availableModifiers: List<Modifier>,
    val availableCategories: List<ProductCategory>,
    val availableTaxes: List<Tax>,
    private val taxDependencyOnDiningOption: List<TaxDependencyOnDiningOption>,
    val isDiningOptionTaxed: Boolean
) {

    /**
     * Follows product.isWeighted, so switching between EACH and WEIGHT means copying with a
     * product whose isWeightItem differs.
     */
    val soldBy = if (product.isWeightItem) SoldBy.WEIGHT else SoldBy.EACH

    /**
     * Only the listed fields can change. Modifiers, tax dependencies, isNew and
     * isDiningOptionTaxed carry over unchanged from this instance.
     */
    fun copy(
        product: Product = this.product,
        representationColor: RepresentationColor = this.representationColor,
        representationShape: RepresentationShape = this.representationShape,
        representationImageSrc: String = this.representationImageSrc,
        customImageSrc: String? = this.customImageSrc,
        quantity: Long = this.quantity,
        isVisible: Boolean = this.isVisible,
        categories: List<ProductCategory> = this.availableCategories,
        availableTaxes: List<Tax> = this.availableTaxes
    ): CreateEditProduct {

        // Throws IllegalArgumentException when the id differs. For example, a new product has id
        // 0, so a copy given a product with id 12 fails, and editing another product needs
        // createFromProduct instead.
        require(product.id == originalProduct!!.id) { "Recreate state to change the product" }

        return CreateEditProduct(
            isNew = isNew,
            originalProduct = originalProduct,
            product = product,
            representationColor = representationColor,
            representationShape = representationShape,
            representationImageSrc = representationImageSrc,
            customImageSrc = customImageSrc,
            quantity = quantity,
            isVisible = isVisible,
            availableModifiers = availableModifiers,
            availableCategories = categories,
            availableTaxes = availableTaxes,
            taxDependencyOnDiningOption = taxDependencyOnDiningOption,
            isDiningOptionTaxed = isDiningOptionTaxed
        )
    }

    /**
     * Free-price products have no fixed price, so this is null even when salePrice holds a value.
     */
    val price = if (product.isFreePrice) null else product.salePrice

    /**
     * Only enabled variants are kept, inserted in sortOrder order. associateBy builds a
     * LinkedHashMap, so iteration follows sortOrder. A null variations map gives an empty map.
     */
    val itemsById =
        product.variations?.let { absVariants ->
            absVariants.values.filter { it.isAvailableForSale }
                .sortedBy { it.virtualOrdering }
                .associateBy { it.id }
        }
            ?: emptyMap()

    /**
     * Uses the remembered color and shape unless they are overridden, so switching back from an
     * image restores the last choice. It only returns the representation, and the caller must copy
     * with it to apply it.
     */
    fun createColorShape(
        newRepresentationColor: RepresentationColor = this.representationColor,
        newRepresentationShape: RepresentationShape = this.representationShape
    ) = Product.Representation.ColorAndShape(newRepresentationColor, newRepresentationShape)

    /**
     * Defaults to the remembered image source, so returning from color-and-shape restores the last
     * image instead of the default.
     */
    fun createImage(imageSrc: String = this.representationImageSrc) = Product.Representation.Image(imageSrc)

    // The custom image only counts while the product is represented by an image
    val actualCustomImageSrc: String?
        get() = if (product.representation is Product.Representation.Image) customImageSrc else null

    /**
     * Taxes are compared as sets in both directions, so order and duplicates are ignored. For
     * example, {1, 2} against {2, 1} is no change. A custom image picked under an
     * image representation always counts as a change, even if the representation itself is equal.
     */
    val hasChanges: Boolean
        get() {

            // The comparison is against the product captured at creation, not the previous copy,
            // so editing a field and then restoring its original value reports no change.
            val absOriginalProduct = originalProduct ?: product

            // primeCost, keepCount, useProduction, criticalCount, quantity and isVisible are not
            // part of this comparison, so changing only those leaves hasChanges false.
            return absOriginalProduct.name != product.name ||
                absOriginalProduct.isAvailableForSale != product.isAvailableForSale ||
                absOriginalProduct.count != product.count ||
                absOriginalProduct.salePrice != product.salePrice ||
                absOriginalProduct.isFreePrice != product.isFreePrice ||
                absOriginalProduct.isWeightItem != product.isWeightItem ||
                absOriginalProduct.barcode != product.barcode ||
                absOriginalProduct.sku != product.sku ||
                absOriginalProduct.description != product.description ||
                absOriginalProduct.variations != product.variations ||
                absOriginalProduct.productCategoryId != product.productCategoryId ||
                !absOriginalProduct.setTaxes.containsAll(product.setTaxes) ||
                !product.setTaxes.containsAll(absOriginalProduct.setTaxes) ||
                product.representation is Product.Representation.Image && customImageSrc != null ||
                absOriginalProduct.representation != product.representation
        }

    /**
     * Computed once per instance on first access. Each copy is a new instance, so the metadata is
     * rebuilt from that copy's product.
     */
    val productMetaData by lazy {
        // Ids of the variants whose property value differs from the original product's variant
        fun changedIds(property: KProperty1<Product.Variation, Long>) =
            product.variations?.values
                ?.filter { variant ->
                    property.get(variant) != originalProduct!!.variations?.get(variant.id.toString())?.let { property(it) }
                }
                ?.map { it.id }
                ?.toSet()
                ?: emptySet()

        // These flags cover the product itself. Each is true when its value differs from the
        // baseline.
        val displayStockQuantity = originalProduct!!.count != product.count
        val displayPrimeCost = originalProduct.primeCost != product.primeCost

        // Original variants are looked up by the id as a string key, and a variant absent from the
        // original compares against null, so it counts as changed. For example, original variant 5
        // with count 3 and current count 4 gives {5}, and a newly added variant 9 is also
        // included.
        val variationsWithChangedStockQuantity =
            changedIds(Product.Variation::count)
        val variationsWithChangedPrimeCost =
            changedIds(Product.Variation::primeCost)

        ProductMetadata(
            displayStockQuantity,
            displayPrimeCost,
            variationsWithChangedStockQuantity,
            variationsWithChangedPrimeCost
        )
    }

    /**
     * Maps each available tax id to the number of dining options that affect it for this product.
     * For example, a dependency for tax 7 listing dining options {1, 2} gives 7 to 2.
     */
    val taxCounts by lazy {
        // associateBy keeps the last dependency for each taxPermanentId, so duplicates for one tax
        // do not add up.
        val relevantTaxAffections = taxDependencyOnDiningOption
                .filter { it.appliesToProduct(product) }
                .associateBy { it.taxPermanentId }

        // Only availableTaxes become keys. A tax with no matching dependency maps to 0.
        availableTaxes.map { tax ->
            val taxDependencyOnDioOptionList = relevantTaxAffections[tax.id]?.diningOptionIds ?: emptySet()
            tax.id to taxDependencyOnDioOptionList.size
        }.toMap()
    }

    enum class InventoryField {
        TRACK_STOCK,
        USE_PRODUCTION
    }

    enum class CostHint {
        NONE,
        VALUE_UPDATES_AUTOMATICALLY_WHEN_YOU_RECEIVE_INVENTORY,
        CALCULATED_AS_THE_SUM_OF_COST_OF_COMPONENTS,
        UPDATES_AUTOMATICALLY_WHEN_AN_ITEM_IS_PRODUCED
    }

    enum class RepresentationType {
        COLOR_AND_SHAPE,
        IMAGE
    }

    enum class SoldBy {
        EACH,
        WEIGHT
    }

    companion object {

        /**
         * Splits both representations into the stored color, shape and image source, so each
         * editor mode has a value whatever the product currently uses.
         */
        private fun createProduct(
            isNew: Boolean,
            product: Product,
            colorAndShape: Product.Representation.ColorAndShape,
            imageRepresentation: Product.Representation.Image,
            quantity: Long,
            isVisible: Boolean,
            modifiers: List<Modifier>,
            categories: List<ProductCategory>,
            availableTaxes: List<Tax>,
            taxDependencies: List<TaxDependencyOnDiningOption>,
            isDiningOptionTaxed: Boolean
        ): CreateEditProduct {

            val representationColor = colorAndShape.color
            val representationShape = colorAndShape.shape
            val representationImageSrc = imageRepresentation.src

            // The starting product becomes the baseline and customImageSrc starts null, so a fresh
            // state reports no changes.
            return CreateEditProduct(
                isNew = isNew,
                originalProduct = product,
                product = product,
                representationColor = representationColor,
                representationShape = representationShape,
                representationImageSrc = representationImageSrc,
                customImageSrc = null,
                quantity = quantity,
                isVisible = isVisible,
                availableModifiers = modifiers,
                availableCategories = categories,
                availableTaxes = availableTaxes,
                taxDependencyOnDiningOption = taxDependencies,
                isDiningOptionTaxed = isDiningOptionTaxed
            )
        }

        /**
         * Starts a blank product with the given sku and tax ids, using the default color-and-shape
         * and image representations.
         */
        fun createNew(
            sku: String,
            quantity: Long,
            isVisible: Boolean,
            taxes: Set<Long>,
            availableModifiers: List<Modifier>,
            availableCategories: List<ProductCategory>,
            availableTaxes: List<Tax>,
            taxDependencyOnDiningOption: List<TaxDependencyOnDiningOption>,
            isDiningOptionTaxed: Boolean
        ): CreateEditProduct {

            // Throws IllegalStateException if any requested tax id is missing. For example, taxes
            // {3} against available tax ids [1, 2] fails.
            check(availableTaxes.map { it.id }.containsAll(taxes)) { "[availableTaxes] doesn't contains some [taxes] ids" }

            val product = createProductWithSku(sku, taxes)

            return createProduct(
                isNew = true,
                product = product,
                colorAndShape = Product.Representation.ColorAndShape.DEFAULT,
                imageRepresentation = Product.Representation.Image.DEFAULT,
                quantity = quantity,
                isVisible = isVisible,
                modifiers = availableModifiers,
                categories = availableCategories,
                availableTaxes,
                taxDependencyOnDiningOption,
                isDiningOptionTaxed
            )
        }

        /**
         * Wraps an existing product for editing, marked as not new.
         */
        fun createFromProduct(
            product: Product,
            quantity: Long,
            isVisible: Boolean,
            availableModifiers: List<Modifier>,
            availableCategories: List<ProductCategory>,
            availableTaxes: List<Tax>,
            taxDependencyOnDiningOption: List<TaxDependencyOnDiningOption>,
            isDiningOptionTaxed: Boolean
        ): CreateEditProduct {

            // Only one of these casts can match. An image-represented product gets the default
            // color and shape, and a color-and-shape product gets the default image.
            val colorAndShape = product.representation as? Product.Representation.ColorAndShape ?: Product.Representation.ColorAndShape.DEFAULT
            val imageRepresentation = product.representation as? Product.Representation.Image ?: Product.Representation.Image.DEFAULT

            return createProduct(
                isNew = false,
                product = product,
                colorAndShape = colorAndShape,
                imageRepresentation = imageRepresentation,
                quantity = quantity,
                isVisible = isVisible,
                modifiers = availableModifiers,
                categories = availableCategories,
                availableTaxes,
                taxDependencyOnDiningOption,
                isDiningOptionTaxed
            )
        }

        /**
         * Tax ids are stored as strings in setTaxes, the same form hasChanges compares. The
         * product starts available for sale, with useProduction on and zero count, price and cost.
         */
        private fun createProductWithSku(sku: String, taxes: Set<Long>): Product =
            Product(
                id = 0L,
                name = "",
                salePrice = 0L,
                isFreePrice = false,
                isWeightItem = false,
                count = 0L,
                keepCount = false,
                isAvailableForSale = true,
                sku = sku,
                primeCost = 0L,
                useProduction = true,
                setTaxes = taxes.map { it.toString() }.toSet(),
                criticalCount = null,
                description = null
            )
    }
}
