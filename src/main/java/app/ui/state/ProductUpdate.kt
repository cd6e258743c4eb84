/*
 * Pairs a product with its change metadata, which defaults to nothing changed.
 */
package app.ui.state

import com.valsalia.domain.Product

data class ProductUpdate(val product: Product, val metaData: ProductMetadata = ProductMetadata())
