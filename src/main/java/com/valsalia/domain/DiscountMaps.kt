package com.valsalia.domain

/** Entries of a keyed map without flagged discounts. */
public fun <V> Map<Discount, V>.withoutFlagged(): Map<Discount, V> = filterKeys { !it.teyaLoyalty }

/** Entries of a keyed map with flagged discounts only. */
public fun <V> Map<Discount, V>.onlyFlagged(): Map<Discount, V> = filterKeys { it.teyaLoyalty }
