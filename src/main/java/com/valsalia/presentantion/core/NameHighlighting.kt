package com.valsalia.presentantion.core

/**
 * The name with every occurrence of each searched part set in bold (case-insensitive), as the sale
 * grid shows search matches.
 */
fun highlightName(name: String, parts: List<String>): CharSequence {
    val ranges = parts.filter { it.isNotEmpty() }.flatMap { part ->
        generateSequence(name.indexOf(part, ignoreCase = true).takeIf { it >= 0 }) { from ->
            name.indexOf(part, from + part.length, ignoreCase = true).takeIf { it >= 0 }
        }.map { it to part.length }.toList()
    }
    return if (ranges.isEmpty()) name else ViewUtils.highlightRanges(name, ranges)
}

/** This text with the matched (start, length) ranges of a search result set in bold; null ranges are skipped. */
fun String.highlightText(parts: List<Pair<Int, Int>?>): CharSequence =
    ViewUtils.highlightRanges(this, parts.filterNotNull())
