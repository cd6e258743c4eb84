package co.braveno.epos.integrationlib

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The dispatcher created for an owner together with the listener its answers go to.
 */
internal class RegisteredDispatcher(
    val dispatcher: EposRequestDispatcher,
    val listener: ResponseListener,
)

/**
 * Where the response receiver finds, by the requesting owner an answer carries, the dispatcher
 * that sent the request. An answer may arrive before the dispatcher is created (the process was
 * restarted by the broadcast), so lookups hand out a Deferred that completes on registration.
 */
internal object DispatcherRegistry {
    private val dispatchers = mutableMapOf<String?, CompletableDeferred<RegisteredDispatcher>>()

    @Synchronized
    fun register(owner: String, registered: RegisteredDispatcher) {
        val entry = dispatchers.getOrPut(owner) { CompletableDeferred() }
        if (!entry.complete(registered)) {
            dispatchers[owner] = CompletableDeferred(registered)
        }
    }

    @Synchronized
    fun dispatcherFor(owner: String?): Deferred<RegisteredDispatcher> =
        dispatchers.getOrPut(owner) { CompletableDeferred() }
}
