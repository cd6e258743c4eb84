package connection2

import app.transport.StreamConnection

/**
 * A link to one printer or display: opened before a job, flushed after writing, closed when done.
 * describe() names the link for logs and errors, and is the address a Printer reports.
 */
abstract class Connection2 : StreamConnection() {
    abstract fun describe(): String

    override fun getAddress(): String = describe()
}
