package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderStatus
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.ReaderSettings
import java.util.UUID

/**
 * Builds the transaction the transactions manager schedules: a new payment of [amount] under [id]
 * and [reference], in the merchant's currency (the loaded [configuration]'s), starting in its Created state. The other arguments are what the payment's
 * steps check it against (the merchant's configuration, the readers, the validators) and where it
 * reports.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
internal fun Transaction.Companion.create(
    id: UUID,
    reference: TransactionReference,
    amount: Long,
    configuration: ReaderSettings<ConfigurationStore.ConfigurationEvent>,
    readersProviderHolder: ReadersProviderHolder,
    reporter: TransactionReporter,
    readerConnectionAvailabilityChecker: ReaderStatus?,
    paymentMethodValidator: PaymentMethodValidator,
    offlineTransactionValidator: ReadPolicy,
    gratuityValidator: GratuityValidator,
    translations: Translations,
): Transaction = TransactionImpl(id, reference, amount, (configuration.value as? ConfigurationStore.ConfigurationEvent.Loaded)?.configuration?.currency)
