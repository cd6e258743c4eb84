/*
 * Copies a domain Customer into its entity and back, flattening CustomerAddress into separate
 * columns and storing country and ID-type values as strings.
 */
package com.valsalia.data.entity

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.SpainIdType

public fun CustomerRequeryEntity.fillFromDomain(customer: Customer): Unit {
  setId(customer.id)
  this.publicId = customer.publicId
  // A null free number is stored as an empty string, so reading it back gives "" rather than null.
  this.freeNumber = customer.freeNumber ?: ""
  this.name = customer.name
  this.nameByMerchant = customer.nameByMerchant
  this.email = customer.email
  this.isEmailConfirmed = customer.isEmailConfirmed
  this.balance = customer.balance
  this.note = customer.note
  // The deprecated lastUsed column is always cleared on write; lastVisit carries the value
  // instead.
  this.lastUsed = null
  this.birthDay = customer.birthDay
  this.visits = customer.visits
  this.lastVisit = customer.lastVisit
  this.customerCode = customer.customerCode
  this.address = customer.address.address
  this.city = customer.address.city
  this.state = customer.address.state
  this.zipCode = customer.address.zipCode
  this.country = customer.address.country?.name ?: ""
  this.vatNumber = customer.vatNumber
  this.idType = customer.idType?.id
  this.idIssuingCountry = customer.idIssuingCountry?.name
}

public fun CustomerRequery.toDomain(): Customer {
  // An empty country maps to null; any other value must match a CountryCode name exactly, or
  // valueOf throws IllegalArgumentException.
  val countryCode = if (country.isEmpty()) null else CountryCode.valueOf(country)
  val address = CustomerAddress(address, city, state, zipCode, countryCode)
  val idType = idType?.let(SpainIdType.Companion::fromId)
  // The issuing country uses the same exact-name lookup, but null stays null instead of being read
  // as an empty string.
  val idCountry = idIssuingCountry?.let { CountryCode.valueOf(it) }
  return Customer(id, publicId, freeNumber, name, nameByMerchant, email,
      isEmailConfirmed, balance, note, visits, birthDay = birthDay, lastVisit = lastVisit,
      address = address, customerCode = customerCode, vatNumber = vatNumber,
      idType = idType, idIssuingCountry = idCountry)
}
