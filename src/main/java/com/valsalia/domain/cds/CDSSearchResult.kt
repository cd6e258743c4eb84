package com.valsalia.domain.cds

import io.reactivex.Single

/**
 * Finds the customer displays on the local network; each reply names the display, its address
 * and its device id.
 */
interface CDSSearchResult {

    fun observeDisplays(): Single<List<Display>>

    data class Display(
        val name: String,
        val ip: String,
        val deviceId: String
    )
}
