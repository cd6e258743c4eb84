package com.valsalia.domain

/**
 * A tax's dependence on dining options: the tax with this id is taken off the items (products or
 * whole categories listed here) when one of these dining options is chosen.
 */
data class BrivoTra(
    val id: Long,
    val diningOptionIds: Set<Long>,
    val productIds: Set<Long>,
    val categoryIds: Set<Long>,
)
