/*
 * Lists the two reasons a pairing attempt can be rejected.
 */
package com.valsalia.domain.remote

enum class PairingError {
    INVALID_CODE,
    ONBOARDING_REQUIRED,
}
