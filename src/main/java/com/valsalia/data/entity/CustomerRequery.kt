/*
 * Declares the persisted customer record as a requery Persistable, with contact, balance, visit
 * and address columns that CustomerRequeryKt maps to and from the domain Customer.
 */
package com.valsalia.data.entity

import java.util.Date
import kotlin.DeprecationLevel
import io.requery.Persistable

interface CustomerRequery : Persistable {
  val id: Long
  var publicId: String
  var freeNumber: String?
  var name: String?
  var nameByMerchant: String?
  var email: String?
  var isEmailConfirmed: Boolean
  var balance: Long
  var note: String?
  @Deprecated(
      message = "Duplicated field, use [lastVisit] instead",
      replaceWith = ReplaceWith("lastVisit"),
      level = DeprecationLevel.WARNING)
  var lastUsed: Date?
  var birthDay: Date?
  var visits: Int
  var lastVisit: Date?
  var customerCode: String
  var address: String
  var city: String
  var state: String
  var zipCode: String
  /**
   * Holds a CountryCode name, or an empty string for none.
   */
  var country: String
  var vatNumber: String
  var idType: String?
  var idIssuingCountry: String?
}
