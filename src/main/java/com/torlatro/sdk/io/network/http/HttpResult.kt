package com.torlatro.sdk.io.network.http

/**
 * What a backend lookup answered; a successful one carries the service URLs by upper-case service
 * name, most preferred first.
 */
interface HttpResult {
    interface Success : HttpResult {
        fun urls(): Map<String, List<String>>
    }
}
