package com.valsalia.data.entity

import persistence.Entity

/**
 * Product category object.
 */
internal interface ProductCategoryRequery : Entity {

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
