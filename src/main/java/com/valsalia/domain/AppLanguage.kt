/*
 * App language choices, each carrying a language tag code, plus a device-default choice.
 */
package com.valsalia.domain

enum class AppLanguage(val code: String) {
    AR("ar"),
    ZH_TW("zh-TW"),
    FR("fr"),
    DE("de"),
    EL("el"),
    IT("it"),
    JA("ja"),
    KO("ko"),
    PL("pl"),
    RU("ru"),
    ES("es"),
    TH("th"),
    EN("en"),
    DEVICE_DEFAULT_LANGUAGE(""),
}
