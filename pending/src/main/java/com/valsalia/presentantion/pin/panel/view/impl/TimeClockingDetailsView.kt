/*
 * A screen that confirms a clock-in or clock-out event, showing a greeting with the merchant name,
 * the formatted event time and an action button. The presenter, attached on window attach with the
 * screen key and the go-to-POS callback, supplies the event through bindTimeCardEvent. Close, back
 * and the action button all forward to the presenter.
 */
package com.valsalia.presentantion.pin.panel.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindings.TimeClockingBinding
import contracts.TimeClockingContract
import com.valsalia.domain.service.FormatterParser
import models.TimeCardEvent
import navigation.TimeClockingDetailsScreen
import presenters.TimeClockingPresenter
import resourceids.StringIds
import shared.CommonStringIds
import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject

class TimeClockingDetailsView(
    val key: TimeClockingDetailsScreen.Key,
    val goToPosAction: () -> Unit,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TimeClockingContract, BackPressHandler {

    private val binding = TimeClockingBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: TimeClockingPresenter

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * The action button starts hidden and is only shown once bindTimeCardEvent has given it a
     * title.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        with(binding) {
            buttonClose.setOnClickListener { presenter.onCloseClicked() }
            buttonTimeCardAction.setOnClickListener { presenter.onTimeCardActionClicked() }
            buttonTimeCardAction.visibility = View.GONE
        }
    }

    /**
     * Back behaves like the close button and is always consumed.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    /**
     * The event type picks both the greeting and the button title, one resource per type. A null
     * merchant name falls back to the default merchant name string in the greeting. The time text
     * comes from the injected formatter, so injection must be done before the presenter binds an
     * event.
     */
    override fun bindTimeCardEvent(timeCardEvent: TimeCardEvent, merchantName: String?) {
        val greetingRes = when (timeCardEvent.type) {
            TimeCardEvent.TimeCardEventType.CLOCKIN -> StringIds.clockedInGreeting
            TimeCardEvent.TimeCardEventType.CLOCKOUT -> StringIds.clockedOutGreeting
        }
        binding.greetingText.text = context.getString(greetingRes, merchantName ?: resources.getString(CommonStringIds.defaultMerchantName))
        binding.timeText.text = formatterParser.formatDateTime(timeCardEvent.time)
        val clockInOutButtonTitleRes = when (timeCardEvent.type) {
            TimeCardEvent.TimeCardEventType.CLOCKIN -> StringIds.clockInButtonTitle
            TimeCardEvent.TimeCardEventType.CLOCKOUT -> StringIds.clockOutButtonTitle
        }
        binding.buttonTimeCardAction.text = context.getString(clockInOutButtonTitleRes)
        binding.buttonTimeCardAction.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        presenter.attachView(this, key, goToPosAction)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }
}
