// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): receives the readers found so far by a discovery.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

fun interface DiscoveryListener {
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}
