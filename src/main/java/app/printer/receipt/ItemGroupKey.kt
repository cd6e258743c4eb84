package app.printer.receipt

/**
 * Sealed, so a when over a key covers both kinds without an else branch; ungroupable keys compare
 * by syncId alone.
 */
internal sealed interface ItemGroupKey {

    /**
     * Identifies a group of receipt items that can be merged into a single
     * representative item by summing their quantities.
     *
     * Items fall into the same group when all of the fields below are equal.
     */
    data class Groupable(
        val productId: Long,
        val variantId: Long?,
        val name: String,
        val comment: String?,
        val modifierOptionsIds: Set<Long>,
        val isVoided: Boolean
    ) : ItemGroupKey

    /**
     * Marks an item that must never be merged with any other item. Each ungroupable item
     * occupies its own entry in the grouped result map.
     */
    @JvmInline
    value class Ungroupable(val syncId: Long) : ItemGroupKey
}
