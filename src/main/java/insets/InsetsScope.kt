/*
 * Holds leading and external flags; label is "External" when external is set, otherwise
 * "Internal".
 */
package insets

internal class InsetsScope(private val leading: Boolean, private val external: Boolean = false) {
    private val label = if (external) "External" else "Internal"
}
