/*
 * Wraps a receipt migration failure as a LogException whose message names the old database
 * version.
 */
package com.valsalia.data.service.db

import com.valsalia.core.common.LogException

internal class ReceiptMigrationException(oldDbVersion: Int, e: Throwable) : LogException(
    "An error during receipts migration from DB version $oldDbVersion",
    e
)
