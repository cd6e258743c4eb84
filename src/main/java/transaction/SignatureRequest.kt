package transaction

/**
 * The reader's request for the cardholder's signature on a transaction.
 */
interface SignatureRequest
