package app.terminal

/**
 * The locale string is split on "_" into language and country parts.
 */
interface ReaderConfig {
    val supportedReaders: Set<String>?

    val terminalLocaleString: String?
}
