/*
 * Creates customer-display communicators for a pairing state, sharing one Gson, formatter and
 * clock, plus the device id taken from stored credentials.
 */
package cds

import com.google.gson.Gson
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.cds.CustomerDisplayCommunicator
import com.valsalia.domain.cds.CustomerDisplayCommunicatorFactory
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.FormatterParser

class CustomerDisplayCommunicatorFactoryImpl(private val gson: Gson,
                                             credentialsRepository: CredentialsRepository,
                                             private val formatterParser: FormatterParser,
                                             private val timeRepository: ClockSource
) : CustomerDisplayCommunicatorFactory {

    /**
     * Read on first use and then reused. Missing credentials throw IllegalStateException at that
     * point, and because lazy keeps no failed result, the read is retried on the next access.
     */
    val credentials: String by lazy { readCredentials(credentialsRepository) }

    override fun create(settings: CdsPairingState): CustomerDisplayCommunicator =
            CdsDisplayCommunicator(settings, gson, credentials, formatterParser, timeRepository)

    private fun readCredentials(repository: CredentialsRepository) = checkNotNull(repository.credentials).deviceId
}
