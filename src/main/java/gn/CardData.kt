package gn

/**
 * What a connected reader shows on its battery slot: the battery [value] in percent (null when the
 * reader is locked and shows no level), and whether it is [locked] by a code.
 */
data class CardData(val value: Int?, val locked: Boolean)
