package com.torlatro.sdk.feature.cardreader.payment

enum class CardType {
    /**
     * Payment done by the deposit of currency from the holder's bank account
     */
    Debit,

    /**
     * Loan payment, debited to the holder later
     */
    Credit,

    /**
     * Allow any type of card
     */
    Any;

    /**
     * Each value's string form is exactly its constant name.
     */
    override fun toString(): String = when (this) {
        Debit -> "Debit"
        Credit -> "Credit"
        Any -> "Any"
    }
}
