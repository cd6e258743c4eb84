/*
 * Stream guard, the inverse of NotOnSaleThreadGuard: it logs when any next, error or completion
 * event is delivered on a sale thread. The event argument is ignored, and a null message means no
 * log.
 */
package threading

internal class OnSaleThreadGuard : ThreadGuardObserver(
    onNext = { value -> onSaleThreadForNext(value) },
    onError = { t -> onSaleThreadForError(t) },
    onComplete = { onSaleThreadForComplete() }
) {
    companion object {
        private fun onSaleThreadForNext(@Suppress("UNUSED_PARAMETER") value: Any?): String? {
            return SaleThreads.onSaleThreadMessage()
        }

        private fun onSaleThreadForError(@Suppress("UNUSED_PARAMETER") t: Throwable): String? {
            return SaleThreads.onSaleThreadMessage()
        }

        private fun onSaleThreadForComplete(): String? {
            return SaleThreads.onSaleThreadMessage()
        }
    }
}
