/*
 * Converts a Discount to its entity and back, storing both enum fields by constant name.
 */
package com.valsalia.data.entity

import com.valsalia.domain.Discount

public fun DiscountRequeryEntity.fillFromDomain(discount: Discount): Unit {
  setId(discount.id)
  this.permanentId = discount.permanentId
  this.name = discount.name
  this.calculationType = discount.calculationType.name
  this.value = discount.value
  this.limitedAccess = discount.limitedAccess
  this.type = discount.type.name
}

/**
 * valueOf throws IllegalArgumentException if a stored calculationType or type is not a current
 * enum constant name.
 */
public fun DiscountRequery.toDomain(): Discount = Discount(
    id = id,
    permanentId = permanentId,
    name = name,
    calculationType = Discount.CalculationType.valueOf(this.calculationType),
    value = value,
    type = Discount.Type.valueOf(this.type),
    limitedAccess = limitedAccess)
