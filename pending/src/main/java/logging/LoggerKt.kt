/*
 * Shortcut that obtains a named LogContext from LogContextFactory.
 */
package logging

import log.LogContext
import log.LogContextFactory

fun getLogger(name: String): LogContext = LogContextFactory.getLogger(name)
