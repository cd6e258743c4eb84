package transactions

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode

/**
 * How the card of a payment was read: [entryMode], and whether the magnetic stripe was read only
 * because the chip could not be ([chipFailed]).
 */
class CardData(val entryMode: CardEntryMode, val chipFailed: Boolean)

/** The card was swiped by choice: a stripe read that is no chip fallback. */
val CardData.isSwipe: Boolean
    get() = entryMode == CardEntryMode.Magstripe && !chipFailed

/** The stripe was read because the chip failed. */
val CardData.isChipFallback: Boolean
    get() = entryMode == CardEntryMode.Magstripe && chipFailed
