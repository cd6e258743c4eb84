package transaction

/**
 * What the reader reported about a transaction it finished (approved, validated, card removed).
 */
interface TransactionDetails
