package supportflow

import android.os.Parcelable
import com.valsalia.domain.interactor.support.PageToShow
import com.valsalia.presentantion.Checkable2
import com.valsalia.presentantion.FlowState
import com.valsalia.presentantion.ScreenMarker
import kotlinx.parcelize.Parcelize

/** Opening the support section; in two-pane layout it shows help beside the menu. */
object HomeFlowKey : FlowState, Checkable2 {
    override fun isGranted() = true
}

/** Menu entry: help. */
object FirstOptionKey : FlowState, Checkable2 {
    override fun isGranted() = false
}

/** Menu entry: legal information. */
object ScreenEvent : FlowState, Checkable2 {
    override fun isGranted() = false
}

/** Menu entry: account. */
object ThirdOptionKey : FlowState, Checkable2 {
    override fun isGranted() = false
}

/** A support web page, shown full screen. */
data class ShowPageFlow(val page: PageToShow) : FlowState, ScreenMarker

/** Account deleted: the closing screen. */
object DeleteAccountFlow : FlowState, ScreenMarker

/** Where the deletion of the account was asked from. */
enum class DeleteAccountSource { AccountScreen }

/** What the deletion steps hand on to each other. */
sealed class DeleteAccountScreen : Parcelable {
    /** The password was verified; [requestType] is the token of that check, which the deletion request carries. */
    @Parcelize
    data class RequestReason(val requestType: String) : DeleteAccountScreen()

    /** Reason chosen: the request as it goes to confirmation. */
    @Parcelize
    data class Details(
        val requestType: String,
        val reasonCode: String,
        val comment: String,
    ) : DeleteAccountScreen()
}

/** The steps of deleting the account, shown without the menu. */
sealed class SupportRoute : FlowState, ScreenMarker {
    data class DeletePasswordRequired(val source: DeleteAccountSource) : SupportRoute()
    data class DeleteReasonRequired(val params: DeleteAccountScreen) : SupportRoute()
    data class SupportRouteEvent(val params: DeleteAccountScreen) : SupportRoute()
}
