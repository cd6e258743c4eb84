/*
 * Shows the receipt archive as a list pane and a details pane, and keeps the child fragments in
 * step with ArchiveRouter. While the fragment is resumed, a FlowController follows the router and
 * passes each screen change to BelroRioNavigator. The navigator sets pane visibility from the
 * destination and the device size, then swaps the child fragments tagged MENU_TAG and CONTENT_TAG.
 * The same change also reaches applyDestination, which locks the drawer and resets the refund
 * feature. The controller is rebuilt on every resume and dropped in onStop. Back presses go to
 * whichever tagged child matches the current destination.
 */
package com.valsalia.presentantion.receipt_archive.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.ArchiveDestination
import co.ArchiveRouter
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.removeFragment
import com.valsalia.presentantion.core.resetState
import com.valsalia.presentantion.core.toVisibleOrGone
import com.valsalia.presentantion.core.transition
import com.valsalia.presentantion.flow2.FlowController
import com.valsalia.presentantion.flow2.NavigationEvent
import com.valsalia.presentantion.flow2.TransitionConfig
import com.valsalia.presentantion.receipt_archive.details.ReceiptsArchiveDetailsFragment
import com.valsalia.presentantion.receipt_archive.list.ReceiptsArchiveListFragment
import com.valsalia.presentantion.receipt_archive.refund.shift.ReceiptsArchiveOpenShiftFragment
import com.valsalia.presentantion.receipt_archive.resend.ReceiptsArchiveSendEmailFragment
import ui.BackPressHandler
import dm.ClosableScreen
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import jm.AppComponentHolder
import kr.BelroRioBinding
import pm.LayoutSize
import yn.ArchiveReceiptNotifier

