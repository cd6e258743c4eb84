/*
 * Hosts the receipt archive navigation flow in a two-frame container, with the list in the right
 * (menu) frame and the chosen screen in the left (content) frame. Each FlowDestination key from
 * the injected router is turned into frame visibility and fragment transactions. A Flow2Dispatcher
 * is created and bound to the router in onResume, then unbound and dropped in onStop, so key
 * changes are only rendered while the fragment is resumed. On each key change the drawer is locked
 * whenever the menu frame is hidden, and the refund mediator is reset if Refund is not in the flow
 * history. Screen size decides the layout: large screens show list and content side by side, small
 * screens usually show one frame at a time.
 */
package com.valsalia.presentantion.belrorio.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.domain.permission.RefundDorviVo
import app.domain.permission.FlowDestination
import app.search.ReceiptStateHolder
import app.ui.binding.FrameContainerBinding
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.Resettable
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isLargeScreen
import com.valsalia.presentantion.core.removeFragmentByTag
import com.valsalia.presentantion.core.selectDialogSize
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.flow2.DialogWidth
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerFragment
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment
import com.valsalia.presentantion.belrorio.refund.RefundFeature
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragment
import com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragment

class BelroRioFragment : BaseFragment<FrameContainerBinding>(),
    BooleanSource,
    Resettable {

    /**
     * Non-null only between onResume and onStop, and a new instance is built on every resume.
     */
    private var flowDispatcher: Flow2Dispatcher? = null
    /**
     * These lateinit fields are filled by the injection in onCreate, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var router: RefundDorviVo

    lateinit var drawerCommunicator: DrawerCommunicator
    lateinit var currentArchiveReceiptNotifier: ReceiptStateHolder


    /**
     * Returns the fragment the user is looking at: the list under MENU_TAG for ReceiptList,
     * otherwise whatever sits under CONTENT_TAG. Returns null when nothing is attached under that
     * tag.
     */
    private fun findActiveFragment() = when (router.currentKey) {
        FlowDestination.ReceiptList -> childFragmentManager.findFragmentByTag(FlowDestinationDispatcher.MENU_TAG)
        else -> childFragmentManager.findFragmentByTag(FlowDestinationDispatcher.CONTENT_TAG)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameContainerBinding {
        return FrameContainerBinding.inflate(inflater, container, false)
    }

    /**
     * Emits a null receipt to clear the shared selection, then resets the router's flow.
     */
    override fun reset() {
        currentArchiveReceiptNotifier.emitReceipt(null, false)
        router.reset()
    }

    /**
     * The cast throws if the application context does not implement ViewInjectorProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        flowDispatcher = Flow2Dispatcher(
            requireContext(),
            FlowDestinationDispatcher({ requireContext() }, binding),
            childFragmentManager
        ).apply {
            // newKey is cast to FlowDestination, so any other key type throws. On a small screen,
            // ReceiptDetail hides the menu and the drawer is therefore locked.
            setListener { oldKey: Any?, newKey: Any, direction: Flow2.Direction ->
                drawerCommunicator.setDrawerLocked(
                    !FlowDestinationDispatcher.isMenuVisible(
                        requireContext(),
                        newKey as FlowDestination
                    )
                )
                // Once the history snapshot no longer holds Refund, the refund mediator is reset,
                // so state from a finished refund is not reused.
                if (!router.flow.getHistorySnapshot().contains(FlowDestination.Refund)) {
                    MediatorManager.refundMediator.reset()
                }

            }
        }
        flowDispatcher?.bindFlow(router)
    }

    override fun isActive(): Boolean {
        // Asks the active fragment, or failing that its root view, if it implements BooleanSource.
        // Otherwise, or when no fragment is found, the result is false.
        return findActiveFragment().let { it as? BooleanSource ?: (it?.view as? BooleanSource) }?.isActive() ?: false
    }


    override fun onStop() {
        super.onStop()
        // Unbinding before the fragment stops means no key change touches the binding or
        // childFragmentManager while stopped.
        flowDispatcher?.unbind()
        flowDispatcher = null
    }


    /**
     * Reads the context through a provider on each call, so it uses the host's current context
     * rather than one captured at construction.
     */
    private class FlowDestinationDispatcher(
        private val contextProvider: () -> Context,
        private val binding: FrameContainerBinding
    ) :
        Flow2Dispatcher.KeyChanger<Any>() {
        override fun changeKey(oldKey: Any?, newKey: Any, direction: Flow2.Direction) {
            // These casts throw if the router supplies keys that are not FlowDestination.
            oldKey as FlowDestination?
            newKey as FlowDestination
            showDestination(oldKey, newKey, direction)
        }


        private fun createFragment(destKey: FlowDestination): Fragment {
            val context = contextProvider()
            return when (destKey) {
                FlowDestination.ReceiptList -> ReceiptsArchiveListFragment()
                FlowDestination.ReceiptDetail -> ReceiptsArchiveDetailsFragment()
                // The refund mediator's component must implement RefundFeature.FragmentProvider,
                // or this cast throws.
                FlowDestination.Refund -> (MediatorManager.refundMediator.component as RefundFeature.FragmentProvider).createFragment()
                is FlowDestination.RefundAccess -> ReceiptsArchiveOpenShiftFragment()
                is FlowDestination.ReceiptWithId -> ReceiptsArchiveSendEmailFragment.newInstance(destKey.receiptId)
            }
        }

        fun showDestination(
            oldKey: FlowDestination?,
            destKey: FlowDestination,
            direction: Flow2.Direction
        ) {
            // Closes the keyboard before the frames change so it does not stay open over a screen
            // that is being replaced.
            binding.root.hideKeyboard()
            binding.rightFrame.visibility = isMenuVisible(contextProvider(), destKey).toVisibility()
            val isContentVisible = isContentVisible(contextProvider(), destKey)
            binding.leftFrame.visibility = isContentVisible.toVisibility()


            // The list goes into the right frame for every destination, even when that frame has
            // just been hidden.
            val rightFragment: ReceiptsArchiveListFragment = ReceiptsArchiveListFragment()
            replaceOrShowFragmentIfNeeded(rightFragment, binding.rightFrame, MENU_TAG)

            // Only a small-screen ReceiptList hides the content frame, and its old fragment is
            // removed so nothing stale stays in it.
            if (isContentVisible.not()) {
                removeFragmentByTag(getFragmentManager(), CONTENT_TAG)
            }

            if (destKey == FlowDestination.ReceiptList) {
                // On a large screen the list is reloaded and the detail container is placed beside
                // it.
                if (contextProvider().isLargeScreen()) {
                    (findFragment(MENU_TAG, false) as? ReceiptsArchiveListFragment)?.reloadReceipts()
                    val leftFragment = ReceiptDetailContainerFragment()
                    replaceOrShowFragmentIfNeeded(leftFragment, binding.leftFrame, CONTENT_TAG)
                }
            } else if (destKey is FlowDestination.ReceiptDetail) {
                // Large screens use the detail container, as in the ReceiptList case. Small
                // screens use the plain details fragment.
                val fragment=if(contextProvider().isLargeScreen()) ReceiptDetailContainerFragment() else  createFragment(destKey)
                replaceOrShowFragmentIfNeeded(fragment, binding.leftFrame, CONTENT_TAG)
            } else if (destKey is FlowDestination.Refund) {
                val fragment = createFragment(destKey)
                replaceOrShowFragmentIfNeeded(fragment, binding.leftFrame, CONTENT_TAG)
            } else if (destKey is FlowDestination.RefundAccess) {
                val fragment = createFragment(destKey)
                // The dialog size comes from selectDialogSize, with a width-limited size passed in
                // for large screens.
                replaceOrShowFragmentIfNeeded(fragment, binding.leftFrame, CONTENT_TAG, contextProvider().selectDialogSize(sizeLarge = DialogSize.WidthLimited()))
            } else {
                val fragment = createFragment(destKey)
                // Only ReceiptWithId reaches this branch, and it asks for the LARGE width on large
                // screens.
                replaceOrShowFragmentIfNeeded(fragment, binding.leftFrame, CONTENT_TAG, dialogSize = contextProvider().selectDialogSize(sizeLarge = DialogSize.WidthLimited(DialogWidth.LARGE)))
            }
        }


        companion object DestinationVisibility {
            const val CONTENT_TAG = "CONTENT_TAG"
            const val MENU_TAG = "MENU_TAG"

            /**
             * On a large screen the menu is hidden only for Refund. On a small screen it is shown
             * only for ReceiptList.
             */
            fun isMenuVisible(context: Context, destKey: FlowDestination): Boolean {
                return if (context.isLargeScreen()) {
                    when (destKey) {
                        FlowDestination.ReceiptList -> true
                        FlowDestination.ReceiptDetail -> true
                        FlowDestination.Refund -> false
                        is FlowDestination.ReceiptWithId -> true
                        is FlowDestination.RefundAccess -> true
                    }
                } else {
                    when (destKey) {
                        FlowDestination.ReceiptList -> true
                        FlowDestination.ReceiptDetail -> false
                        FlowDestination.Refund -> false
                        is FlowDestination.ReceiptWithId -> false
                        is FlowDestination.RefundAccess -> false
                    }
                }
            }

            /**
             * The content frame is hidden only for ReceiptList on a small screen. Every other case
             * shows it.
             */
            fun isContentVisible(context: Context, destKey: FlowDestination): Boolean {
                return if (destKey == FlowDestination.ReceiptList) {
                    context.isLargeScreen()
                } else true
            }
        }
    }

}
