/*
 * Declares a stored settings row that keeps the ids of deleted printer settings as one string.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface SettingsRepositorySingletonRequery: Persistable {
    val id: Long
    var deletedPrinterSettingsIds: String
}
