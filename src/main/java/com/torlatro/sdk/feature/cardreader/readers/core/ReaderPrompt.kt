package com.torlatro.sdk.feature.cardreader.readers.core

/**
 * The standard screens a card reader can show. [tag] is the prompt's code in the reader's prompt
 * command.
 */
enum class ReaderPrompt(val tag: Byte) {
    Hello(1),
    WaitingForAmount(2),
    PleaseWait(3),
    Approved(4),
    ApprovedRemoveCard(5),
    ThankYou(6),
    PaymentCancelled(7),
    AmountTooLow(8),
    AmountTooHigh(9)
}
