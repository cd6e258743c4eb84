/*
 * Provides the signature collector's shared logger and maps reader models to the backend path used
 * for posting signatures.
 */
@file:JvmName("ReaderTransactionSignatureCollectorKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Created once, on first use, as a child of the transactions manager log.
 */
internal val Log.Companion.ReaderSignatureCollector: Log by lazy {
    Log.TransactionsManager["ReaderSignatureCollector"]
}

/**
 * Only Mirivo models have a signature path; any other model throws AssertionError.
 */
internal fun getSignatureStoragePath(model: ReaderModel) = when (model) {
    // All five listed models share the same path.
    ReaderModel.MirivoV1, ReaderModel.MirivoV2, ReaderModel.MirivoV3, ReaderModel.MirivoTouchV1, ReaderModel.MirivoTerminal2 -> "mirivo/signature"
    else -> throw AssertionError("Not supported model $model")
}
