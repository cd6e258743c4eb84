/*
 * Maps product categories between the domain model and the requery entity, storing the color by
 * enum name and reading it back through RepresentationColor.fromName; customColor is neither
 * written nor read here.
 */
package com.valsalia.data.entity

import com.valsalia.domain.ProductCategory
import com.valsalia.domain.RepresentationColor

internal fun ProductCategoryRequeryEntity.fillFromDomain(productCategory: ProductCategory) {
    setId(productCategory.id)
    name = productCategory.name
    color = productCategory.representation.color.name
}

internal fun ProductCategoryRequery.toDomain(): ProductCategory {
    val color = ProductCategory.Representation(RepresentationColor.fromName(color))
    return ProductCategory(
        id = id,
        name = name,
        representation = color,
    )
}
