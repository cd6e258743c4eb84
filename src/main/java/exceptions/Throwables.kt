/*
 * Sets a cause through initCause, which throws IllegalStateException if a cause was already
 * initialized.
 */
package exceptions

fun Throwable.attachCause(cause: Throwable) {
	this.initCause(cause)
}
