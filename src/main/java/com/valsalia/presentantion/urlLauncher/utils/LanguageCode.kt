/*
 * Language identifiers, with OTHER covering any language not listed.
 */
package com.valsalia.presentantion.urlLauncher.utils

enum class LanguageCode {
    RU,
    ES,
    JA,
    JP,
    KO,
    ID,
    DE,
    TH,
    VN,
    FR,
    AR,
    BR,
    IT,
    PL,
    ZH,
    GR,
    OTHER
}
