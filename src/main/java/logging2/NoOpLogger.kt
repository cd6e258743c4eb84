/*
 * Logger that discards every debug and info message.
 */
package logging2

object NoOpLogger : Logger {
    override fun debug(message: String) = Unit
    override fun info(message: String) = Unit
}
