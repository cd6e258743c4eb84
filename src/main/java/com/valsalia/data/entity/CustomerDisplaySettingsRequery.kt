/*
 * Requery model of a customer display's settings; id, deviceId and privateKey are nullable, and
 * localId is read-only.
 */
package com.valsalia.data.entity

import java.math.BigInteger
import java.util.UUID

import io.requery.Persistable

internal interface CustomerDisplaySettingsRequery : Persistable {
  var name: String
  var ip: String
  var cdsTheme: String
  val localId: UUID
  var id: Long?
  var isPaired: Boolean
  var deviceId: String?
  var privateKey: BigInteger?
}
