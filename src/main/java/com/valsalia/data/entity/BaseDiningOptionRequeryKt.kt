/*
 * Converts between the dining option record and the domain DiningOption in both directions,
 * copying the same four fields.
 */
@file:JvmName("BaseDiningOptionRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.DiningOption

fun BaseDiningOptionRequery.toDomain() = DiningOption(
    id = id,
    order = order,
    name = name,
    type = type
)

/**
 * The two fillFromDomain overloads are identical apart from the receiver type.
 */
fun DiningOptionRequeryEntity.fillFromDomain(option: DiningOption) {
    setId(option.id)
    order = option.order
    name = option.name
    type = option.type
}

fun StoredDiningOptionRequeryEntity.fillFromDomain(option: DiningOption) {
    setId(option.id)
    order = option.order
    name = option.name
    type = option.type
}
