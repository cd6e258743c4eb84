/*
 * Shows the payment types available for a sale in a list, draws each PaymentViewModel state into
 * the layout, and answers the view model's one-off actions by closing the screen or opening
 * dialogs. Dependencies are injected at the start of init, before the adapter that needs them is
 * built. The view model is fetched lazily through a store owner found in the view tree. On attach,
 * two coroutines collect state and actions; on detach, that scope and any open dialogs are
 * released. The back button and system back both log a rooted-device event and pass the check to
 * the view model.
 */
package com.valsalia.presentantion.sale.payment

import adapters.PaymentTypeAdapter
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.BackPressListener
import analytics.EventLogger
import analytics.EventName
import analytics.EventParam
import analytics.RootFormatter
import resources.DimenResIds
import resources.StringResIds
import decorations.SpacingItemDecoration
import databinding.PaymentBinding
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.domain.service.FormatterParser
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.AttachmentHelper
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.RootViewModel
import com.valsalia.presentantion.core.ViewScope
import com.valsalia.presentantion.core.closeScreen
import com.valsalia.presentantion.core.createAlertDialog
import com.valsalia.presentantion.core.createConfirmDialog
import com.valsalia.presentantion.core.createMessageDialog
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.findActivity
import com.valsalia.presentantion.core.isLandscape
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.safeClick
import com.valsalia.presentantion.core.visibleOrGone
import com.valsalia.presentantion.core.visibleOrInvisible
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PaymentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BackPressListener {

    @Inject
    lateinit var paymentTypeResources: PaymentTypeResources

    @Inject
    lateinit var rootDetectionRepository: RootDetectionRepository

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Resolved on first use, not in init, because provideRootViewModel needs a store owner up the
     * view tree. Its key is the class simple name, so every PaymentView under the same root owner
     * gets the same PaymentViewModel.
     */
    private val viewModel: PaymentViewModel by lazy {
        val app = context.applicationContext as AndroidApplication
        ViewModelProvider(provideRootViewModel(), app.viewFactory)[PaymentViewModel::class.java]
    }
    /**
     * Launched in onAttachedToWindow and closed in onDetachedFromWindow, so collection runs only
     * while the view is attached.
     */
    private val scope = ViewScope()
    private val attachmentHelper = AttachmentHelper()

    /**
     * Inflated straight into this FrameLayout, so the child views exist before init uses them.
     */
    private val binding = PaymentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Every dialog is registered here through disposeWith, and cleared on detach so no dialog
     * outlives the view.
     */
    private val listenerHolder = DialogDisposer()
    private val adapter: PaymentTypeAdapter

    /**
     * The inject call must stay first: the adapter below reads paymentTypeResources and
     * formatterParser, and lateinit fields throw if read before they are set.
     */
    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        binding.noPaymentTypesMsg.safeClick { viewModel.submitText() }
        with(binding.titleText) {
            setText(StringResIds.paymentTitle)
        }
        binding.splitPaymentButton.setOnClickListener { onSplitPaymentClicked() }
        // The adapter reports a selection three ways: the picked item through onSelected, and its
        // position and its id through the listener.
        adapter = PaymentTypeAdapter(
            context = context,
            paymentTypeResources = paymentTypeResources,
            formatterParser = formatterParser,
            onSelected = { viewModel.selectPayment(it) },
            listener = object : PaymentTypeAdapter.Listener {
                override fun onPositionChanged(position: Int) {
                    viewModel.setSelectedPosition(position)
                }

                override fun onIdChanged(id: Long) {
                    viewModel.setSelectedId(id)
                }
            },
        )
        // Routed through onBackPressed, so the button and system back log the same event.
        binding.backButton.setOnClickListener { onRootCheckClicked() }

        // On phones this view is only shown in portrait orientation
        if (!context.isTablet()) {
            // Tablets skip this branch. portraitOnlyView is nullable because only some layouts
            // contain it.
            if (context.isLandscape) {
                binding.portraitOnlyView?.visibility = View.GONE
            } else if (!context.isLandscape) {
                binding.portraitOnlyView?.visibility = View.VISIBLE
            }
        }

        // Runs last in init because it attaches the adapter, which is assigned above.
        setupPaymentList()
    }

    /**
     * Throws IllegalArgumentException when no store owner is found up the tree. "VALSALIA" is only
     * the fallback key used if simpleName is null.
     */
    private fun provideRootViewModel(): ViewModelStoreOwner {
        return this.findViewTreeViewModelStoreOwner()
            ?.let {
                ViewModelProvider(it)[RootViewModel::class.java]
                    .getOrCreate(PaymentView::class.simpleName ?: "VALSALIA")
            }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * For example, with isEmpty true the list is GONE and the message VISIBLE. Entries with a null
     * name take the label for their type before reaching the adapter.
     */
    private fun applyState(state: PaymentViewModel.State) {
        binding.paymentTypesList.visibility = (!state.isEmpty).visibleOrGone()
        binding.noPaymentTypesMsg.visibility = state.isEmpty.visibleOrGone()
        
        val localizedTypes = state.paymentTypes.map { 
             it.copy(name = it.name ?: paymentTypeResources.label(it.type))
        }
        
        adapter.update(localizedTypes, state.selectedPosition, state.selectedId, state.selectionHint)
        // The amount is shown with no plus sign and no currency symbol.
        binding.amountText.text = formatterParser.format(state.amount, showPlus = false, useCurrency = false)
        binding.splitPaymentButton.isEnabled = state.canConfirm
    }

    private fun setupPaymentList() {
        binding.paymentTypesList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off whenever this view is enabled.
        binding.paymentTypesList.isNestedScrollingEnabled = isEnabled.not()
        binding.paymentTypesList.adapter = adapter
        // Change animations are off, so each adapter update redraws rows without the change fade.
        // The cast expects the list's item animator to be a SimpleItemAnimator.
        with(binding.paymentTypesList.itemAnimator as SimpleItemAnimator) { supportsChangeAnimations = false }
        binding.paymentTypesList.setHasFixedSize(true)

        val padding = resources.getDimensionPixelSize(DimenResIds.paymentListSpacing)
        binding.paymentTypesList.addItemDecoration(SpacingItemDecoration(padding))

        binding.paymentTypesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The shadow appears only after the first row has scrolled away. At position 0 it is
            // INVISIBLE, not GONE, so it keeps its layout space; at position 2 it is visible.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisible = manager.findFirstVisibleItemPosition()

                binding.listShadow.visibility = (firstVisible > 0).visibleOrInvisible()
            }
        })
    }

    /**
     * Logs through both EventLogger and AnalyticsTracker, then asks the view model to open split
     * payment.
     */
    private fun onSplitPaymentClicked() {
        EventLogger.log(EventName.SPLIT_PAYMENT_SCREEN)
        val args = mapOf(AnalyticsParam.SCREEN to "Sales/Split payment")
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, args)
        viewModel.openSplitPayment()
    }

    private fun onRootCheckClicked() {
        this.onBackPressed()
    }

    /**
     * In ShowConfirm, the yes button does nothing here, and only no calls dismissDialog. Every
     * dialog goes to listenerHolder.
     */
    private fun applyAction(action: PaymentViewModel.Action) {
        when (action) {
            PaymentViewModel.Action.Close -> closeScreen()
            PaymentViewModel.Action.ShowConfirm -> {
                context.run {
                    val message = getString(StringResIds.paymentDialogMessage)
                    val yes = getString(StringResIds.paymentDialogYes)
                    val no = getString(StringResIds.paymentDialogNo)
                    createConfirmDialog(
                        null,
                        message,
                        yes,
                        { },
                        no,
                        { viewModel.dismissDialog() })
                        .disposeWith(listenerHolder)
                }
            }
            PaymentViewModel.Action.ShowWarning -> {
                context
                    .createAlertDialog(StringResIds.warningDialogTitle, StringResIds.warningDialogMessage) { }
                    .disposeWith(listenerHolder)
            }
            PaymentViewModel.Action.ShowToast -> {
                context
                    .createMessageDialog(StringResIds.infoDialogTitle, StringResIds.infoDialogMessage)
                    .disposeWith(listenerHolder)
            }
        }
    }

    /**
     * collectLatest cancels the handling of one value when a newer value arrives. State and
     * actions run in separate child coroutines so that neither one blocks the other.
     */
    override fun onAttachedToWindow() {
        context.findActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        attachmentHelper.attach(this)
        scope.launch {
            launch { viewModel.state.collectLatest(::applyState) }
            launch { viewModel.actions.collectLatest(::applyAction) }
        }
        super.onAttachedToWindow()
    }

    /**
     * Order: detach the helper, close the scope to stop both collectors, then clear the dialogs
     * before the superclass detaches.
     */
    override fun onDetachedFromWindow() {
        attachmentHelper.detach()
        scope.close()
        listenerHolder.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Always returns true, so the back press is consumed here. The rooted result is formatted into
     * the event, and the view model's checkRoot decides what happens next.
     */
    override fun onBackPressed(): Boolean {
        val isRooted = rootDetectionRepository.check()
        EventLogger.log(EventName.SALES_SCREEN, mapOf(EventParam.ROOTED_DEVICE to RootFormatter.format(isRooted)))
        viewModel.checkRoot()
        return true
    }

}
