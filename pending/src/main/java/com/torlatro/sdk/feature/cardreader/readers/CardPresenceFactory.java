/*
 * Builds immutable ReaderState snapshots from a presence state, a card entry and a transaction
 * state. It can build one from scratch or copy an existing CardReaderState with some parts
 * replaced. Each WithDefaults method takes a bit mask in which every set bit swaps the matching
 * argument for a default before it calls the plain method, so callers can pass placeholders for
 * masked arguments. withCardEntry replaces only the card entry, through
 * CardEntryState.Companion.create, and keeps the presence and transaction state of the given
 * snapshot.
 */
package com.torlatro.sdk.feature.cardreader.readers;

import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState;

import kotlin.NoWhenBranchMatchedException;

import devices.CardEntryState;
import devices.CardReaderState;

public abstract class CardPresenceFactory {
    /**
     * Bit 1 sets waitingForCardRemoval from whether the current entry is a CardEntryWithCode, and
     * bit 2 takes the code from the current entry through cardEntryCode. Example: mask 3 on a
     * state whose entry is a CardEntryWithCode with code 5 gives hasCode true and code 5, so it
     * calls withCardEntry(state, true, 5).
     */
    public static /* synthetic */ CardReaderState withCardEntryWithDefaults(CardReaderState state, boolean waitingForCardRemoval, int cardEntryCode, int mask, Object obj) {
        boolean hasCode = true;
        if ((mask & 1) != 0) {
            if (!(state.getCardEntry() instanceof CardEntryState.CardEntryWithCode)) {
                hasCode = false;
            }
            waitingForCardRemoval = hasCode;
        }
        if ((mask & 2) != 0) {
            cardEntryCode = cardEntryCode(state.getCardEntry());
        }
        return withCardEntry(state, waitingForCardRemoval, cardEntryCode);
    }

    /**
     * Bit 1 defaults the presence to Unknown, bit 2 the entry to NoCardEntry and bit 4 the
     * transaction to TransactionStateDefaults.INSTANCE, so mask 7 yields a snapshot made only of
     * defaults.
     */
    public static /* synthetic */ CardReaderState createInitialPresenceWithDefaults(CardReaderState.CardReaderStateFactory factory, CardPresenceState presenceState, CardEntryState cardEntry, transaction.TransactionState transactionState, int mask, Object obj) {
        if ((mask & 1) != 0) {
            presenceState = CardPresenceState.Unknown;
        }
        if ((mask & 4) != 0) {
            transactionState = transaction.TransactionState.TransactionStateDefaults.INSTANCE;
        }
        if ((mask & 2) != 0) {
            cardEntry = CardEntryState.NoCardEntry.INSTANCE;
        }
        return createInitialPresence(factory, presenceState, cardEntry, transactionState);
    }

    /**
     * Flattens an entry to one int: the index for CardEntryWithIndex, the code for
     * CardEntryWithCode and -1 for NoCardEntry. Any other subtype throws
     * NoWhenBranchMatchedException.
     */
    private static final int cardEntryCode(CardEntryState cardEntry) {
        if (cardEntry instanceof CardEntryState.CardEntryWithIndex) {
            return ((CardEntryState.CardEntryWithIndex) cardEntry).getIndex();
        }
        if (cardEntry instanceof CardEntryState.CardEntryWithCode) {
            return ((CardEntryState.CardEntryWithCode) cardEntry).getCode();
        }
        if (cardEntry instanceof CardEntryState.NoCardEntry) {
            return -1;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The factory receiver is not read; the new snapshot comes only from the three state
     * arguments.
     */
    public static final CardReaderState createInitialPresence(CardReaderState.CardReaderStateFactory $this$createInitialPresence, CardPresenceState presenceState, CardEntryState cardEntry, transaction.TransactionState transactionState) {
        return new ReaderState(presenceState, cardEntry, transactionState);
    }

    /**
     * The state argument is not read, so every part must be passed explicitly or filled in by
     * createCardPresenceWithDefaults.
     */
    public static final CardReaderState createCardPresence(CardReaderState state, CardPresenceState presenceState, transaction.TransactionState transactionState, CardEntryState cardEntry) {
        return new ReaderState(presenceState, cardEntry, transactionState);
    }

    /**
     * Each set bit copies that part from state, so mask 7 gives a new ReaderState equal in content
     * to state.
     */
    public static /* synthetic */ CardReaderState createCardPresenceWithDefaults(CardReaderState state, CardPresenceState presenceState, transaction.TransactionState transactionState, CardEntryState cardEntry, int mask, Object obj) {
        if ((mask & 1) != 0) {
            presenceState = state.getPresenceState();
        }
        if ((mask & 2) != 0) {
            transactionState = state.getTransactionState();
        }
        if ((mask & 4) != 0) {
            cardEntry = state.getCardEntry();
        }
        return createCardPresence(state, presenceState, transactionState, cardEntry);
    }

    public static final CardReaderState withCardEntry(CardReaderState state, boolean waitingForCardRemoval, int cardEntryCode) {
        return new ReaderState(state.getPresenceState(), CardEntryState.Companion.create(waitingForCardRemoval, cardEntryCode), state.getTransactionState());
    }
}
