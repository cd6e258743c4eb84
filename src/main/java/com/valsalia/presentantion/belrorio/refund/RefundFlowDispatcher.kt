/*
 * Turns each RefundScreen key into a new fragment and an optional transition, then passes both to
 * showFragment in the given container under one fixed tag. dispatch forwards to dispatchKey, which
 * builds the pair through buildFragmentAndConfig. The previous key and the direction are accepted
 * but not used. Every navigation step creates a fresh fragment instance.
 */
package com.valsalia.presentantion.belrorio.refund

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.core.createTransition
import com.valsalia.presentantion.flow2.DialogWidth
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.TransitionAnimation

class RefundFlowDispatcher(
    private val container: ViewGroup,
) : Flow2Dispatcher.DispatchStep<RefundScreen>() {

    override fun dispatch(oldKey: RefundScreen?, destKey: RefundScreen, direction: Flow2.Direction) {
        dispatchKey(oldKey, destKey, direction)
    }

    fun dispatchKey(oldKey: RefundScreen?, destKey: RefundScreen, direction: Flow2.Direction) {
        val (target, config) = buildFragmentAndConfig(destKey)
        showFragment(target, container, "FULLSCREEN_TAG", config)
    }

    private fun buildFragmentAndConfig(key: RefundScreen): Pair<Fragment, TransitionAnimation?> {
        val context = container.context
        // The when is an expression over a sealed class, so it must cover every subtype. Adding a
        // RefundScreen subtype will not compile until a branch is added here.
        return when (val key = key) {
            // Main is the only screen shown with a null transition.
            RefundScreen.Main -> RefundMainFragment() to null
            is RefundScreen.Quantity -> RefundQuantityFragment.newInstance(key.receiptItemServerId).let { fragment ->
                val transition =
                    context!!.createTransition(animation = TransitionAnimation.DefaultTransition(DialogWidth.LARGE))
                fragment to transition
            }

            // Tip uses the same LARGE-width DefaultTransition as Quantity.
            RefundScreen.Tip -> RefundTipsFragment().let { fragment ->
                val transition =
                    context!!.createTransition(animation = TransitionAnimation.DefaultTransition(DialogWidth.LARGE))
                fragment to transition
            }

            // SplitRefund and ApiStatus call createTransition with its default arguments instead
            // of a LARGE dialog width.
            RefundScreen.SplitRefund -> RefundSplitFragment().let { fragment ->
                val transition = context!!.createTransition()
                fragment to transition
            }

            RefundScreen.ApiStatus -> RefundApiStatusFragment().let { fragment ->
                val transition = context!!.createTransition()
                fragment to transition
            }
        }
    }

    companion object
}
