/*
 * Hosts the refund flow's screens in one FrameLayout, swapping in a view for each RefundScreen key
 * as the router moves. A lazily built Dispatcher pairs a RouteViewChanger with the enclosing
 * fragment's child FragmentManager. The dispatcher is attached to the router while the view is in
 * a window and detached when it leaves.
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.valsalia.presentantion.core.generateDefaultTransition
import com.valsalia.presentantion.core.getFragment
import com.valsalia.presentantion.flow2.Dispatcher
import com.valsalia.presentantion.flow2.TransitionAnimation
import com.valsalia.presentantion.flow2.Traversal
import components.ComponentStore
import ui.BackPressHandler
import navigation.Refreshable

class ReceiptRefundFeatureView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BackPressHandler, Refreshable {

    /**
     * Must be set before the view is attached or before a back press reaches the router, because
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var router: RefundRouter

    /**
     * Built on first use by refresh or attach; getFragment() is dereferenced with !!, so the view
     * must already be inside a fragment by then.
     */
    private val dispatcher by lazy { createDispatcher(context, this) }

    init {
        val component = ComponentStore.get(RefundComponent::class) as RefundComponent
        component.inject(this)
    }

    companion object {
        private fun createDispatcher(
            context: Context,
            view: ReceiptRefundFeatureView,
        ): Dispatcher {
            val changer = RouteViewChanger(
                view, context
            )
            return Dispatcher(
                context,
                changer,
                view.getFragment()!!.childFragmentManager
            )
        }
    }

    // The first child handles the back press if it can; otherwise the router steps back.
    override fun onBackPressed(): Boolean {
        val parentRouteContainer = children.firstOrNull() as? BackPressHandler

        // A child handler's answer is returned as is, even false, so the router is not consulted
        // while such a child is present.
        if (parentRouteContainer != null) return parentRouteContainer.onBackPressed()

        // Example: keys {Refund, SplitRefund} give size 2, so the router goes back and the press
        // is consumed; with one key it returns false.
        return if (router.backstack.keys.size > 1) {
            router.goBack()
            true
        } else {
            false
        }
    }

    override fun refresh() {
        dispatcher.Refresher().refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        dispatcher.attach(router)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dispatcher.detach()
    }

    private class RouteViewChanger(
        private val container: ViewGroup,
        private val context: Context,
    ) : Dispatcher.ViewChanger<RefundScreen>() {

        /**
         * Both terminal-operation keys share one view class, and only RefundQuantity passes data
         * (its item) to its view; this when expression must cover every RefundScreen.
         */
        private fun createView(key: RefundScreen): View = when (key) {
            RefundScreen.Refund -> ReceiptsArchiveRefundView(context)
            RefundScreen.SplitRefund -> ReceiptsArchiveSplitRefundView(context)
            RefundScreen.TerminalOperation -> BelroRioTerminalOperationView(context)
            RefundScreen.SecondTerminalOperation -> BelroRioTerminalOperationView(context)
            is RefundScreen.RefundQuantity -> ReceiptsArchiveRefundQuantityView(key.item, context)
            RefundScreen.RefundTip -> ReceiptsArchiveRefundTipView(context)
        }

        override fun moveTo(
            oldKey: RefundScreen?,
            destKey: RefundScreen,
            direction: Traversal.Direction
        ) {
            val view = createView(destKey)

            // Refund goes through setContent with the container and no transition, RefundQuantity
            // uses a modal animation, and the remaining keys use the default transition.
            when (destKey) {
                RefundScreen.Refund -> setContent(view, container)
                is RefundScreen.RefundQuantity -> showWithTransition(
                    view,
                    generateDefaultTransition(context, animation = TransitionAnimation.Modal()),
                )

                RefundScreen.TerminalOperation,
                RefundScreen.SecondTerminalOperation,
                RefundScreen.RefundTip,
                RefundScreen.SplitRefund,
                    -> showWithTransition(
                    view,
                    generateDefaultTransition(context),
                )
            }
        }

    }
}
