package com.valsalia.data.entity

import io.requery.Persistable

/**
 * Product category object.
 */
interface ProductCategoryRequery : Persistable {

    /**
     * Read-only here. The mapping sets it through setId.
     */
    val id: Long

    var name: String

    /**
     * A color set of the category.
     * Serialized value of [ProductCategory.Representation]
     */
    var color: String

    var customColor: Int

}
