package com.valsalia.domain

/**
 * criticalCount and description have no defaults, so every call site must pass them, even as null.
 */
data class Product(
    val id: Long,
    val name: String,
    val count: Long,
    val keepCount: Boolean,
    val complex: Boolean = false,
    val useProduction: Boolean = false,
    val salePrice: Long,
    val isFreePrice: Boolean = false,
    val isWeightItem: Boolean = false,
    val productCategoryId: Long? = null,
    val sku: String = "",
    val barcode: String = "",
    val primeCost: Long,
    val isAvailableForSale: Boolean,
    val setModifiers: Set<String> = emptySet(),
    val setTaxes: Set<String> = emptySet(),
    val variations: Map<String, Variation>? = null,
    val ingredients: List<Ingredient> = emptyList(),
    val representation: Representation = Representation.ColorAndShape.DEFAULT,
    /** Critical remainder for the whole product. `null` = not set. */
    val criticalCount: Long?,
    /** Product description, or `null`. */
    val description: String?,
    /** Stock record of the product while its count is kept; `null` = none. */
    val stockId: Long? = null,
) {
    /** Ids of the taxes the product carries ([setTaxes] holds them as text). */
    val taxIds: Set<Long> get() = setTaxes.mapTo(LinkedHashSet()) { it.toLong() }

    /** A product carrying taxes is one a change of those taxes updates. */
    val needsTaxUpdate: Boolean get() = setTaxes.isNotEmpty()

    /**
     * The product's representation in one of two shapes:
     *
     * - [ColorAndShape]: a colour plus a geometric shape. This is the default.
     * - [Image]: a stored picture referenced by [Image.src].
     */
    sealed interface Representation {
        data class ColorAndShape(
            val color: RepresentationColor,
            val shape: RepresentationShape,
        ) : Representation {
            /** Resolved colour value of [color] for the dark or light theme. */
            fun colorValue(dark: Boolean): Int = RepresentationColor.getArgb(color, dark)

            companion object {
                // Shared instance that Product uses when no representation is given; being an
                // immutable data class, it is safe to reuse.
                val DEFAULT = ColorAndShape(
                    color = RepresentationColor.GREY,
                    shape = RepresentationShape.ROUNDED_SQUARE,
                )
            }
        }

        /** Product picture URI. Empty = no picture. */
        data class Image(val src: String) : Representation {
            companion object {
                val DEFAULT = Image(src = "")
            }
        }
    }

    /**
     * One component of a complex (assembled) product.
     *
     * @param productId        id of the component product.
     * @param variantId        id of the component's variant, or `null`.
     * @param quantity         quantity of the component.
     */
    data class Ingredient(
        val productId: Long,
        val variantId: Long?,
        val quantity: Long,
    )

    /**
     * A product's variations map may be null, which is distinct from an empty map.
     */
    data class Variation(
        val id: Long,
        val virtualOrdering: Long,
        val optionsValues: List<String>,
        val price: Long,
        val count: Long,
        val isFreePrice: Boolean,
        val isAvailableForSale: Boolean,
        val primeCost: Long,
        val sku: String,
        val barcode: String,
        /** Variant-level critical remainder. `null` = not set. */
        val criticalCount: Long?,
        /** Stock record of the variant while the product's count is kept; 0 = none. */
        val stockId: Long = 0L,
    ) : Comparable<Variation> {

        /**
         * Natural order is ascending virtualOrdering, so a variation with 1 sorts before one with
         * 3.
         */
        override fun compareTo(other: Variation) = compareByVirtualOrdering(other)

        fun compareByVirtualOrdering(other: Variation) = when {
            // Identical instances return 0 at once; two different variations with the same
            // virtualOrdering also compare as 0, so this ordering is not consistent with equals.
            this === other -> 0
            else -> virtualOrdering.compareTo(other.virtualOrdering)
        }
    }
}
