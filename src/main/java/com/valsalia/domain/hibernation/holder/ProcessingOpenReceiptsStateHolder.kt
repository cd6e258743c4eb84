/*
 * Holds the setup of merging, moving and splitting open receipts, and builds the receipts that a
 * split produces. MergeState and MoveState are immutable snapshots of the chosen receipts, each
 * with an order-sensitive hash over their createdAt ids. SplitState is also immutable: every edit
 * returns a new state through create, which relinks each SplitItem so that its newReceipt is
 * rebuilt from the source receipt and that split's entries. A split begins in splitFrom, which
 * puts all item entries in the first split and adds an empty second one. Entries then move between
 * splits by selecting them with setItemSelected and calling reassignSplitItem, and extractSplit,
 * markItemDone or markAllItemsDone finish the splits.
 */
package com.valsalia.domain.hibernation.holder

import receipt.ReceiptBase
import receipt.ReceiptDraft
import receipt.OpenReceipt
import receipt.DiscountedReceiptSale
import receipt.ReceiptCalculation
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemBase2
import app.receipt.ReceiptLine
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * Exposes the pending merge and move as mutable properties, and the split state through suspend
 * save and restore functions plus a flow.
 */
interface ProcessingOpenReceiptsStateHolder {
    /** The merge being set up; null when none is. */
    var mergeState: MergeState?
    /** The move being set up; null when none is. */
    var moveState: MoveState?
    /** The split being edited; null when none is. */
    suspend fun restoreState(): SplitState?
    suspend fun saveSplitState(splitState: SplitState?)
    val stateFlow: Flow<SplitState?>

    /**
     * The id (a sync id, createdAt) defaults to that of the first receipt, and withId replaces it.
     */
    class MergeState private constructor(val receipts: List<OpenReceipt>, val id: Long) {
        // The hash is computed once, when the object is built, from the receipts in list order, so
        // the same receipts in a different order give a different hash.
        val hash: Long = computeHash(receipts)

        // If two receipts share a createdAt, associateBy keeps the later one, so this map can hold
        // fewer entries than receipts.
        val receiptsById: Map<Long, OpenReceipt> = receipts.associateBy { it.createdAt }

        // Keeps the same receipts, so hash and receiptsById come out unchanged; only the id
        // differs.
        fun withId(id: Long): MergeState =
            MergeState(receipts, id)

        companion object {

            fun of(listOpenReceipts: List<OpenReceipt>): MergeState {
                // A failed require throws IllegalArgumentException, so an empty or single-receipt
                // list never yields a MergeState.
                require(listOpenReceipts.size >= 2) {
                    "At least two receipts should be about merging"
                }
                return MergeState(listOpenReceipts, listOpenReceipts.first().createdAt)
            }

            // Folds the createdAt values as hash = 31 * hash + id, starting from 1, with Long
            // overflow wrapping. For example, ids 5 then 7 give 31 * 1 + 5 = 36 and then 31 * 36 +
            // 7 = 1123.
            fun computeHash(listOpenReceipts: List<OpenReceipt>) =
                listOpenReceipts.map { receipt -> receipt.createdAt }
                    .fold(1L) { hash, id -> 31 * hash + id }
        }
    }

    class MoveState private constructor(
        val receipts: List<OpenReceipt>,
        val id: Long,
        val selection: MoveSelection,
    ) {
        val hash: Long = computeHash(receipts)

        /**
         * A duplicate createdAt keeps only the last receipt with that key.
         */
        val receiptsById: Map<Long, OpenReceipt> = receipts.associateBy { it.createdAt }

        /**
         * Both withers rebuild the state around the same receipts and set the id together with the
         * selection kind, so the id always goes with a selection mode.
         */
        fun withPredefinedSelection(id: Long): MoveState =
            MoveState(receipts, id, MoveSelection.PREDEFINED)

        fun withReceiptSelection(id: Long): MoveState =
            MoveState(receipts, id, MoveSelection.RECEIPT)

        companion object {
            // A new move starts with id 0 and RECEIPT selection until one of the withers sets a
            // real target.
            fun of(listOpenReceipts: List<OpenReceipt>): MoveState =
                MoveState(
                    listOpenReceipts,
                    0L,
                    MoveSelection.RECEIPT,
                )

            // Uses the same fold as MergeState.computeHash, so the same receipt list hashes the
            // same in both states.
            fun computeHash(listOpenReceipts: List<OpenReceipt>) =
                listOpenReceipts.map { receipt -> receipt.createdAt }
                    .fold(1L) { hash, id -> 31 * hash + id }
        }
    }

