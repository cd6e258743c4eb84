package app.cardreader2

/**
 * The result of a transaction the reader approved offline, kept to be forwarded later.
 */
interface OfflineResult
