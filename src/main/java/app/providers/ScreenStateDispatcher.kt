package app.providers

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleFlowCallbacks

/**
 * Dispatches sale flow state changes to the screen state relay
 */
class ScreenStateDispatcher(private val screenStateListener: ScreenStateRelay) {

  /**
   * Dispatches this flow state to the screen state listener
   */
	fun SaleDestination.dispatch() {
		// Both flags are pushed on every dispatch, so a destination matching neither check sets
		// busy and visible to false.
		this@ScreenStateDispatcher.screenStateListener.apply {
			setBusy(this@dispatch is SaleFlowCallbacks)
			setVisible(this@dispatch is SaleDestination.ClearCart)
		}
	}
}
