/*
 * Defines a two-way conversion contract; the Iterable overloads apply the single-item function to
 * each element in order.
 */
package com.zalsavel.android.auth.model.mapper

interface Mapper<TFrom, TTo> {

    fun map(from: TFrom): TTo

    fun map(from: Iterable<TFrom>): Iterable<TTo> = from.map(::map)

    fun inverseMap(from: TTo): TFrom

    fun inverseMap(from: Iterable<TTo>): Iterable<TFrom> = from.map(::inverseMap)
}
