package transaction

/**
 * The offline (store-and-forward) rules a card must pass before a payment is approved on the
 * reader: the entry modes allowed, the AID prefixes blocked, the TVR bits that must be clear, the
 * TSI bits that must be set (hex strings), and whether the card's expiry date is checked.
 */
data class CardTransactionData(
    val supportedEntryModes: List<String>,
    val blockedAids: List<String>,
    val tvrFilter: String?,
    val tsiFilter: String?,
    val checkExpiry: Boolean,
)
