/*
 * Implements Logger by discarding every info and debug message.
 */
package logging

internal object NoOpLogger : Logger {
    override fun i(message: String) {}

    override fun d(message: String) {}
}
