package com.valsalia.presentantion.core

import android.os.Bundle

/**
 * [Bundle] extension functions for reading and writing [ProcessTokens] values
 * to/from saved instance state.
 *
 * Use the same [KEY] for both write ([putProcessToken]) and read ([isTokenStale])
 * so that the stored token can be compared with the current process token.
 */
private const val KEY = "com.valsalia.presentantion.core.ProcessState.token"
fun Bundle.putProcessToken() { putString(KEY, ProcessTokens.token) }
/**
 * A null bundle, as on first creation, is never stale. Otherwise any stored value that differs
 * from ProcessTokens.token counts as stale, including a missing one.
 */
fun Bundle?.isTokenStale() = this != null && getString(KEY) != ProcessTokens.token
