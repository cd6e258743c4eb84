/*
 * Renders a throwable's printed stack trace into a String through a StringWriter.
 */
package app.util

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.stackTraceToString(): String {
    val writer = StringWriter()
    printStackTrace(PrintWriter(writer))
    return writer.toString()
}
