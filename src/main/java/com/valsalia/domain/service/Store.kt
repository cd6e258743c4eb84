/*
 * Maps store identifiers to enum values. findByValue needs an exact, case-sensitive match and
 * returns null otherwise.
 */
package com.valsalia.domain.service

enum class Store(val value: String) {
    PLAY_STORE("playStore"),
    SAMSUNG_STORE("samsungStore");

    companion object {
        fun findByValue(store: String): Store? = entries.find { it.value == store }
    }
}
