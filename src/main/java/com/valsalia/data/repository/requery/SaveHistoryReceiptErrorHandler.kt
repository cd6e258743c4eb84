package com.valsalia.data.repository.requery

import android.database.sqlite.SQLiteDiskIOException

import java.io.IOException

// Disk I/O failures are swallowed, anything else is rethrown
internal val saveHistoryReceiptErrorHandler: suspend (Throwable) -> Unit = { e ->
    when (e) {
        is SQLiteDiskIOException,
        is IOException -> Unit
        else -> throw e
    }
}
