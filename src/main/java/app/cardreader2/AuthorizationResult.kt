package app.cardreader2

/**
 * The payment backend's answer to a transaction the reader sent for online authorisation.
 */
interface AuthorizationResult
