package com.torlatro.sdk.feature.cardreader.ui

/**
 * Thrown when the card reader feature is used before the SDK has initialised it (no feature is
 * held yet).
 */
class CardReaderFeatureNotInitializedException : IllegalStateException("The card reader feature is not initialized")