class BelroRioFragment : BaseFragment<BelroRioBinding>(), BackPressHandler,
    ClosableScreen {

    /**
     * Shared with the FlowController started in onResume. Its currentDestination picks the
     * back-press target, and its currentState decides when the refund feature is reset.
     */
    @Inject
    lateinit var router: ArchiveRouter

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    @Inject
    lateinit var currentArchiveReceiptNotifier: ArchiveReceiptNotifier

    /**
     * Non-null only between onResume and onStop, since each resume builds a fresh controller over
     * the current binding and childFragmentManager.
     */
    private var flowController: FlowController? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BelroRioBinding =
        BelroRioBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected right after super.onCreate, so router and the notifier are set
        // before onResume first uses them.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Any controller still held is stopped first, so a resume that did not follow onStop does
        // not leave two controllers following the same router.
        flowController?.stop()
        // The navigator gets ::requireContext rather than a Context, so it reads the current
        // context on each screen change.
        flowController = FlowController(
            context = requireContext(),
            screenHandler = BelroRioNavigator(::requireContext, binding),
            fragmentManager = childFragmentManager
        ).apply {
            // Registered before start(router), so the callback is already in place when the
            // controller begins following the router.
            setOnScreenChange { from, to, direction ->
                applyDestination(from as ArchiveDestination?, to as ArchiveDestination, direction)
            }
        }.also {
            it.start(router)
        }
    }

    override fun onStop() {
        super.onStop()
        flowController?.stop()
        flowController = null
    }

    override fun onClose() {
        currentArchiveReceiptNotifier.setCurrentReceipt(null, false)
        router.popToRoot()
    }

    /**
     * Forwards back to the child found by findActiveFragment; if that fragment is not a
     * BackPressHandler, its root view is tried instead. With no such child, or with nothing that
     * handles back, it returns false and leaves the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return findActiveFragment().let { fragment ->
            when (fragment) {
                is BackPressHandler -> fragment.onBackPressed()
                else -> fragment?.view?.let { it as? BackPressHandler }?.onBackPressed() ?: false
            }
        }
    }

    private fun applyDestination(
        from: ArchiveDestination?,
        to: ArchiveDestination,
        direction: NavigationEvent.NavigationDirection
    ) {
        // The drawer is locked whenever the list pane is hidden: on a tablet only for
        // RefundDestination, and on a phone for every destination except ListDestination.
        drawerCommunicator.setDrawerLocked(!BelroRioNavigator.isMenuVisible(requireContext(), to))
        // Release the refund feature once the refund screen has left the navigation state
        if (!router.currentState.destinations.contains(ArchiveDestination.RefundDestination)) {
            AppComponentHolder.refundFeature().reset()
        }
    }

    /**
     * On ListDestination the user is on the list pane, so back goes to MENU_TAG; every other
     * destination keeps its screen under CONTENT_TAG.
     */
    private fun findActiveFragment() = when (router.currentDestination) {
        is ArchiveDestination.ListDestination -> childFragmentManager.findFragmentByTag("MENU_TAG")
        else -> childFragmentManager.findFragmentByTag("CONTENT_TAG")
    }

    /**
     * Turns each destination into pane visibility and child-fragment transactions. The visibility
     * rules live in the companion so that applyDestination can reuse isMenuVisible for the drawer.
     */
    private class BelroRioNavigator(
        private val contextProvider: () -> Context,
        private val binding: BelroRioBinding
    ) : FlowController.FlowScreenHandler() {

        override fun onScreenChanged(
            from: Any?,
            to: Any?,
            direction: NavigationEvent.NavigationDirection
        ) {
            showDestination(from as ArchiveDestination?, to as ArchiveDestination, direction)
        }

        fun showDestination(
            from: ArchiveDestination?,
            destKey: ArchiveDestination,
            direction: NavigationEvent.NavigationDirection
        ) {
            // Starts from a reset root, then sets both pane visibilities. For example, a phone
            // with DetailsDestination gives menu false and details true, so the list pane is GONE
            // and the details pane VISIBLE.
            binding.root.resetState()
            binding.listBelroRio
                .setVisibility(isMenuVisible(contextProvider(), destKey).toVisibleOrGone())
            val detailsVisible = isDetailsVisible(contextProvider(), destKey)
            binding.detailsContainer.setVisibility(detailsVisible.toVisibleOrGone())
            // The list fragment is passed to show under MENU_TAG for every destination, including
            // those whose list pane is GONE.
            show(createListFragment(), binding.listBelroRio, "MENU_TAG")
            // When the details pane is hidden, which happens only for the list on a phone, any
            // CONTENT_TAG fragment is removed rather than left in a GONE container.
            if (!detailsVisible) {
                fragmentManager.removeFragment("CONTENT_TAG")
            }
            when {
                destKey is ArchiveDestination.ListDestination -> {
                    // On a tablet the list screen also asks the existing list fragment, if there
                    // is one, to reload its receipts, and fills the details pane with a details
                    // fragment. On a phone nothing more is shown.
                    if (contextProvider().isTablet()) {
                        (findFragment("MENU_TAG", false) as? ReceiptsArchiveListFragment)
                            ?.reloadReceipts()
                        show(
                            createFragmentFor(ArchiveDestination.DetailsDestination),
                            binding.detailsContainer,
                            "CONTENT_TAG"
                        )
                    }
                }
                destKey is ArchiveDestination.DetailsDestination -> {
                    show(createFragmentFor(destKey), binding.detailsContainer, "CONTENT_TAG")
                }
                destKey is ArchiveDestination.RefundDestination -> {
                    show(createFragmentFor(destKey), binding.detailsContainer, "CONTENT_TAG")
                }
                // Open shift gets a transition time built from default TransitionOptions. The else
                // branch, reached only by SendEmailDestination, uses options for LayoutSize.LARGE,
                // while details and refund are shown with no transition argument.
                destKey is ArchiveDestination.OpenShiftDestination -> {
                    val transitionTime =
                        contextProvider().transition(options = TransitionConfig.TransitionOptions())
                    show(
                        createFragmentFor(destKey),
                        binding.detailsContainer,
                        "CONTENT_TAG",
                        transitionTime
                    )
                }
                else -> {
                    val transitionTime =
                        contextProvider().transition(
                            options = TransitionConfig.TransitionOptions(
                                LayoutSize.LARGE
                            )
                        )
                    show(
                        createFragmentFor(destKey),
                        binding.detailsContainer,
                        "CONTENT_TAG",
                        transitionTime
                    )
                }
            }
        }

        /**
         * This when is exhaustive over the five destinations, so a new ArchiveDestination subtype
         * must be handled here. The refund screen comes from the shared refund feature, which
         * applyDestination resets once RefundDestination leaves the router state.
         */
        private fun createFragmentFor(destination: ArchiveDestination): Fragment {
            return with(contextProvider()) {
                when (destination) {
                    is ArchiveDestination.ListDestination -> createListFragment()
                    is ArchiveDestination.DetailsDestination -> ReceiptsArchiveDetailsFragment()
                    is ArchiveDestination.RefundDestination ->
                        AppComponentHolder.refundFeature().get().create()

                    is ArchiveDestination.OpenShiftDestination -> ReceiptsArchiveOpenShiftFragment()
                    is ArchiveDestination.SendEmailDestination ->
                        ReceiptsArchiveSendEmailFragment.newInstance(destination.id)
                }
            }
        }

        private fun createListFragment(): Fragment = ReceiptsArchiveListFragment()

        companion object {

            // The details pane is always shown, except for the list on phones
            fun isDetailsVisible(
                context: Context,
                destKey: ArchiveDestination,
            ): Boolean {
                return destKey !is ArchiveDestination.ListDestination ||
                        context.isTablet()
            }

            // Tablets show the list beside every destination except RefundDestination; phones show
            // it only for ListDestination. For example, OpenShiftDestination gives true on a
            // tablet and false on a phone.
            fun isMenuVisible(
                context: Context,
                destKey: ArchiveDestination
            ): Boolean {
                return if (context.isTablet()) {
                    when (destKey) {
                        is ArchiveDestination.ListDestination -> true
                        is ArchiveDestination.DetailsDestination -> true
                        is ArchiveDestination.RefundDestination -> false
                        is ArchiveDestination.OpenShiftDestination -> true
                        is ArchiveDestination.SendEmailDestination -> true
                    }
                } else {
                    when (destKey) {
                        is ArchiveDestination.ListDestination -> true
                        else -> false
                    }
                }
            }
        }
    }
}
