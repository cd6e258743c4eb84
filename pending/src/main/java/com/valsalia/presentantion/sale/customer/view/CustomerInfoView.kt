/*
 * Shows one customer's profile and lets the user edit the customer, add them to the ticket, remove
 * them, redeem points or open purchase history. Each button logs analytics and then forwards to
 * the presenter, which drives the view back through showCustomer, setReceiptState,
 * setProgressVisible, setCloseButtonMode and setRedeemPointsButtonEnable. In edit mode, injection,
 * listeners and presenter attachment are skipped. The remove action lives in a popup that reuses
 * one inflated layout. popupWindow tracks the open popup, so showing a new one or detaching the
 * view dismisses the old one first.
 */
package com.valsalia.presentantion.sale.customer.view

import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsEventType
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import contract.CustomerInfoContract
import presenter.CustomerInfoPresenter
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import res.Dimens
import res.Drawables
import databinding.PopupCustomerActionsBinding
import databinding.ViewCustomerInfoBinding
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.fullstory.FS
import com.valsalia.presentantion.core.ViewUtils
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import model.StringUtil
import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import format.CountrySelectionEvents
import com.valsalia.domain.service.FormatterParser
import util.DisplayUtils

class CustomerInfoView @JvmOverloads constructor(
    customerId: Long,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CustomerInfoContract {

    @Inject
    lateinit var presenter: CustomerInfoPresenter
    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var countryProvider: CountrySelectionEvents

    private val binding = ViewCustomerInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Inflated once with no parent and reused by every popup, so its root must be detached from
     * the previous popup before a new PopupWindow takes it.
     */
    private val popupBinding = PopupCustomerActionsBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Medium-length date style in the default locale at construction time, used by bindDate.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
    val customerId: Long
    private var popupWindow: PopupWindow? = null

    init {
        this.customerId = customerId

        // The injected fields stay uninitialized in edit mode, so every use of them is guarded by
        // the same check.
        if (!isInEditMode) {

            val component = (context.applicationContext as CustomerComponentManager).customerComponent()
            component.inject(this)

            binding.closeButton.setOnClickListener { presenter.onCloseClick() }
            binding.editButton.setOnClickListener {
                Analytics.track(AnalyticsScreen.EDIT_CUSTOMER_INFO)
                Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, mapOf(
                    AnalyticsParam.SCREEN to "Sales/Edit customer dialog"
                ))
                presenter.onEditClick()
            }
            binding.addToTicketButton.setOnClickListener {
                Analytics.track(AnalyticsScreen.CUSTOMER_ADDED_TO_TICKET)
                Analytics2.logEvent(AnalyticsEventType.OTHER_POS_ACTIVITY, mapOf(
                    AnalyticsParam.EVENT_TYPE to "Sales/ Add customer to ticket"
                ))
                presenter.onAddToTicketClick()
            }
            binding.customerActionsButton.setOnClickListener { showPopup() }
            popupBinding.removeCustomerButton.setOnClickListener {
                Analytics.track(AnalyticsScreen.CUSTOMER_DELETED_FROM_TICKET)
                Analytics2.logEvent(AnalyticsEventType.OTHER_POS_ACTIVITY, mapOf(
                    AnalyticsParam.EVENT_TYPE to "Sales/Delete customer from ticket"
                ))
                presenter.onRemoveFromTicketClick()
            }

            binding.redeemPointsButton.setOnClickListener {
                Analytics.track(AnalyticsScreen.DISCOUNT_BY_POINTS_DIALOG)
                Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, mapOf(
                    AnalyticsParam.SCREEN to "Sales/Discount by points"
                ))
                presenter.onRedeemPointsClick()
            }

            binding.purchaseHistoryButton.setOnClickListener {
                presenter.onPurchaseHistoryClick()
            }
        }
    }

    override fun setRedeemPointsButtonEnable(enabled: Boolean) {
        binding.redeemPointsButton.isEnabled = enabled
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            presenter.attachView(this, customerId)
        }
        // Runs on each attach, even in edit mode, so re-attaching the view logs another screen
        // view.
        Analytics.track(AnalyticsScreen.CUSTOMER_INFO)
        Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, mapOf(
            AnalyticsParam.SCREEN to "Sales/Customer profile dialog"
        ))


        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            dismissPopup()
            presenter.detachView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun showCustomer(customer: Customer) {
        with(binding) {
            grItem.visibility = VISIBLE
            // A customer with a blank name shows as "id:42" when the id is 42.
            tvFullName.text = if (StringUtil.hasText(customer.name)) {
                customer.name
            } else {
                "id:${customer.id}"
            }
            bindOptionalText(customer.email, email)
            bindOptionalText(customer.phone, phone)
            // Visible only for a non-empty address; formatAddress supplies the joined text.
            grAddress.visibility = ViewUtils.toVisibility(!customer.address.isEmpty())
            tvAddress.text = formatAddress(customer.address)
            grSearchId.visibility = ViewUtils.toVisibility(!customer.customerCode.isNullOrBlank())
            tvSearchId.text = customer.customerCode
            tvRegisteredAt.text = customer.registeredAt
            if (customer.typeName.isNullOrEmpty()) {
                grTypeName.visibility = GONE
            } else {
                tvTypeName.text = customer.typeName
            }
            bindDate(customer.lastVisit, lastVisitDate)
            // Money goes through the shared formatter, while points are shown as a plain number.
            tvTotalPurchases.text = formatterParser.formatMoney(customer.totalPurchases, true)
            tvTotalPoints.text = customer.totalPoints.toString()
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progress.visibility = ViewUtils.toVisibility(isVisible)
    }

    /**
     * Exactly one of the add button and the actions button is shown. Remove stays reachable
     * through the popup but is enabled only when canRemoveCustomer is true.
     */
    override fun setReceiptState(customerIsAddedToReceipt: Boolean, canRemoveCustomer: Boolean) {
        binding.addToTicketButton.visibility = ViewUtils.toVisibility(!customerIsAddedToReceipt)
        binding.addToTicketButton.isEnabled = !customerIsAddedToReceipt
        binding.customerActionsButton.visibility = ViewUtils.toVisibility(customerIsAddedToReceipt)
        popupBinding.removeCustomerButton.isEnabled = canRemoveCustomer
    }

    override fun setCloseButtonMode(mode: CustomerInfoPresenter.CloseButtonMode) {
        when (mode) {
            CustomerInfoPresenter.CloseButtonMode.BACK -> binding.closeButton.setImageResource(Drawables.icBack)
            CustomerInfoPresenter.CloseButtonMode.CLOSE -> binding.closeButton.setImageResource(Drawables.icClose)
        }
    }

    /**
     * Joins the non-blank parts with ", ". A country code missing from countryProvider.countries
     * yields null and is dropped. For example, street "Main St", a blank city, a null region,
     * postal code "10115" and an unknown country give "Main St, 10115".
     */
    private fun formatAddress(address: CustomerAddress): String {
        return listOf(
            StringUtil.normalize(address.street),
            StringUtil.normalize(address.city),
            StringUtil.normalize(address.region),
            StringUtil.normalize(address.postalCode),
            countryProvider.countries[address.countryCode]?.name
        ).filter { !it.isNullOrBlank() }.joinToString(", ")
    }

    private fun dismissPopup() {
        // Removes the shared popup content from its current parent so the next showPopup can
        // attach it again.
        popupWindow?.contentView?.parent?.run { (this as? ViewGroup)?.removeAllViews() }
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun bindOptionalText(text: String?, textView: TextView) {
        if (!text.isNullOrEmpty()) {
            textView.text = text
        } else {
            textView.visibility = GONE
        }
    }

    /**
     * A null date shows a dash, so the row keeps a value.
     */
    private fun bindDate(date: Date?, textView: TextView) {
        if (date != null) {
            textView.text = dateFormat.format(date)
        } else {
            textView.text = "—"
        }
    }

    /**
     * Dismissing first keeps at most one popup open and frees the shared content view.
     */
    private fun showPopup() {
        dismissPopup()

        // Anchors the popup to the top corner on the end side in left-to-right layouts and on the
        // start side in right-to-left layouts.
        val callautoright = if (ViewUtils.isRtl(context)) {
            Gravity.START or Gravity.TOP
        } else Gravity.END or Gravity.TOP

        PopupWindow(popupBinding.root, WRAP_CONTENT, WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            // x starts at the root view's end padding. Above API 21 it gains the 8 dp margin, and
            // the popup uses elevation with a white background.
            var x = rootView.paddingEnd
            val y = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                elevation = elevationPx.toFloat()
                x += marginPx
                marginPx
            } else {
                // Inside this apply on an Int, setBackgroundDrawable and getResources resolve to
                // the PopupWindow and the view. The Int, the popupOffset dimension, becomes y. The
                // inset cancels the drawable's own top and right padding and adds marginPx.
                context.resources.getDimension(Dimens.popupOffset).toInt().apply {
                    val drawable = FS.Resources_getDrawable(getResources(), Drawables.popupBackground)
                    val rect = Rect().apply {
                        drawable.getPadding(this)
                    }

                    setBackgroundDrawable(InsetDrawable(drawable, 0, -rect.top + marginPx,
                        -rect.right + marginPx, 0)
                    )
                }
            }
            animationStyle = android.R.style.Animation_Dialog

            showAtLocation(this@CustomerInfoView, callautoright, x, y)

            // Stored so that dismissPopup can close the popup later.
            popupWindow = this
        }
    }

    companion object {

        /**
         * Pixel values are computed once, when the companion is first initialized.
         */
        private val elevationPx = DisplayUtils.dpToPx(20)

        private val marginPx = DisplayUtils.dpToPx(8)
    }

}
