/*
 * Filters a terminal list by matching a typed query against serial numbers, ignoring case and
 * surrounding spaces, with an optional "S/N:" tag before the number. The query is prepared inside
 * the filter lambda, so this work is repeated for each terminal.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.utils.stripPrefix
import kotlinx.coroutines.CoroutineDispatcher

class PosLinkTerminalSearchUseCase(
    dispatcher: CoroutineDispatcher
) : UseCase<PosLinkTerminalSearchUseCase.PosLinkSearchParam, List<PosLinkTerminal>>(
    dispatcher
) {
    data class PosLinkSearchParam(
        val terminals: List<PosLinkTerminal>,
        val queryText: String,
    )

    override suspend fun execute(param: PosLinkSearchParam): List<PosLinkTerminal> =
        filterTerminals(param)

    protected suspend fun filterTerminals(param: PosLinkSearchParam): List<PosLinkTerminal> {
        return param.terminals.filter {
            // A blank query trims to empty, and "S/N:" starts with the empty string, so it matches
            // every terminal.
            val queryTextFilter = param.queryText.trim()

            // A query that is still a beginning of the serial number tag matches every terminal
            if (SERIAL_NUMBER_PREFIX.startsWith(queryTextFilter, true)) {
                true
            } else {
                val pureQueryText = queryTextFilter
                    .stripPrefix(SERIAL_NUMBER_PREFIX, true)
                    .trim()

                // The match is case-insensitive. For example, "ab12" matches the serial "XAB12Y".
                it.serialNumber.contains(pureQueryText, true)
            }
        }
    }

    companion object {
        private const val SERIAL_NUMBER_PREFIX = "S/N:"
    }
}
