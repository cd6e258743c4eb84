package device2

/** Header-value rules for the user agent. */
object ReaderInfo {
    /** Anything outside printable ASCII, which may not appear in an HTTP header value. */
    val unsafeCharsRegex = Regex("[^\\x20-\\x7E]")
}
