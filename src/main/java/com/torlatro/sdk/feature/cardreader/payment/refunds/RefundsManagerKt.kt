package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log

/**
 * The logger is created on first use and shared by every caller of getLog.
 */
private val logger by lazy { Log.create("RefundsManager") }

internal fun Log.Companion.getLog() = logger

/**
 * A client for [service] and [scope] with the factory's defaults (default headers, no tag, 15 s
 * timeouts), as the refund calls ask for one.
 */
internal fun app.network.NetworkClientFactory.createNetworkClient(
    service: com.torlatro.sdk.commons.network.Service,
    scope: com.torlatro.sdk.commons.network.Scope
): com.torlatro.sdk.commons.network.NetworkClient =
    app.network.NetworkClientFactory.DefaultImpls.createNetworkClientDefault(this, service, scope, null, null, 0L, 0L, 0L, null, 252, null)
