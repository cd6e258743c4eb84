package app.transition

import coil.decode.DataSource
import coil.request.e_2
import coil.request.i_2
import coil.request.p_2
import kotlin.NoWhenBranchMatchedException
import receiptsArchiveDetailsViewModelProvider.TransitionResult

/**
 * A [Transition] that fades in the content of [request] on [target].
 *
 * @param durationMillis The duration of the transition animation in milliseconds.
 */

class FadeTransition(
    private val target: TransitionTarget,
    private val request: i_2,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : app.transition.Transition {
    init {
        // Non-positive durations fail here with IllegalArgumentException before any animation is
        // built.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The fifth argument is false only for a p_2 request whose d() returns true.
        val params = TransitionResult(
            target.b(),
            request.a(),
            request.b().J(),
            durationMillis,
            request !is p_2 || !request.d(),
            preferExactIntrinsicSize,
        )

        // Only p_2 and e_2 requests are dispatched; any other i_2 subtype throws.
        when (request) {
            is p_2 -> target.onSuccess(params)
            is e_2 -> target.onError(params)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Creates a [FadeTransition] for successful results that were not served from the memory cache. */
    class Factory2(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : app.transition.Transition.Factory2 {
        init {
            // Checked here too, so a bad duration fails when the factory is configured rather than
            // on first create.
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: i_2): app.transition.Transition {
            // Failed results and results served from the memory cache are not animated.
            if (result !is p_2 || result.c() == DataSource.MEMORY_CACHE) {
                return app.transition.Transition.Factory2.NONE.create(target, result)
            } else {
                return FadeTransition(
                    target = target,
                    request = result,
                    durationMillis = durationMillis,
                    preferExactIntrinsicSize = preferExactIntrinsicSize,
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is FadeTransition.Factory2 && durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        /**
         * Uses the same two fields as equals; e.g. 100 and false gives 31 * 100 + 1237 = 4337.
         */
        override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
    }
}
