package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderStatus as ReaderStatusProvider
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaState
import device2.Environment
import events.ReaderSettings
import java.util.UUID

/*
 * PaymentTransaction's factory, kept apart from the interface: it builds the PaymentTransaction
 * engine (a TransactionImpl of twelve collaborators and TransactionsManager.getInstance()), which
 * the first commit does not contain; the built TransactionImpl is the Transaction model's.
 */
        /**
         * Builds the only concrete transaction shown here. TransactionImpl takes its arguments in
         * a different order from this function: gratuityManager comes before deviceState, and
         * translations comes before the clock. Keep each argument in its matching position when
         * either signature changes. The clock always comes from Environment.clock and the manager
         * always from TransactionsManager.getInstance(), so callers cannot supply their own.
         */
        fun PaymentTransaction.Companion.createTransaction(
            id: UUID,
            reference: TransactionReference,
            options: ReaderSettings<*>,
            deviceState: CalnoRaState,
            gratuityManager: GratuityManager,
            status: ReaderStatusProvider,
            handler: PaymentHandler,
            readPolicy: ReadPolicy,
            gratuityPlanner: GratuityPlanner,
            translations: Translations
        ): PaymentTransaction = TransactionImpl(
                id,
                reference,
                options,
                gratuityManager,
                deviceState,
                translations,
                Environment.clock,
                status,
                handler,
                readPolicy,
                gratuityPlanner,
                TransactionsManager.getInstance())
