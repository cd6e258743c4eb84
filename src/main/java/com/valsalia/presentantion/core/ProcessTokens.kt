package com.valsalia.presentantion.core

import java.util.UUID

/**
 * A token made once per process: a saved state carrying another token comes from an earlier
 * process and is not restored.
 */
object ProcessTokens {
    val token: String = UUID.randomUUID().toString()
}
