/*
 * Holds one variation's display state; sku and barcode default to empty, selection and barcode
 * button to false, and criticalCount may be null.
 */
package app.providers

data class VariationViewModel(
    val id: Long,
    val virtualOrdering: Long,
    val optionsValues: List<String>,
    val price: Long,
    val count: Long,
    val isFreePrice: Boolean,
    val primeCost: Long,
    val sku: String = "",
    val barcode: String = "",
    val isSelected: Boolean = false,

    val salePrice: Long,
    val barcodeButton: Boolean = false,
    val isAvailableForSale: Boolean,
    val criticalCount: Long?
)
