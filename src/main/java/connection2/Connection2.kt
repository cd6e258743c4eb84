package connection2

/**
 * A link to one printer or display: opened before a job, flushed after writing, closed when done.
 * describe() names the link for logs and errors.
 */
abstract class Connection2 {
    abstract fun open()

    abstract fun flush()

    abstract fun close()

    abstract fun describe(): String
}
