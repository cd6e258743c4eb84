package com.torlatro.sdk.core.error

/** An SDK failure tied to one of its features (e.g. an action for a feature that was never configured). */
class TorlatroThrowable(val featureId: String, message: String) : RuntimeException(message)
