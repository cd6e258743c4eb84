package ce

/** Joins ids into the comma-separated form the product table keeps them in. */
fun Iterable<*>.join(): String = joinToString(",")

/** Splits a comma-separated id string written by [join]; blank parts are skipped. */
fun String.split(): List<String> = split(',').map { it.trim() }.filter { it.isNotEmpty() }
