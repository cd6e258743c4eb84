/*
 * Saves a discount on the catalog server: a POST creates it when it has no id, a PUT edits it
 * otherwise, and the server's result code is mapped to a catalog save outcome. The new-or-existing
 * choice made first also picks which returned id is used and which command an error names.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Discount
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.remote.CatalogRemote.SaveDiscountResult.DiscountAlreadyExists
import com.valsalia.domain.remote.CatalogRemote.SaveDiscountResult.SaveDiscountDeleted
import com.valsalia.domain.remote.CatalogRemote.SaveDiscountResult.SaveDiscountSuccess
import app.discounts.NewOrEditDiscountRequest
import app.discounts.NewOrEditDiscountResponse
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import io.ktor.client.plugins.resources.put
import io.ktor.client.request.setBody
import resources.Discounts

internal suspend fun ProductsServerRemote.updateDiscount(discount: Discount): CatalogRemote.SaveDiscountResult {
    // A discount without an id has not been stored on the server yet
    val isNew = discount.id == 0L
    val request = NewOrEditDiscountRequest.fromDiscount(discount, formatterParser)

    val response = if (isNew) {
        client.post(Discounts()) { setBody(request) }.body<NewOrEditDiscountResponse>()
    } else {
        client.put(Discounts.Id(id = discount.id)) { setBody(request) }.body<NewOrEditDiscountResponse>()
    }

    return when (response.result) {
        // A created discount reports response.discountId and an edited one reports
        // response.newDiscountId, wrapped in a one-element array with the returned discounts.
        ServerResult.OK -> SaveDiscountSuccess(
            response.discounts,
            longArrayOf(if (isNew) response.discountId else response.newDiscountId)
        )

        ServerResult.DISCOUNT_DELETED -> SaveDiscountDeleted

        // Any other result code throws ServerException.General, naming CREATE_DISCOUNT or
        // EDIT_DISCOUNT according to isNew.
        ServerResult.DISCOUNT_EXISTS -> DiscountAlreadyExists

        else -> throw ServerException.General(
            if (isNew) ServerCommand.CREATE_DISCOUNT else ServerCommand.EDIT_DISCOUNT,
            response.result
        )
    }
}
