package offlinestorage

import devicecheck.SecurityChecker

/**
 * Whether this device may keep card payments offline (Android version, storage encryption, no
 * debugging), checked for the session's backend.
 */
typealias OfflinePaymentManagerStorage = SecurityChecker
