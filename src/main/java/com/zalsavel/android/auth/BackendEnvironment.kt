/*
 * Supplies the client id, the service lookup URL and per-key fallback service URLs.
 */
package com.zalsavel.android.auth

import com.zalsavel.android.auth.model.ServiceUrls

interface BackendEnvironment {
    val fallbackUrls: Map<String, ServiceUrls>
    val clientId: String
    val serviceLookupUrl: String
}
