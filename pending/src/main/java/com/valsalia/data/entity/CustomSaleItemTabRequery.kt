package com.valsalia.data.entity

import com.valsalia.domain.Placement

import java.util.UUID

import wp.g_2

internal interface CustomSaleItemTabRequery : g_2 {

  val id: UUID
  var name: String
  var position: Int
}

/**
 * Takes the id from the domain tab, so saving it again targets the same row.
 */
internal fun CustomSaleItemTabRequeryEntity.fillFromDomain(tab: Placement.CustomPlacement) {
  id = tab.id
  name = tab.name
  position = tab.position
}

internal fun CustomSaleItemTabRequery.toDomain(): Placement.CustomPlacement =
    Placement.CustomPlacement(id, name, position)
