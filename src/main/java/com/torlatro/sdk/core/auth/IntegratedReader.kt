package com.torlatro.sdk.core.auth

import app.devicecheck.DeviceChecks

/**
 * Whether this device has the card reader built in (a pinpad device), whatever backend [profile]
 * the SDK is set up for; such devices count as point-of-sale devices for analytics and health.
 */
fun hasIntegratedReader(@Suppress("UNUSED_PARAMETER") profile: BarcodeSource): Boolean = DeviceChecks.isTaquito()
