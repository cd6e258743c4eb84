/*
 * Mutable boolean holder whose testAndSet returns the previous value and leaves it true.
 */
package app.merchants.ui

class BooleanFlag(
  private var flag: Boolean = false,
) {
  fun testAndSet(): Boolean {
    val old = flag
    flag = true
    return old
  }

  fun isSet(): Boolean = flag

  fun set(value: Boolean) {
    flag = value
  }
}
