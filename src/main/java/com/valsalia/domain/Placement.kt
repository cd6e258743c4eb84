/*
 * Models a placement that is either the shared default or a named, positioned custom one.
 */
package com.valsalia.domain

import java.util.UUID

/**
 * Custom placements get a fresh random UUID unless an id is passed in.
 */
sealed class Placement {
  object Default : Placement()
  data class Custom(
    val id: UUID = UUID.randomUUID(),
    val name: String,
    val position: Int
  ) : Placement()
}
