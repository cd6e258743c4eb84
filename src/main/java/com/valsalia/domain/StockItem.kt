/*
 * Stock count for a product and optional variant, with equality, hash and text form covering all
 * three fields.
 */
package com.valsalia.domain

class StockItem(
    val productId: Long,
    val variantId: Long?,
    val count: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StockItem) return false
        if (productId != other.productId) return false
        if (variantId != other.variantId) return false
        if (count != other.count) return false
        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        // A null variantId hashes as 0, so this never throws and stays consistent with equals,
        // where null matches null.
        result = 31 * result + (variantId?.hashCode() ?: 0)
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "StockItem(productId=$productId, variantId=$variantId, count=$count)"
    }
}
