/*
 * Pairs an AppLanguage value with a name string shown for it.
 */
package com.valsalia.presentantion.settings.general

import com.valsalia.domain.AppLanguage

data class AppLanguageWithName(
    val lang: AppLanguage,
    val name: String,
)
