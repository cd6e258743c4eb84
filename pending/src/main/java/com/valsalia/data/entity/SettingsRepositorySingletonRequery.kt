package com.valsalia.data.entity

import up.g_2

interface SettingsRepositorySingletonRequery: g_2 {
    val id: Long
    /**
     * Deleted printer settings ids are held as one string, not a list.
     */
    var deletedPrinterSettingsIds: String
}
