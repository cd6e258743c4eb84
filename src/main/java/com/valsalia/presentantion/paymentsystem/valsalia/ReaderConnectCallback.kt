/*
 * Turns a reader-connect callback into a continuation result: success resumes the caller with the
 * connected Reader, and failure resumes it with the TerminalException, both logged under the
 * ValsaliaPaymentSystem tag.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

class ReaderConnectCallback internal constructor(
    private val continuation: CancellableContinuation<Reader>,
    private val readerLabel: String,
) : ReaderCallback {
    override fun onSuccess(reader: Reader) {
        Timber.tag("ValsaliaPaymentSystem").d("Connected to real reader: ${reader.serialNumber}")
        continuation.resume(reader)
    }

    override fun onFailure(e: TerminalException) {
        // Failure delivers no Reader, so the caller-supplied label identifies the reader in the
        // log instead of a serial number.
        Timber.tag("ValsaliaPaymentSystem").e(e, "Failed to connect to real reader: $readerLabel")
        continuation.resumeWithException(e)
    }
}
