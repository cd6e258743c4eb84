/*
 * Saves and reads a merchant's favourite item ids through Ktor's resource routes, with both calls
 * aimed at the same Favourites resource: POST saves and GET reads. Any response whose body reports
 * a result other than OK becomes a ServerException.General tagged with the matching command.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import app.favourites.dto.FavouriteListResponse
import app.favourites.dto.FavouriteResponse
import app.favourites.dto.FavouritesSaveRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.setBody
import remote.FavoritesRemote
import resources.Favourites

internal class FavoritesServerRemote(
    private val client: HttpClient,
) : FavoritesRemote {
    /**
     * Each id is wrapped in an ItemId, and an empty list is still posted.
     */
    override suspend fun saveFavourites(merchantId: Long, items: List<Long>) {
        val response = client.post(Favourites()) {
            setBody(
                FavouritesSaveRequest(
                    merchantId = merchantId,
                    items = items.map { FavouritesSaveRequest.ItemId(it) }
                )
            )
        }.body<FavouriteResponse>()
        // The HTTP call alone does not decide success; a non-OK result in the body makes the save
        // throw.
        if (response.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SAVE_FAVOURITES, response.result)
        }
    }

    override suspend fun getFavourites(): List<Long> {
        val response = client.get(Favourites()).body<FavouriteListResponse>()
        if (response.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_FAVOURITES, response.result)
        }
        // Keeps only each item's id, in the order the server returned them.
        return response.items.map { it.id }
    }
}
