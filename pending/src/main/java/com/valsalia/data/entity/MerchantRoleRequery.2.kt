package com.valsalia.data.entity

import com.valsalia.domain.MerchantRole

// Permissions are stored as one string of enum names joined by this delimiter
const val DELIMITER = ","

/**
 * Permissions are written as enum names, so renaming a Permission constant makes its stored
 * entries unreadable.
 */
fun MerchantRoleRequeryEntity.fillFromDomain(merchantRole: MerchantRole) {
    this.id = merchantRole.id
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
                // Stored names not found in the lookup are dropped. An empty string splits to one
                // empty name, so it gives an empty set.
                MerchantRole.Permission.byName()[it]
            }
            .toSet()
    )
