/*
 * Stream guard that logs when a next, error or completion event is delivered on a thread outside
 * the sale threads. Each callback ignores its argument and returns the SaleThreads message, which
 * is null on a sale thread, so nothing is logged there.
 */
package threading

internal class NotOnSaleThreadGuard : ThreadGuardObserver(
    onNext = { value -> notOnSaleThreadForNext(value) },
    onError = { t -> notOnSaleThreadForError(t) },
    onComplete = { notOnSaleThreadForComplete() }
) {
    companion object {
        private fun notOnSaleThreadForNext(@Suppress("UNUSED_PARAMETER") value: Any?): String? {
            return SaleThreads.notOnSaleThreadMessage()
        }

        private fun notOnSaleThreadForError(@Suppress("UNUSED_PARAMETER") t: Throwable): String? {
            return SaleThreads.notOnSaleThreadMessage()
        }

        private fun notOnSaleThreadForComplete(): String? {
            return SaleThreads.notOnSaleThreadMessage()
        }
    }
}
