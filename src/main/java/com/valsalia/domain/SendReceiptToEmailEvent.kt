/*
 * Asks for a server receipt to be sent to an email address.
 */
package com.valsalia.domain

import java.util.UUID

data class SendReceiptToEmailEvent(
  val id: UUID = UUID.randomUUID(),
  val serverReceiptId: Long,
  val email: String
)