    enum class MoveSelection {
        RECEIPT,
        PREDEFINED,
    }

    /**
     * The constructor is private, so every instance comes from create, which links each split to
     * this state unless told not to.
     */
    class SplitState private constructor(
        val receipt: DiscountedReceiptSale,
        private val customerId: Long?,
        private val name: String,
        private val comment: String,
        val number: String?,
        val amount: Long,
        val splitReceipts: List<SplitItem>,
    ) {
        /**
         * Indexes the splits by their UUID; it is derived once from splitReceipts, like the other
         * values below.
         */
        val byId = splitReceipts.associateBy { it.id }
        /**
         * Keeps the first split whenever it is not done, even with no entries, but keeps a later
         * split only if it is not done and has entries. Because of this, its size can be larger by
         * one than splittableCount, which skips an empty first split.
         */
        val splittable = splitReceipts.filterIndexed { i, item -> !item.done && (i == 0 || item.listItems.isNotEmpty()) }
        val splittableCount = splitReceipts.count { !it.done && it.listItems.isNotEmpty() }
        /**
         * Adding is allowed while fewer than 21 splits exist. With 20 splits one more can be
         * added, and at 21 addSplitReceipt fails its check.
         */
        val canAddMore = splitReceipts.size < 21
        /**
         * This is true for an empty list, because all on no elements returns true.
         */
        val allSplit = splitReceipts.all { it.done }

        /**
         * Gives the source item order that reassignSplitItem and linkToSplit use to sort the first
         * split's items.
         */
        val sourceItemIds = receipt.items.map { it.localUUID }

        fun addSplitReceipt(i: Int, version: Long): SplitState {
            // A failed check throws IllegalStateException, so callers should test canAddMore
            // first.
            check(canAddMore) {
                "Can't add more than 20 split receipts"
            }
            check(i < splitReceipts.size) {
                "split receipt"
            }
            val receipts = splitReceipts.toMutableList()
            // The new split has the state's customer, no entries, no selection and is not done.
            // Its name adds the split count before insertion, so "Bar" with 2 splits gives "Bar -
            // 2".
            val newSplitReceipt = SplitItem(
                UUID.randomUUID(),
                customerId,
                "$name - ${splitReceipts.size}",
                "",
                emptyList(),
                emptySet(),
                false,
            )
            // Inserts directly after position i rather than at the end, so split indexes after i
            // shift up by one.
            receipts.add(i + 1, newSplitReceipt)

            // Going through create relinks every split, which rebuilds each newReceipt for its new
            // index.
            return create(
                receipt,
                customerId,
                name,
                comment,
                number,
                amount,
                receipts.toList(),
                version = version,
            )
        }

        fun renameSplitReceipt(
            id: UUID,
            customerId: Long?,
            name: String,
            comment: String,
            version: Long,
        ): SplitState {
            // Only the split with a matching id changes; if no id matches, the list stays the same
            // but is still relinked.
            val receipts = splitReceipts.map { splitReceipt ->
                if (splitReceipt.id == id) {
                    splitReceipt.copy(
                        ownerId = customerId,
                        name = name,
                        comment = comment,
                    )
                } else {
                    splitReceipt
                }
            }

            // The state's own customer, name and comment are passed through this., because the
            // parameters with the same names hold the new values for the split.
            return create(
                receipt,
                this.customerId,
                this.name,
                this.comment,
                number,
                amount,
                receipts,
                version = version,
            )
        }

        /**
         * Here id is an entry's key, the value reassignSplitItem looks for. Adding a key already
         * present or removing one that is absent leaves the set unchanged. An index out of range
         * throws.
         */
        fun setItemSelected(i: Int, id: UUID, selected: Boolean, version: Long): SplitState {
            val receipts = splitReceipts.toMutableList()
            val splitReceipt = receipts[i]

            receipts[i] =
                splitReceipt.copy(setSelected = if (selected) splitReceipt.setSelected + id else splitReceipt.setSelected - id)

            return create(
                receipt,
                customerId,
                name,
                comment,
                number,
                amount,
                receipts.toList(),
                version = version,
            )
        }

        fun extractSplit(version: Long): Pair<SplitItem, Long>? {
            // The first split that is not done takes all entries still open, so one call gathers
            // every unfinished entry into one receipt.
            val i = splitReceipts.indexOfFirst {
                !it.done
            }
            if (i < 0)
                return null

            val splitReceipt = splitReceipts[i]

            return splitReceipt.copy(
                listItems = splitReceipts.flatMap { if (!it.done) it.listItems else emptyList() },
                setSelected = emptySet(),
            )
                .apply {
                    // The copy is not part of splitReceipts, so the identity test in linkToSplit
                    // excludes no split here, and the index i decides whether it gets the
                    // first-split treatment.
                    linkToSplit(this@SplitState, i, version)
                    // This overrides the version passed to linkToSplit. The extracted receipt
                    // carries the source OpenReceipt's update time as its version, or 0 for a ReceiptDraft.
                    setNewReceiptVersion(if (receipt is OpenReceipt) receipt.updatedAt else 0)
                } to if (i == 0) amount else 0
        }

        fun markAllItemsDone(version: Long): SplitState {
            // Every split is marked done without its entries changing, so allSplit turns true and
            // extractSplit returns null afterwards.
            val receipts = splitReceipts.map {
                it.copy(done = true)
            }
            return create(
                receipt,
                customerId,
                name,
                comment,
                number,
                amount,
                receipts,
                version = version,
            )
        }

        fun markItemDone(id: UUID, version: Long): SplitState {
            // An id that matches no split leaves every split as it was, but the state is still
            // relinked with the new version.
            val receipts = splitReceipts.map {
                if (it.id == id)
                    it.copy(done = true)
                else
                    it
            }
            return create(
                receipt,
                customerId,
                name,
                comment,
                number,
                amount,
                receipts,
                version = version,
            )
        }

        fun reassignSplitItem(i: Int, version: Long): SplitState {
            // Entries move into split i from the selections of all other splits. Split i's own
            // selection is cleared without moving anything.
            val currentSplit = splitReceipts[i]
            val previousSelection = splitReceipts
                .flatMap {
                    // The test uses identity rather than equals, because SplitItem is a data class
                    // and two splits with equal fields would otherwise both be skipped.
                    if (it !== currentSplit) {
                        it.listItems
                            .filter { splitReceiptItem -> it.setSelected.contains(splitReceiptItem.key) }
                    } else {
                        emptyList()
                    }
                }

            val newSplitReceipts = splitReceipts.mapIndexed { mapIndex, splitReceipt ->
                when {
                    // The branch for split i comes first, so split i keeps its entries and loses
                    // its selection even if it had one.
                    mapIndex == i -> {
                        // For the first split, item entries are sorted into source order and
                        // discount entries go after them. For example, if the source items are A
                        // then B, moving an A entry into a first split that holds B gives A, B.
                        // sortedBy is stable, so entries of the same item keep their relative
                        // order. An item missing from sourceItemIds sorts first, at index -1.
                        val items = if (i == 0) {
                            (splitReceipt.listItems + previousSelection)
                                .filterIsInstance<SplitItem.SplitEntry.ReceiptItemEntry>()
                                .sortedBy { entry -> sourceItemIds.indexOf(entry.sourceReceiptItem.localUUID) }
                                .plus(
                                    (splitReceipt.listItems + previousSelection)
                                        .filterIsInstance<SplitItem.SplitEntry.DiscountEntry>()
                                )
                        } else {
                            // Later splits just append the moved entries at the end.
                            splitReceipt.listItems + previousSelection
                        }

                        splitReceipt.copy(listItems = items, setSelected = emptySet())
                    }
                    // Every other split that had a selection drops the entries it gave away, which
                    // mirrors the previousSelection list built above.
                    splitReceipt.setSelected.isNotEmpty() -> {
                        splitReceipt.copy(
                            listItems = splitReceipt.listItems.filter {
                                !splitReceipt.setSelected.contains(it.key)
                            },
                            setSelected = emptySet(),
                        )
                    }
                    else -> {
                        splitReceipt
                    }
                }
            }

            return create(
                receipt,
                customerId,
                name,
                comment,
                number,
                amount,
                newSplitReceipts,
                version = version,
            )
        }

        /**
         * This passes linkItems false, so the given SplitItems keep whatever newReceipt and linked
         * values they already carry; reading newReceipt on one that was never linked throws.
         */
        fun withSplitReceipts(listNewSplitReceipts: List<SplitItem>, version: Long): SplitState =
            create(
                receipt,
                customerId,
                name,
                comment,
                number,
                amount,
                listNewSplitReceipts,
                false,
                version = version,
            )

        /**
         * As a data class, equals, hashCode and copy use only these constructor values. newReceipt
         * and linked live in the body, so a copy starts unlinked with newReceipt unset until
         * linkToSplit or withReceipt sets it.
         */
        data class SplitItem internal constructor(
            val id: UUID,
            val ownerId: Long?,
            val name: String,
            val comment: String,
            val listItems: List<SplitEntry>,
            val setSelected: Set<UUID>,
            val done: Boolean
        ) {
            // The receipt this split would produce, rebuilt by linkToSplit each time the state is
            // recreated with linking.
            lateinit var newReceipt: DiscountedReceiptSale
                private set

            private var linked: Boolean = false

            fun isLinked(): Boolean = linked

            fun linkToSplit(split: SplitState, i: Int, version: Long) {
                // The split counts as linked when any other split that is not done has a selection
                // open, meaning entries may still move.
                linked = split.splitReceipts.any { it !== this && !it.done && it.setSelected.isNotEmpty() }

                // Unit entries of one source item are merged back into one quantity. For example,
                // entries of 1000, 1000 and 500 for the same item sum to 2500. groupBy keeps the
                // order in which each item first appears.
                val sourceReceiptItems = listItems
                    .filterIsInstance<SplitEntry.ReceiptItemEntry>()
                    .groupBy { it.sourceReceiptItem.localUUID }
                    .map { (_, values) -> values.first().sourceReceiptItem to values.map { it.count }.sum() }

                val sourceDiscount = listItems.filterIsInstance<SplitEntry.DiscountEntry>()
                    .map { it.sourceDiscount }

                val sourceReceipt = split.receipt

                // Pending lines (not yet saved into an open receipt) are copied with a fresh id;
                // AMOUNT discounts are removed here because they travel as DiscountEntry values
                // and are re-added by the fold below, only to the split that holds the entry.
                val pendingLines = sourceReceiptItems.filter { it.first is ReceiptLine }
                    .map { pair ->
                        val line = pair.first as ReceiptLine
                        line.copyWith(
                            localUUID = UUID.randomUUID(),
                            newQuantity = pair.second,
                            mapDiscounts = line.discounts.filterValues { discount ->
                                discount.calculationType != Discount.CalculationType.AMOUNT
                            },
                        )
                    }
                // Global AMOUNT discounts are left out here. They come back only through the
                // DiscountEntry values that this split holds.
                val discounts =
                    sourceReceipt.globalDiscounts.filterValues { discount ->
                        discount.calculationType != Discount.CalculationType.AMOUNT
                    }
                // Only the first split keeps the customer and the bonus figures; the other splits
                // start with none and zero.
                val customerId = if (i == 0) sourceReceipt.customerId else null
                val calculation = ReceiptCalculation(
                    bonusToRedeem = if (i == 0) sourceReceipt.calculation.bonusToRedeem else 0,
                    totalBonusEarned = if (i == 0) sourceReceipt.calculation.totalBonusEarned else 0,
                )

                newReceipt = when (sourceReceipt) {
                    is ReceiptDraft -> {
                        // The first split reuses the source receipt's UUID, so it stands in for
                        // the original, while the others take the split's own id.
                        val uuid = if (i == 0) sourceReceipt.localUUID else id
                        ReceiptDraft(
                            uuid,
                            pendingLines,
                            discounts,
                            customerId,
                            sourceReceipt.diningOption,
                            calculation,
                        ).let {
                            // Each DiscountEntry in this split is added back through addDiscount,
                            // one at a time.
                            sourceDiscount.fold(it) { acc, discount -> acc.addDiscount(discount) }
                        }
                    }
                    is OpenReceipt -> {
                        // The first split marks global discount keys and its own entries' discount
                        // keys as modified on each item. PERCENT keys already on the source are
                        // left out.
                        val existingPercentageDiscountKeys = sourceReceipt.globalDiscounts.values
                            .filter { it.calculationType == Discount.CalculationType.PERCENT }
                            .map { it.key }

                        val discountKeys = (sourceReceipt.globalDiscounts.keys + sourceDiscount.map { disc -> disc.key })
                            .filter {
                                it !in existingPercentageDiscountKeys
                            }

                        // Only DiscountableReceiptItem entries go into the receipt items;
                        // ReceiptLine entries went into pendingLines above.
                        val receiptItems = sourceReceiptItems.filter { it.first is DiscountableReceiptItem }
                            .map { pair ->
                                val item = pair.first as DiscountableReceiptItem
                                val itemDiscounts = item.discounts.filterValues { discount ->
                                    discount.calculationType != Discount.CalculationType.AMOUNT
                                }

                                // The first split keeps the source item identity. Other splits get
                                // a fresh id and cleared deleted sets, and mark the item's
                                // original discounts as removed.
                                if (i == 0) {
                                    item.copy(
                                        quantity = pair.second,
                                        mapDiscounts = itemDiscounts,
                                        setModifiedDiscounts = item.setModifiedDiscounts + discountKeys,
                                    )
                                } else {
                                    item.copy(
                                        localUUID = UUID.randomUUID(),
                                        quantity = pair.second,
                                        // A new line of its ticket: no sync id yet, the source
                                        // line's (or its origin's) kept as the old one.
                                        roundingAdjustment = 0L,
                                        roundingReference = item.roundingReference ?: item.roundingAdjustment,
                                        mapDiscounts = itemDiscounts,
                                        setDeletedOptions = emptySet(),
                                        setDeletedDiscounts = item.discounts.keys - itemDiscounts.keys,
                                        setDeletedTaxes = emptySet(),
                                        setModifiedDiscounts = itemDiscounts.keys,
                                    )
                                }
                            }

                        // Indexes of source items that are no longer in the first split are
                        // added to its deleted items.
                        val deletedIds = if (i == 0) {
                            // For example, if the source items have indexes 1, 2 and 3 and this
                            // split keeps 1 and 3, index 2 is added to the deleted set.
                            val saleIds = receiptItems.map { it.index }.toSet()
                            sourceReceipt.setDeletedOpenReceiptItems +
                                sourceReceipt.listOpenReceiptItems.map { it.index }.filter { it !in saleIds }
                        } else {
                            emptySet()
                        }
                        val uuid = if (i == 0) sourceReceipt.localUUID else id
                        // Only the first split inherits the global discounts that were already
                        // deleted on the source.
                        val deletedDiscounts = if (i == 0) sourceReceipt.setGlobalDeletedDiscounts else emptySet()
                        OpenReceipt(
                            uuid,
                            receiptItems,
                            deletedIds,
                            pendingLines,
                            discounts,
                            deletedDiscounts,
                            customerId,
                            sourceReceipt.diningOption,
                            createdAt = if (i == 0) sourceReceipt.createdAt else System.currentTimeMillis() + i,
                            receiptNumber = if (i == 0) split.number else null,
                            sequenceNumber = version,
                            tableId = if (i == 0) sourceReceipt.tableId else null,
                            name = this.name,
                            comment = this.comment,
                            updatedAt = version,
                            revision = sourceReceipt.revision,
                            cashierName = sourceReceipt.cashierName,
                            salesChannel = sourceReceipt.salesChannel,
                            tableName = if (i == 0) sourceReceipt.tableName else null,
                            receiptCalculation = calculation,
                        ).let {
                            // AMOUNT discounts this split holds as entries are added back as
                            // global discounts.
                            sourceDiscount.fold(it) { acc, discount -> acc.addGlobalDiscount(discount) }
                        }
                    }
                }

                // A final pass on the first split only: its item lists are put back into the
                // source order. This works on the new receipt's own lists inside run, not on the
                // local values above.
                if (i == 0) {
                    newReceipt = newReceipt.run {
                        when (this) {
                            is ReceiptDraft -> withReceiptData(
                                listReceiptItems = receiptItems.sortedBy {
                                    split.sourceItemIds.indexOf(it.localUUID)
                                },
                            )
                            is OpenReceipt -> withState(
                                listOpenReceiptItems = listOpenReceiptItems.sortedBy {
                                    split.sourceItemIds.indexOf(it.localUUID)
                                },
                                listReceiptItems = receiptItems.sortedBy {
                                    split.sourceItemIds.indexOf(it.localUUID)
                                },
                            )
                        }
                    }
                }
            }

            // Only an OpenReceipt carries a version (its update time). A ReceiptDraft is left unchanged.
            fun setNewReceiptVersion(version: Long) {
                // Reading newReceipt before linkToSplit or withReceipt has set it throws, so this
                // must run after one of them.
                val sourceReceipt = newReceipt
                newReceipt = if (sourceReceipt is OpenReceipt) {
                    sourceReceipt.withState(updatedAt = version)
                } else {
                    sourceReceipt
                }
            }

            // copy() does not carry body state, so the receipt and the linked flag are set again
            // by hand on the copy.
            fun withReceipt(receipt: DiscountedReceiptSale): SplitItem =
                copy().apply {
                    newReceipt = receipt
                    linked = this@SplitItem.linked
                }

            sealed class SplitEntry {
                /**
                 * Each entry gets its own random key when it is built, so two entries for the same
                 * source item are still told apart by setSelected and by equals.
                 */
                val key: UUID = UUID.randomUUID()

                abstract val value: Long
                abstract val label: String
                abstract val children: List<ModifierOption>?
                abstract val title: String?
                abstract val count: Long?

                abstract val modifier: ReceiptItemBase.AppliedVariationSnapshot?
                abstract val byWeight: Boolean?

                class ReceiptItemEntry(val sourceReceiptItem: ReceiptItemBase2) : SplitEntry() {
                    // For a weighted item the value is its price alone. Otherwise it is the price
                    // plus every option price; for example, price 300 with options 50 and 20 gives
                    // 370.
                    override val value: Long =
                        if (sourceReceiptItem.freeQuantity) sourceReceiptItem.price else (sourceReceiptItem.price + sourceReceiptItem.options.values.sumOf { it.price })

                    override val label: String = sourceReceiptItem.name

                    // An item with no options gives null rather than an empty list.
                    override val children: List<ModifierOption>? = sourceReceiptItem.options
                        .values
                        .toList()
                        .ifEmpty { null }

                    // An empty comment gives a null title.
                    override val title: String? = sourceReceiptItem.comment.ifEmpty { null }

                    // Non-weighted entries each stand for one unit, where a quantity of 1000 means
                    // one, unless they carry a fractional remainder. Weighted entries carry the
                    // item's full quantity.
                    override var count: Long = if (sourceReceiptItem.freeQuantity) sourceReceiptItem.quantity else 1000L
                        private set

                    // Used for the remainder entry in splitFrom, where count is the quantity left
                    // over after the whole units.
                    internal constructor(sourceReceiptItem: ReceiptItemBase2, count: Long) : this(sourceReceiptItem) {
                        this.count = count
                    }

                    private val hasChildren = sourceReceiptItem.discounts.isNotEmpty()

                    override val byWeight: Boolean = sourceReceiptItem.freeQuantity

                    override val modifier: ReceiptItemBase.AppliedVariationSnapshot? = sourceReceiptItem.variations
                }

                /**
                 * Stands for a global AMOUNT discount that can be moved between splits like an
                 * item; it has no count, weight or options.
                 */
                class DiscountEntry(val sourceDiscount: Discount) : SplitEntry() {
                    override val value: Long = sourceDiscount.value
                    override val label: String = ""
                    override val children: List<ModifierOption>? = null
                    override val title: String? = sourceDiscount.name
                    override val count: Long? = null
                    override val byWeight: Boolean? = null
                    override val modifier: ReceiptItemBase.AppliedVariationSnapshot? = null
                }

                /**
                 * Equality depends on the random key alone, never on the source item or discount.
                 */
                override fun equals(other: Any?): Boolean =
                    other is SplitEntry && key == other.key
            }
        }

        companion object {
            /**
             * A receipt with no items cannot be split. One item can be split only if it is not
             * weighted and has at least 2000, two whole units; for example, 1500 fails. Two or
             * more items can always be split.
             */
            fun canSplit(sourceReceipt: ReceiptBase): Boolean {
                val items = sourceReceipt.items

                return when {
                    items.size <= 1 -> {
                        (items.size == 1 && !items[0].freeQuantity && items[0].quantity >= 1000L * 2)
                    }
                    else -> {
                        true
                    }
                }
            }

            /**
             * Builds the state and then, unless linkItems is false, links each split with its list
             * index, so index 0 gets the first-split treatment in linkToSplit.
             */
            fun create(
                sourceReceipt: DiscountedReceiptSale,
                customerId: Long?,
                sourceName: String,
                sourceComment: String,
                number: String?,
                amount: Long,
                listNewSplitReceipts: List<SplitItem>,
                linkItems: Boolean = true,
                version: Long,
            ): SplitState {
                val splitState =
                    SplitState(
                        sourceReceipt,
                        customerId,
                        sourceName,
                        sourceComment,
                        number,
                        amount,
                        listNewSplitReceipts,
                    )
                if (linkItems) {
                    listNewSplitReceipts.forEachIndexed { i, splitReceipt ->
                        splitReceipt.linkToSplit(splitState, i, version)
                    }
                }
                return splitState
            }

            fun splitFrom(
                sourceReceipt: DiscountedReceiptSale,
                customerId: Long?,
                sourceName: String,
                sourceComment: String,
                version: Long,
            ): SplitState {
                val discounts = sourceReceipt.globalDiscounts

                // A failed check throws IllegalStateException before any split is built.
                check(canSplit(sourceReceipt)) {
                    "Can't split empty receipt or receipt with single weight item or single quantity item"
                }

                // Only an OpenReceipt carries a receipt number; a draft gives null.
                val number = (sourceReceipt as? OpenReceipt)?.receiptNumber
                // The built OpenReceipt carries no prepaid amount, so a split starts from none.
                val amount = 0L
                val uuid = UUID.randomUUID()
                // Weighted items stay whole; other items become one entry per unit of 1000, plus
                // one entry for any remainder.
                val sourceReceiptItems = sourceReceipt.items.flatMap { receiptItem ->
                    if (receiptItem.freeQuantity) {
                        listOf(SplitItem.SplitEntry.ReceiptItemEntry(receiptItem))
                    } else {
                        // A fractional remainder becomes its own entry. For example, a quantity
                        // of 2500 yields 2 unit entries and one entry of 500.
                        Array((receiptItem.quantity / 1000L).toInt()) {
                            SplitItem.SplitEntry.ReceiptItemEntry(receiptItem)
                        }.toList() + if (receiptItem.quantity % 1000L != 0L) {
                            listOf(SplitItem.SplitEntry.ReceiptItemEntry(receiptItem, receiptItem.quantity % 1000L))
                        } else {
                            emptyList()
                        }
                    }
                }
                // Only global AMOUNT discounts become movable entries. Other global discounts are
                // copied onto each split's receipt by linkToSplit.
                val sourceDiscountItems = discounts.values
                    .filter { it.calculationType == Discount.CalculationType.AMOUNT }
                    .map { SplitItem.SplitEntry.DiscountEntry(it) }
                // The first split takes every entry and gets the source customer, name and
                // comment.
                val listSplitReceipts =
                    listOf(
                        SplitItem(
                            uuid,
                            customerId,
                            sourceName,
                            sourceComment,
                            sourceReceiptItems + sourceDiscountItems,
                            emptySet(),
                            false,
                        )
                    )

                // The first create links a state with one split, and addSplitReceipt then builds
                // and links a new state again.
                var newReceipt = create(
                    sourceReceipt, customerId,
                    sourceName,
                    sourceComment,
                    number,
                    amount,
                    listSplitReceipts,
                    version = version,
                )

                // This appends an empty second split after the first, named with " - 1", so a new
                // split always starts with two splits.
                newReceipt = newReceipt.addSplitReceipt(0, version)

                return newReceipt
            }
        }
    }
}
