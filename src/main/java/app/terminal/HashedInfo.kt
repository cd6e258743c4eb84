package app.terminal

/**
 * Hashes read by TerminalPropertiesKt, where a null hash becomes "".
 */
interface HashedInfo {
    val transactionConfigHash: String?

    val userInfoHash: String?
}
