package app.mirivo

/**
 * A payment application on the card, as the reader lists it: its place in the list, the name to
 * show, and the card's priority for it (lower first; Int.MAX_VALUE when the card gives none).
 */
data class ExtApp(val index: Int, val name: String, val labelCode: Int)
