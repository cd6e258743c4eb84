package cds

import threading.guardSingleOnSaleThread
import util.closeQuietly

/**
 * observeSocket wraps the provider's stream in guardSingleOnSaleThread. Every other member forwards to
 * provider.
 */
internal class ProviderDelegate(private val provider: ReactiveSession) : ReactiveSession by provider {

    override fun observeSocket() = guardSingleOnSaleThread(provider.observeSocket())

    override fun close() {
        closeQuietly(provider)
    }
}
