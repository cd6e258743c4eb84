package cds

import threading.guardSingleOnSaleThread
import util.closeQuietly

/**
 * observe wraps the provider's stream in guardSingleOnSaleThread. Every other member forwards to
 * provider.
 */
internal class ProviderDelegate(private val provider: ReactiveSession) : ReactiveSession by provider {

    override fun observe() = guardSingleOnSaleThread(provider.observe())

    override fun close() {
        closeQuietly(provider)
    }
}
