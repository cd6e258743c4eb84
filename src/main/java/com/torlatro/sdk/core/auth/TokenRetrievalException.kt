package com.torlatro.sdk.core.auth

/**
 * Exception to indicate that token retrieval failed
 */
class TokenRetrievalException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)
