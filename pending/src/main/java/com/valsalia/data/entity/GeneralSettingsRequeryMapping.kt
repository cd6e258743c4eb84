/*
 * Converts between the stored GeneralSettingsRequery entity and the GeneralSettings domain object,
 * copying both fields; fillFromDomain writes into an existing entity instead of creating one.
 */
@file:JvmName("GeneralSettingsRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.GeneralSettings

fun GeneralSettingsRequery.toDomain(): GeneralSettings {

    return GeneralSettings(
            this.isUseCameraToScanBarcodes,
            this.mainTabDisplayingMode
                          )
}

fun GeneralSettingsRequery.fillFromDomain(generalSettings: GeneralSettings) {
    this.isUseCameraToScanBarcodes = generalSettings.isUseCameraToScanBarcodes
    this.mainTabDisplayingMode = generalSettings.mainTabDisplayingMode
}
