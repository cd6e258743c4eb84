/*
 * Persists a merchant role as an id plus one permissions string, joining Permission names on write
 * and splitting them on read.
 */
package com.valsalia.data.entity

import com.valsalia.domain.MerchantRole
import io.requery.Persistable

interface MerchantRoleRequery : Persistable {
  val id: Long
  var permissions: String
}

// Permissions are stored as one string of enum names joined by this delimiter
const val DELIMITER = ","

fun MerchantRoleRequeryEntity.fillFromDomain(merchantRole: MerchantRole) {
    setId(merchantRole.id)
    this.permissions =
        merchantRole.permissions.joinToString(separator = DELIMITER) { it.name }
}

fun MerchantRoleRequery.toDomain() =
    MerchantRole(
        this.id,
        this.permissions
            .split(
                DELIMITER
            )
            .mapNotNull {
                // byName() is called for each token; names it does not map are dropped instead of
                // throwing, unlike the valueOf lookups in the other mappers.
                MerchantRole.Permission.byName()[it]
            }
            .toSet()
    )
