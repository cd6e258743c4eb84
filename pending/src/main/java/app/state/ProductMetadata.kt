/*
 * Records whether a product's stock or cost changed, and the ids of the variations whose stock or
 * cost changed.
 */
package app.state

data class ProductMetadata(
    val isProductStockChanged: Boolean = false,
    val isProductCostChanged: Boolean = false,
    val variationStockChanged: Set<ValsaliaId> = emptySet(),
    val variationCostChanged: Set<ValsaliaId> = emptySet(),
)
