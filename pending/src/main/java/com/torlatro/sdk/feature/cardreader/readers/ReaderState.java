/*
 * Immutable snapshot of a card reader: presence, card entry and transaction state are set once in
 * the constructor and read back through the CardReaderState getters. There are no setters, so the
 * CardPresenceFactory methods create a new instance for each change instead of mutating one.
 */
package com.torlatro.sdk.feature.cardreader.readers;

import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState;

import devices.CardEntryState;
import devices.CardReaderState;

public final class ReaderState implements CardReaderState {
    public final CardPresenceState presenceState;
    public final CardEntryState cardEntry;
    public final transaction.TransactionState transactionState;

    public ReaderState(CardPresenceState presenceState, CardEntryState cardEntry, transaction.TransactionState transactionState) {
        this.presenceState = presenceState;
        this.cardEntry = cardEntry;
        this.transactionState = transactionState;
    }

    @Override
    public CardEntryState getCardEntry() {
        return this.cardEntry;
    }

    @Override
    public transaction.TransactionState getTransactionState() {
        return this.transactionState;
    }
    @Override
    public CardPresenceState getPresenceState() {
        return this.presenceState;
    }
}
