@file:JvmName("ServiceUrlPairs")

package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.net.HttpUrl

/** One entry of a service-URL table: the service name and its single base URL. */
fun create(urlFactory: HttpUrl.Companion, url: String, urlsFactory: ServiceUrls.Companion, service: String): Pair<String, ServiceUrls> =
    service to urlsFactory.create(listOf(urlFactory.parse(url)))
