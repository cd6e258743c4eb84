/*
 * Maps a KitchenCategory to its entity and back, packing the product category set into one string
 * through joinIds and toIdSequence.
 */
package com.valsalia.data.entity

import com.valsalia.domain.KitchenCategory
import device.joinIds
import device.toIdSequence

public fun KitchenCategoryRequeryEntity.fillFromDomain(
    kitchenCategory: KitchenCategory
): Unit = this.let {
  it.setId(kitchenCategory.id)
  it.name = kitchenCategory.name
  // Only Long elements of setProductCategories are kept before joining; any others are silently
  // dropped.
  it.productCategoryIds = kitchenCategory.setProductCategories.filterIsInstance<Long>().joinIds()
}

public fun KitchenCategoryRequery.toDomain(): KitchenCategory = KitchenCategory(
    id = id,
    name = name,
    setProductCategories = productCategoryIds.toIdSequence().toSet()
)
