package com.torlatro.sdk.io.network.http

/**
 * Outcome of an HTTP call; Success carries the decoded body untyped.
 */
interface RequestResult {
    data class Success(val value: Any?) : RequestResult
}
