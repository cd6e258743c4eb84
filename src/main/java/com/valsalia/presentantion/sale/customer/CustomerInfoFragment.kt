/*
 * Shows one customer's profile and lets the user edit the customer, add or remove the customer
 * from the ticket, redeem points or view purchases. onCreate injects the dependencies and then,
 * while the fragment is started, collects the view model's state. Each state it receives rebinds
 * the customer fields, the ticket buttons, the back icon and the visibility flags. Each button
 * click logs analytics events and hands the action to the view model. The remove action is in a
 * separate popup binding, which is inflated with the view, shown in a PopupWindow by showPopup and
 * released in onDestroyView.
 */
package com.valsalia.presentantion.sale.customer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.CustomerInfoBinding
import databinding.PopupBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isRtl
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import dimens.dp
import kotlinx.coroutines.launch
import di.CustomerComponentProvider
import resources2.DrawableRes2
import java.text.DateFormat
import java.util.Date

class CustomerInfoFragment : BaseFragment<CustomerInfoBinding>() {
    /**
     * Set by injection in onCreate; formatAddress reads its countries map to turn a country code
     * into a name.
     */
    lateinit var countryProvider: LookupTables
    lateinit var formatterParser: MoneyFormatter

    /**
     * Non-null only between showPopup and dismissPopup, so at most one popup is open at a time.
     */
    private var popupWindow: PopupWindow? = null
    private val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    /**
     * Built lazily on first access, which happens in the collector that onCreate starts after
     * injection, so factory is already set. requireNotNull throws when the fragment has no
     * arguments; newInstance always supplies them.
     */
    private val viewModel: CustomerInfoViewModel by diViewModels {
        SingleViewModelFactory {
            factory.create(requireNotNull(arguments?.getLong(CUSTOMER_ID_ARG)))
        }
    }

    lateinit var factory: CustomerInfoViewModel.Factory

    /**
     * Lives for one view: created in onBindingReady and set to null in onDestroyView, so updates
     * made while it is null are skipped.
     */
    private var popupBinding: PopupBinding? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomerInfoBinding {
        return CustomerInfoBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: CustomerInfoBinding) {
        super.onBindingReady(binding)
        AnalyticsTracker.track(AnalyticsEvent.CUSTOMER_INFO)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Customer profile dialog")
        )
        // Inflated with no parent so its root can later become the PopupWindow's content view.
        popupBinding = PopupBinding.inflate(LayoutInflater.from(context), null, false)

        binding.buttonBack.setOnClickListener {
            viewModel.goBack()
        }

