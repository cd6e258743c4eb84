/*
 * Converts a Merchant to its entity and back, including its role and its hints stored as names.
 */
package com.valsalia.data.entity

import com.valsalia.domain.Merchant

public fun MerchantRequeryEntity.fillFromDomain(merchant: Merchant): Unit {
  setId(merchant.id)
  this.name = merchant.name
  this.pin = merchant.pin
  this.email = merchant.email
  this.isOwner = merchant.owner
  // A fresh role entity is built from the domain role on each write instead of reusing a loaded
  // one.
  this.role = MerchantRoleRequeryEntity().apply { fillFromDomain(merchant.role) }
  this.disabledHints = ArrayList(merchant.disabledHints.map { it.name })
  this.publicId = merchant.publicId
  this.storeAccess = merchant.storeAccess
}

/**
 * Each stored hint name must match a DisabledHint constant, or valueOf throws; duplicate names
 * collapse in the resulting set.
 */
public fun MerchantRequery.toDomain(): Merchant = Merchant(id = id, name = name, pin = pin,
    email = email, owner = isOwner, role = role.toDomain(),
    disabledHints = disabledHints.map { Merchant.DisabledHint.valueOf(it) }.toSet(),
    publicId = publicId, storeAccess = storeAccess)
