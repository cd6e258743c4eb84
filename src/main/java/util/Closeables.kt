package util

/** Closes [closeable], ignoring any exception; for teardown paths where a failed close changes nothing. */
fun closeQuietly(closeable: AutoCloseable?) {
    try {
        closeable?.close()
    } catch (_: Exception) {
    }
}
