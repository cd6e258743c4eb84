/*
 * Spanish customer ID kinds, each with a lookup id, a flag for whether an issuing country is
 * required, and a validator for the entered value.
 */
package com.valsalia.domain

import com.valsalia.domain.utils.TaxIdValidator

enum class SpainIdType(
	val id: String,
	val requireIssuingCountry: Boolean,
	val validator: (String) -> Boolean,
) {
	TIN("TIN", false, TaxIdValidator::isValid),
	EU_VAT_NUMBER("TIN_VAT", false, lengthValidator),
	PASSPORT("PASSPORT", true, lengthValidator),
	RESIDENCE_ID("RESIDENCE_ID", true, lengthValidator),
	RESIDENCE_CERTIFICATE("RESIDENCE_CERTIFICATE", true, lengthValidator),
	/**
	 * The lookup id for ID is "OTHER", not its enum name.
	 */
	ID("OTHER", true, lengthValidator);
	
	companion object {
		/**
		 * Matches the exact, case-sensitive id string and returns null when no entry has that id.
		 */
		fun fromId(id: String): SpainIdType? {
			return entries.firstOrNull { it.id == id }
		}
	}
}
