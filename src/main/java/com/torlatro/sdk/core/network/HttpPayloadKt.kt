/*
 * Shared JSON settings that skip input keys the target class does not declare instead of failing.
 */
package com.torlatro.sdk.core.network

import kotlinx.serialization.json.Json

internal val json = Json {
    ignoreUnknownKeys = true
}
