/*
 * Pairs prepared text with its line count as an immutable value.
 */
package app.mirivo

data class PrepareTextResult(
    val text: String,
    val lineCount: Int
)
