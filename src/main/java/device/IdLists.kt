/*
 * String extensions for splitting " / " paths and for parsing or joining comma-separated Long IDs.
 */
package device

fun String.splitPath(): Array<String> {
    return split(" / ").dropLastWhile { it.isEmpty() }.toTypedArray()
}

fun String.toIdSequence(): Sequence<Long> {
    if (isEmpty()) {
        return emptySequence()
    }

    // Mapping is lazy here, so a non-numeric part throws only when consumed.
    if (contains(',')) {
        return splitToSequence(",")
            .map { part -> part.trim() }
            .filter { part -> part.isNotEmpty() }
            .map { part -> part.toLong() }
    }

    // With no comma, whitespace-only input trims to empty and throws at once.
    return sequenceOf(trim().toLong())
}

fun Iterable<Long>.joinIds(): String =
    joinToString(",") { value -> value.toString() }
