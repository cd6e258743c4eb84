package activation

import pager.ActivationPagerContent

/** The pages a wallet shows once it is activated. */
interface ActivationHelper {
    fun content(): ActivationPagerContent
}
