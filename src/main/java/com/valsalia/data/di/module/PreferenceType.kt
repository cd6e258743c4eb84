/*
 * Names three preference stores, each holding its full identifier string in value.
 */
package com.valsalia.data.di.module

enum class PreferenceType(val value: String) {
    USER_INDEPENDENT_SETTINGS("com.valsalia.preference.user_independent_settings"),
    APP_INFO("com.valsalia.preference.app_info"),
    POS_DATA_PROPERTIES("com.valsalia.preference.pos_data_properties")
}
