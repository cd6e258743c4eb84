/*
 * Hosts the shift screens as child fragments and switches between them by NavigationTarget key
 * through a Flow2Dispatcher. onViewCreated runs injection, builds the dispatcher with
 * ShiftScreenCallback, and registers a listener that locks or unlocks the drawer for each new key.
 * While the fragment is shown, the dispatcher is bound to the router, and it is unbound on hide.
 * Every dispatch creates a new fragment for the destination and passes it to
 * replaceOrShowFragmentIfNeeded under one fixed tag.
 */
package com.valsalia.presentantion.shift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindings.ShiftInitBinding
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.flow2.AnimatedScreen
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.shift.view.CurrentShiftFragment
import com.valsalia.presentantion.shift.view.NewShiftFragment
import com.valsalia.presentantion.shift.view.ShiftCashManagementFragment
import com.valsalia.presentantion.shift.view.ShiftClosingFragment
import com.valsalia.presentantion.shift.view.ShiftInitFragment
import com.valsalia.presentantion.shift.view.ShiftReportDetailFragment
import com.valsalia.presentantion.shift.view.ShiftReportsHistoryFragment
import navigation.NavigationTarget
import navigation.ShiftRouter

class ShiftFragment : MainFragment<ShiftRouter>() {

    /**
     * Set by injection in onViewCreated, which must run before onShown binds the dispatcher to it.
     */
    override lateinit var dorviVo: ShiftRouter
    lateinit var drawerCommunicator: DrawerCommunicator
    /**
     * Created only in onViewCreated, so onShown and onHide need the view to exist first.
     */
    lateinit var dispatcher: Flow2Dispatcher

    override fun onShown() {
        super.onShown()
        // Binding the router lets its navigation reach ShiftScreenCallback for as long as the
        // fragment stays visible.
        dispatcher.bindFlow(dorviVo)
    }

    override fun onHide() {
        // Unbinding comes before super.onHide, the reverse of onShown, so no dispatch runs while
        // the parent hides the fragment.
        dispatcher.unbind()
        super.onHide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().applicationContext as ViewInjectorProvider
        // Injection fills dorviVo and drawerCommunicator. It must come before the key listener
        // or onShown reads them, or the lateinit access throws.
        app.appComponent.inject(this)
        // childFragmentManager keeps the shift screens nested inside this fragment rather than in
        // the activity.
        dispatcher = Flow2Dispatcher(requireContext(), ShiftScreenCallback(), childFragmentManager)
        // Only the new key is used. The cast throws if a key of another type arrives, and the when
        // has no else, so every NavigationTarget subtype needs a branch here. For example, Closing
        // locks the drawer and CurrentShift unlocks it.
        dispatcher.setListener { _: Any?, newKey: Any, _: Flow2.Direction ->
            drawerCommunicator.setDrawerLocked(
                when (newKey as NavigationTarget) {
                    is NavigationTarget.CurrentShift,
                    is NavigationTarget.NewShift,
                    is NavigationTarget.ShiftInit -> false

                    is NavigationTarget.CashManagement,
                    is NavigationTarget.Closing,
                    is NavigationTarget.ReportDetail,
                    is NavigationTarget.ReportsHistory -> true
                }
            )
        }
    }

    /**
     * Inflates the ShiftInit layout into the container and attaches it, which gives the blank view
     * its content.
     */
    override fun onBlankViewCreated(containerView: FrameLayout) {
        ShiftInitBinding.inflate(LayoutInflater.from(context), containerView, true)
    }

    private inner class ShiftScreenCallback : Flow2Dispatcher.DispatchStep<NavigationTarget>() {

        override fun dispatch(from: NavigationTarget?, destKey: NavigationTarget, direction: Flow2.Direction) {
            // A new instance is created on every dispatch, so no screen state is reused from an
            // earlier visit.
            val fragment = when (destKey) {
                is NavigationTarget.ShiftInit -> ShiftInitFragment()
                is NavigationTarget.NewShift -> NewShiftFragment()
                is NavigationTarget.CurrentShift -> CurrentShiftFragment()
                is NavigationTarget.CashManagement -> ShiftCashManagementFragment()
                is NavigationTarget.Closing -> ShiftClosingFragment()
                is NavigationTarget.ReportsHistory -> ShiftReportsHistoryFragment()
                is NavigationTarget.ReportDetail -> ShiftReportDetailFragment()
            }
            // All screens share the tag "SHIFT_FRAGMENT". A fade is used only when the destination
            // implements AnimatedScreen and the fragment still has a context. Otherwise no
            // transition is passed.
            replaceOrShowFragmentIfNeeded(
                fragment,
                getBinding().root,
                "SHIFT_FRAGMENT",
                transition = if (destKey is AnimatedScreen && context != null) Flow2Dispatcher.Transition.Fade else null
            )
        }

    }

    companion object
}
