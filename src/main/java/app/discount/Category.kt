/*
 * Defines two fixed categories, each with an integer code: Unspecified is 0 and Specified is 2.
 */
package app.discount

sealed class Category(val code: Int) {
    object Unspecified : Category(0)
    object Specified : Category(2)
}
