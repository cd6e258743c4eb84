/*
 * Closed set of singleton failure cases for a deferred response, each carrying a fixed message
 * string.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

/**
 * Every message equals its case's own name, so no two cases share a message.
 */
sealed class DeferredResponseError(val message: String) {

    object NetworkTimeout : DeferredResponseError("NetworkTimeout")
    object NetworkError : DeferredResponseError("NetworkError")
    object ServerError : DeferredResponseError("ServerError")
    object UnsuccessfulResponse : DeferredResponseError("UnsuccessfulResponse")
    object InvalidResponse : DeferredResponseError("InvalidResponse")
    object ParsingError : DeferredResponseError("ParsingError")
    object AuthRequired : DeferredResponseError("AuthRequired")
    object DeferredProcessingInProgress :
        DeferredResponseError("DeferredProcessingInProgress")
}
