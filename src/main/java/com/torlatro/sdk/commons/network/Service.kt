package com.torlatro.sdk.commons.network

/**
 * The backend services the SDK talks to; each has its own base URLs (service URL discovery), so a
 * network client is made for one service.
 */
enum class Service {
    /** Card payments and refunds run with a reader. */
    CardPayment,

    /** Offline (stored) card payments forwarded later. */
    CardDeferred,

    /** The merchant API, with the merchant's token. */
    ApiAuthenticated,

    /** Reader configuration and software updates, when the readers run in card-reader mode. */
    CardReaderConfiguration,
}
