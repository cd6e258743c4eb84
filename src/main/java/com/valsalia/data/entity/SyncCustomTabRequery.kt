/*
 * Converts synced custom tabs to and from a Persistable row of id, name and position.
 */
package com.valsalia.data.entity

import com.valsalia.domain.remote.SyncApi
import java.util.UUID
import io.requery.Persistable

interface SyncCustomTabRequery : Persistable {
    val id: UUID
    var name: String?
    var position: Int
}

fun SyncCustomTabRequeryEntity.fillFromDomain(tab: SyncApi.SyncCustomTab) {
    // Keeps the synced tab's own id instead of generating one.
    setId(tab.id)
    name = tab.name
    position = tab.position
}

fun SyncCustomTabRequery.mapToDomain() =
    SyncApi.SyncCustomTab(id, name, position)
