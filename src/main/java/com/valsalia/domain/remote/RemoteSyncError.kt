/*
 * Wraps any throwable as the cause of a remote sync failure.
 */
package com.valsalia.domain.remote

class RemoteSyncError(e: Throwable) : Throwable(e)
