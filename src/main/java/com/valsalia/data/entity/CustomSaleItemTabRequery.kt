/*
 * Requery model of a custom sale-item tab, with extension functions that copy a Placement.Custom
 * into the generated entity and turn the model back into a domain value.
 */
package com.valsalia.data.entity

import com.valsalia.domain.Placement

import java.util.UUID

import io.requery.Persistable

internal interface CustomSaleItemTabRequery : Persistable {

  val id: UUID
  var name: String
  var position: Int
}

internal fun CustomSaleItemTabRequeryEntity.fillFromDomain(tab: Placement.Custom) {
  // id is a read-only val on the interface, so the generated entity's setter assigns it.
  setId(tab.id)
  name = tab.name
  position = tab.position
}

internal fun CustomSaleItemTabRequery.toDomain(): Placement.Custom =
    Placement.Custom(id, name, position)
