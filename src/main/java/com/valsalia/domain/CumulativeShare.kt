package com.valsalia.domain

/**
 * The part of [total] that the first [index] of [count] equal shares add up to, so consecutive
 * differences split [total] whole with no unit lost: 10 in 3 gives 3, 6, 10.
 */
fun cumulativeShare(total: Long, index: Long, count: Int): Long = total * index / count
