/*
 * Hands the items and ids of a predefined tickets result to
 * predefinedTicketRepository.updateDiscounts.
 */
package com.valsalia.domain.interactor.notification

import com.valsalia.domain.remote.PredefinedTicketsRemote

internal suspend fun SynchronizeCase.updatePredefinedTickets(
        result: PredefinedTicketsRemote.PredefinedTicketsResult) {
    predefinedTicketRepository.updateDiscounts(result.items, result.ids)
}
