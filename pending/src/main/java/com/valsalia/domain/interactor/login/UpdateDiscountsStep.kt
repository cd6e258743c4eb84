/*
 * Passes the payload's updated discounts and removed discount ids to the predefined ticket
 * repository in a single call.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncItemsRemote

internal class UpdateDiscountsStep(private val sasc: SyncAfterStartCase, private val data: SyncItemsRemote.SyncPayload) {

    suspend operator fun invoke() {
        // The argument order is updated items first, then removed ids.
        sasc.predefinedTicketRepository.updateDiscounts(
            data.discounts.updatedItems,
            data.discounts.removedIds,
        )
    }
}