        binding.buttonEdit.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.EDIT_CUSTOMER_INFO)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Sales/Edit customer dialog")
            )
            viewModel.onEditCustomerClick()
        }

        binding.buttonAddToTicket.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.CUSTOMER_ADDED_TO_TICKET)
            MixpanelTracker.track(
                MixpanelEvent.OTHER_POS_ACTIVITY,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/ Add customer to ticket")
            )
            viewModel.addCustomer()
        }

        binding.buttonMore.setOnClickListener { showPopup() }

        // Set once per view; the same popup content and listener are reused every time the popup
        // opens.
        popupBinding?.buttonRemoveCustomer?.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.CUSTOMER_DELETED_FROM_TICKET)
            MixpanelTracker.track(
                MixpanelEvent.OTHER_POS_ACTIVITY,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Delete customer from ticket")
            )
            viewModel.onRemoveCustomerClick()
        }

        binding.buttonRedeemPoints.setOnClickListener {
            AnalyticsTracker.track(AnalyticsEvent.DISCOUNT_BY_POINTS_DIALOG)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Sales/Discount by points")
            )
            viewModel.openCustomerDetails()
        }

        binding.buttonPurchases.setOnClickListener {
            viewModel.onViewPurchasesClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider)
            .customerComponent().injectCustomerInfo(this)
        lifecycleScope.launch {
            // The collector restarts each time the fragment reaches STARTED, so the whole UI is
            // rebound from the latest state after returning to the screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getStateFlow().collect {
                    bindCustomer(it.customer)
                    updateReceiptState(it.customerIsAddedToReceipt, it.canRemoveCustomer)
                    setConfirmEnabled(it.canUseLoyaltyPoints)
                    setButtonIcon(it.buttonMode)
                    // contentContainer visibility follows the showVatNumber flag from the state.
                    setContentVisible(it.showVatNumber)
                    binding.buttonPurchases.visibility =
                        it.canViewPurchases.toVisibility()
                }
            }
        }
    }

    // Joins the address parts and the country name into a single line.
    private fun CustomerAddress.formatAddress(): String {
        // listOfNotNull drops null parts and the later filter drops blank ones; an unknown country
        // code maps to null and is left out. Example: address "1 Main", city null, state "", zip
        // "123", unknown country gives "1 Main, 123".
        val strings = listOfNotNull(
            address,
            city,
            state,
            zipCode,
            country?.let { countryProvider.countries[it]?.name },
        )

        return strings.filter { it.isNotBlank() }.joinToString(", ")
    }

    /**
     * Also sets the label: it casts the second child of buttonBack's parent to TextView, so the
     * layout must keep that order or the cast fails at runtime.
     */
    private fun setButtonIcon(mode: CustomerInfoViewModel.ChangeableButtonMode) {
        when (mode) {
            CustomerInfoViewModel.ChangeableButtonMode.BACK ->
                binding.buttonBack.setImageResource(DrawableRes2.ic_back)
            CustomerInfoViewModel.ChangeableButtonMode.CLOSE ->
                binding.buttonBack.setImageResource(DrawableRes2.ic_close)
        }
        ((binding.buttonBack.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView)
            .setText(if (mode == CustomerInfoViewModel.ChangeableButtonMode.BACK) com.valsalia.R.string.back else com.valsalia.R.string.close)
    }

    private fun setContentVisible(isVisible: Boolean) {
        binding.contentContainer.visibility = isVisible.toVisibility()
    }

    /**
     * dismissPopup reads the window's own content view, not popupBinding, so clearing the binding
     * first still lets the window be torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        popupBinding = null
        dismissPopup()
    }

    // Detaches the popup content from its window so the same view can be shown again.
    private fun dismissPopup() {
        (popupWindow?.contentView?.parent as? ViewGroup)?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * While the customer is on the receipt, the add button is hidden and disabled, and the more
     * button is shown so that remove can be reached from the popup.
     */
    private fun updateReceiptState(customerIsAddedToReceipt: Boolean, canRemoveCustomer: Boolean) {
        with(binding) {
            buttonAddToTicket.visibility = (!customerIsAddedToReceipt).toVisibility()
            buttonAddToTicket.isEnabled = !customerIsAddedToReceipt
            buttonMore.visibility = customerIsAddedToReceipt.toVisibility()
        }
        popupBinding?.buttonRemoveCustomer?.isEnabled = canRemoveCustomer
    }

    /**
     * Hides the view when the value is empty, otherwise sets the text and shows the view.
     */
    private fun setTextOrHide(value: String?, textView: TextView) {
        if (value.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = value
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * A missing date shows a dash placeholder instead of hiding the view, unlike setTextOrHide.
     */
    private fun setDateText(value: Date?, textView: TextView) {
        if (value == null) {
            textView.text = "\u2014"
        } else {
            textView.text = dateFormat.format(value)
        }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.buttonRedeemPoints.isEnabled = enabled
    }

    private fun bindCustomer(customer: Customer?) {
        // A null customer leaves the previously bound values on screen.
        if (customer == null) return
        with(binding) {
            customerInfoContainer.visibility = View.VISIBLE
            // A customer with no name shows the id instead, e.g. id 42 gives "id:42".
            textName.text = if (!customer.name.isNullOrEmpty()) customer.name else "id:${customer.id}"
            setTextOrHide(customer.email, textEmail)
            setTextOrHide(customer.phone, textPhone)
            // The address text is set even when the container is hidden.
            addressContainer.visibility = (!customer.address.isEmpty).toVisibility()
            textAddress.text = customer.address.formatAddress()

            // The VAT row is hidden when the number is blank, including whitespace-only values.
            vatNumberContainer.visibility = customer.vatNumber.isNotBlank().toVisibility()
            textVatNumber.text = customer.vatNumber

            textCardNumber.text = customer.customerCode
            // Same as setTextOrHide: notes that later become empty are hidden, and shown again
            // when they are set.
            if (customer.note.isNullOrEmpty()) {
                notesContainer.visibility = View.GONE
            } else {
                textNotes.text = customer.note
                notesContainer.visibility = View.VISIBLE
            }
            setDateText(customer.birthDay, textBirthday)
            textPoints.text = formatterParser.formatPointsAmount(customer.balance)
        }
    }

    /**
     * Any open popup is closed first, which also detaches its content so the same root view can be
     * added to a new window.
     */
    private fun showPopup() {
        dismissPopup()
        // Corner choice: START|TOP in RTL layouts, END|TOP otherwise, so the popup opens near the
        // same visual corner in both directions.
        val gravity = if (requireContext().isRtl()) {
            Gravity.START or Gravity.TOP
        } else {
            Gravity.END or Gravity.TOP
        }
        popupWindow = PopupWindow(popupBinding?.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            elevation = popupElevation.toFloat()
            animationStyle = android.R.style.Animation_Dialog
            // The fragment's view gives the window token; x is the root's end padding plus
            // popupOffset and y is popupOffset, both measured from the chosen corner.
            showAtLocation(view, gravity, binding.root.paddingEnd + popupOffset, popupOffset)
        }
    }

    companion object Factory {

        /**
         * The id goes into arguments so the view model factory can read it, and the arguments are
         * restored when the fragment is recreated.
         */
        fun newInstance(customerId: Long): CustomerInfoFragment {
            return CustomerInfoFragment()
                .apply {
                    arguments = bundleOf(CUSTOMER_ID_ARG to customerId)
                }
        }

        private const val CUSTOMER_ID_ARG = "customer_id_arg"

        const val DEFAULT_SPACING = 8

        private val popupElevation = 20.dp
        private val popupOffset = DEFAULT_SPACING.dp
    }
}
