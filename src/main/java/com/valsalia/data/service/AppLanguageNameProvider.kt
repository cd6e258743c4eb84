/*
 * Turns an AppLanguage value into its display label. It maps each enum entry to a string resource
 * in CountryNameResIds and reads that resource from the application Context.
 * AppLanguageLabelProvider and LanguageNameResolver callers both get their label from this one
 * lookup.
 */
package com.valsalia.data.service

import android.content.Context
import com.valsalia.domain.AppLanguage
import com.valsalia.domain.service.AppLanguageLabelProvider
import com.valsalia.domain.service.LanguageNameResolver
import oc.CountryNameResIds

internal class AppLanguageNameProvider(private val appContext: Context) : AppLanguageLabelProvider, LanguageNameResolver {
    /**
     * The when has no else branch and covers every AppLanguage entry, so adding an enum entry
     * fails compilation until a resource is mapped here.
     */
    private fun AppLanguage.languageStringId(): Int = when (this) {
        AppLanguage.EN -> CountryNameResIds.language_en
        AppLanguage.AR -> CountryNameResIds.language_ar
        AppLanguage.TH -> CountryNameResIds.language_th
        AppLanguage.FR -> CountryNameResIds.language_fr
        AppLanguage.DE -> CountryNameResIds.language_de
        AppLanguage.EL -> CountryNameResIds.language_el
        AppLanguage.IT -> CountryNameResIds.language_it
        AppLanguage.JA -> CountryNameResIds.language_ja
        AppLanguage.KO -> CountryNameResIds.language_ko
        AppLanguage.ES -> CountryNameResIds.language_es
        AppLanguage.PL -> CountryNameResIds.language_pl
        AppLanguage.RU -> CountryNameResIds.language_ru
        AppLanguage.ZH_TW -> CountryNameResIds.language_zh_tw
        AppLanguage.DEVICE_DEFAULT_LANGUAGE -> CountryNameResIds.language_device_default
    }

    override fun getLanguageName(lang: AppLanguage): String {
        // The text comes from appContext's resources, so it follows whatever locale that Context
        // carries when this is called.
        return appContext.getString(lang.languageStringId())
    }

    /** The settings screens ask through LanguageNameResolver; the label is the same. */
    override fun resolveName(appLanguage: AppLanguage): String = getLanguageName(appLanguage)
}
