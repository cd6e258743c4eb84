package activation

import pager.ActivationPagerContent

/** Where a wallet's QR-code activation stands. */
sealed class ActivationState {
    /** Waiting for the requirements. */
    object Initial : ActivationState()

    object Activating : ActivationState()

    /** The wallet is active; the pager shows how QR-code payments work. */
    data class Activated(val content: ActivationPagerContent) : ActivationState()

    data class Failed(val message: String?) : ActivationState()
}
