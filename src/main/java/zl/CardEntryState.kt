package zl

/**
 * What the readers list shows of a connected reader's battery: nothing when the reader does not
 * tell it, its [level] in percent, or a lock when the reader is locked by a code.
 */
sealed class CardEntryState {
    object NoCardEntry : CardEntryState()

    class CardEntryWithIndex(val level: Int) : CardEntryState()

    object CardEntryWithCode : CardEntryState()
}
