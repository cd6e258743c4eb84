package fl

import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState

/** What the reader asks of the card holder for this payment. */
val PaymentAmount.cardEntryStatus: CardEntryStatus
    get() = entryStatus

fun PaymentAmount.cardEntryStatus(): CardEntryStatus = entryStatus

/** The accessibility mode the card holder chose on the reader for this payment. */
val PaymentAmount.highContrastState: HighContrastState
    get() = highContrast
