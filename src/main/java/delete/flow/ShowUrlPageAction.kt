/*
 * A closable screen action that carries the page to show, so actions for equal pages compare
 * equal.
 */
package delete.flow

import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.presentantion.ScreenBase

data class ShowUrlPageAction(val pageToShow: PageToShow) : ScreenBase.ClosableScreen() {
    // Displayed under the short name ShowUrlPage
    override fun toString(): String = "ShowUrlPage(pageToShow=$pageToShow)"
}
