package com.valsalia.data.entity

import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState

public fun CustomerDisplaySettingsRequeryEntity.fillFromDomain(settings: CdsPairingState): Unit {
  this.id = if (settings.id == 0L) null else settings.id
  setLocalId(settings.localId)
  this.name = settings.name
  this.ip = settings.ip
  this.isPaired = settings is CdsPairingState.PairedState
  this.cdsTheme = settings.cdsTheme.name
  if (settings is CdsPairingState.PairedState) {
    deviceId = settings.deviceId
    privateKey = settings.privateKey
  }
}

internal fun CustomerDisplaySettingsRequery.toDomain(): CdsPairingState {
  if (isPaired) {
    val id = id ?: 0L
    // A paired row without a device id or private key throws IllegalArgumentException rather than
    // yielding a partial state; an unknown theme name also throws.
    val deviceId = deviceId ?: throw IllegalArgumentException("Paired CDS must have device id")
    val privateKey = privateKey ?: throw IllegalArgumentException("Paired CDS must have private key")
    val cdsTheme = CDSTheme.valueOf(this.cdsTheme)
    return CdsPairingState.PairedState(id, localId, name, ip, cdsTheme, deviceId, privateKey)
  }

  return CdsPairingState.UnpairedState(id?:0L, localId, name, ip, CDSTheme.valueOf(cdsTheme))
}
