/*
 * Requery entity for stored general settings: a Long key, the barcode-camera flag and the main tab
 * mode.
 */
package com.valsalia.data.entity

import com.valsalia.domain.MainTabDisplayingMode
import io.requery.Entity
import io.requery.Key
import io.requery.Persistable

@Entity
interface GeneralSettingsRequery : Persistable {

    @get:Key
    var id: Long

    var isUseCameraToScanBarcodes: Boolean

    var mainTabDisplayingMode: MainTabDisplayingMode
}
