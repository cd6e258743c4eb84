/*
 * Pairs a product with change metadata that defaults to nothing flagged as changed.
 */
package app.state

import com.valsalia.domain.Product

data class ProductUpdate(
    val product: Product,
    val metaData: ProductMetadata = ProductMetadata(),
)
