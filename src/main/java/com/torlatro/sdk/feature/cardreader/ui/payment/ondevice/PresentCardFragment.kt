/*
 * Drives the card-presenting payment screen: it shows the amount, installments, a prompt for the
 * card type, a battery warning, reader artwork and vector animations, plus a list of apps to
 * choose from after a decline. The parent PaymentFragment calls onSwipeCard, onReaderConnected and
 * onDeclined with each new state, and each handler rebuilds the visible views from that state. The
 * enter transition is postponed in onCreate, so handlers that run before it ends store their
 * animation work in pendingEnterAction, and the transition's end listener runs it. Animations move
 * readerImage between layout anchors with ConstraintSet and TransitionManager, then start
 * drawables that stopAnimations tears down on reset and view destruction.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeTransform
import androidx.transition.TransitionListenerAdapter
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.fullstory.FS
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIntegers
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import images.ReaderImages
import fl.AmountMapper
import fl.PaymentAmount
import fl.ReaderInfo as PaymentInfo
import app.util.AccessibilityAnnouncer
import format.AmountFormatter
import animation.AnimatedDrawableCallback
import java.util.concurrent.TimeUnit

class PresentCardFragment : PaymentFragment() {
    /**
     * Because the companion object is itself a () -> PresentCardFragment, the class name can be
     * passed wherever such a factory is expected, and each call builds a new fragment.
     */
    companion object Creator : () -> PresentCardFragment {
        override fun invoke(): PresentCardFragment = PresentCardFragment()
    }

    private lateinit var paymentRoot: ConstraintLayout
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var readerImage: ImageView
    private lateinit var frontAnimationView: ImageView
    private lateinit var readerBackground: ImageView
    private lateinit var readerPreviousBackground: ImageView
    private lateinit var backgroundAnimationView: ImageView
    private lateinit var installmentsOptionView: TextView
    private lateinit var cardPresentType: TextView
    private lateinit var contactlessProvidersGroup: View
    private lateinit var batteryIcon: ImageView
    private lateinit var appListOverlay: View
    private lateinit var appListDialog: View
    private lateinit var accessibilityGroup: View
    private lateinit var appListAdapter: AppListAdapter
    private lateinit var readerDeprecationBanner: View
    private lateinit var infoView: View

    /**
     * Rebuilt on each animateCardPresentation call and shown in frontAnimationView once the
     * fade-out ends, so it is null until that method has run.
     */
    private var loadingIndicator: CircularProgressDrawable? = null
    private var frontAnimationDrawable: AnimatedVectorDrawableCompat? = null
    private var backgroundAnimationDrawable: AnimatedVectorDrawableCompat? = null

    /**
     * Work deferred until the postponed enter transition ends; the latest handler call replaces
     * it, and stopAnimations clears it so a late transition end runs nothing.
     */
    private var pendingEnterAction: (() -> Unit)? = null
    /**
     * True from onCreate until the enter transition reports its end, and it decides whether
     * handlers defer their animations.
     */
    private var waitingForEnterTransition = false

    override val background: Int get() = 4

    /**
     * Prepares the static views first, with the app list hidden and the contactless providers made
     * invisible, then either defers or starts the card presentation animation.
     */
    override fun onSwipeCard(state: State.EntryModeState) {
        appListOverlay.visibility = View.GONE
        appListDialog.visibility = View.GONE
        FS.Resources_setImageResource(
            readerImage,
            ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes
        )
        readerPreviousBackground.visibility = View.VISIBLE
        viewAmount.setOttoAmount(AmountFormatter.toOttoAmount(state.amount.currency, AmountMapper.totalAmount(state.amount)))
        updateInstallments(state.amount)
        updateCardType(state.paymentInfo, state.amount)

        contactlessProvidersGroup.visibility = View.INVISIBLE

        // Before the enter transition ends, the battery update and animation are queued and the
        // postponed transition is released, so they run only after the screen has finished
        // entering.
        if (waitingForEnterTransition) {
            readerBackground.setImageDrawable(null)
            pendingEnterAction = {
                updateBatteryIcon(state.paymentInfo)
                animateCardPresentation()
            }
            startPostponedEnterTransition()
        } else {
            pendingEnterAction = null
            val backgroundDrawable =
                if (state.amount.entryStatus == CardEntryStatus.ScaChallenge) DrawableIds.ic_background_swipecard_enq else DrawableIds.ic_background_present_card
            readerPreviousBackground.setImageDrawable(VectorDrawableCompat.create(resources, backgroundDrawable, null))
            animateCardPresentation()
            updateBatteryIcon(state.paymentInfo)
        }
    }

    /**
     * Resets the screen for a connected reader, hides the deprecation banner and app list, picks a
     * prompt and background from the entry status, and then starts one of two animations.
     */
    override fun onReaderConnected(state: State.SignatureState) {
        readerDeprecationBanner.visibility = View.GONE
        appListOverlay.visibility = View.GONE
        appListDialog.visibility = View.GONE
        FS.Resources_setImageResource(
            readerImage,
            ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes
        )
        readerPreviousBackground.visibility = View.VISIBLE
        viewAmount.setOttoAmount(AmountFormatter.toOttoAmount(state.amount.currency, AmountMapper.totalAmount(state.amount)))
        updateInstallments(state.amount)
        updateCardType(state.paymentInfo, state.amount)

        // Example: a reader that supports the transaction with status PresentChip yields false, so
        // the providers stay invisible and startContactlessTransition runs instead of
        // startColorAnimations.
        val showContactlessAnimation =
            state.paymentInfo.transactionPreferences.supportsTransaction &&
                state.amount.entryStatus != CardEntryStatus.ScaChallenge &&
                state.amount.entryStatus != CardEntryStatus.PresentChip

        contactlessProvidersGroup.visibility = if (showContactlessAnimation) View.VISIBLE else View.INVISIBLE

        val backgroundRes =
            if (state.amount.entryStatus == CardEntryStatus.ScaChallenge) DrawableIds.ic_background_swipecard_enq else DrawableIds.ic_background_present_card
        readerBackground.setImageDrawable(VectorDrawableCompat.create(resources, backgroundRes, null))

        loadingIndicator?.stop()

        // While the enter transition is pending, the battery icon and the chosen animation wait
        // for it. Otherwise both start here at once.
        if (waitingForEnterTransition) {
            // Captured as a local so the deferred lambda uses this state's reader info even if the
            // handler runs again before the transition ends.
            val paymentInfo = state.paymentInfo
            pendingEnterAction = {
                updateBatteryIcon(paymentInfo)
                if (showContactlessAnimation) {
                    startColorAnimations(paymentInfo)
                } else {
                    startContactlessTransition(paymentInfo)
                }
            }
            startPostponedEnterTransition()
        } else {
            updateBatteryIcon(state.paymentInfo)
            if (showContactlessAnimation) {
                startColorAnimations(state.paymentInfo)
            } else {
                startContactlessTransition(state.paymentInfo)
            }
        }
    }

    /**
     * Stops the loading spinner, refreshes the amount views and opens the app selection overlay
     * filled with the state's app names.
     */
    override fun onDeclined(state: State.ListedState) {
        FS.Resources_setImageResource(
            readerImage,
            ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes
        )
        readerPreviousBackground.visibility = View.VISIBLE

        frontAnimationView.setImageDrawable(null)
        loadingIndicator?.stop()
        viewAmount.setOttoAmount(AmountFormatter.toOttoAmount(state.amount.currency, AmountMapper.totalAmount(state.amount)))
        updateInstallments(state.amount)
        updateCardType(state.paymentInfo, state.amount)

        appListOverlay.visibility = View.VISIBLE
        appListDialog.visibility = View.VISIBLE
        appListAdapter.appNames = state.appNames
        // A full refresh is used because the whole name list is replaced at once.
        appListAdapter.notifyDataSetChanged()
    }

    /**
     * Each row click sends SelectApp with the row's adapter position, so the index matches the
     * order of appNames at bind time.
     */
    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appName: TextView = view.requireViewById(ViewIds.tvAppName)

        init {
            view.setOnClickListener {
                dispatchIntent(Action2.SelectApp(adapterPosition))
            }
        }
    }

    inner class AppListAdapter(private val inflater: LayoutInflater) :
        RecyclerView.Adapter<AppViewHolder>() {
        /**
         * Replaced as a whole by onDeclined, which then calls notifyDataSetChanged; an empty list
         * shows no rows.
         */
        var appNames: List<String> = listOf()

        fun bindAppName(holder: AppViewHolder, position: Int) {
            val appName = appNames[position]
            holder.appName.text = appName
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val view = inflater.inflate(CardReaderLayoutIds.layout_select_cards, parent, false)
            return AppViewHolder(view)
        }

        override fun getItemCount(): Int = appNames.size
        override fun onBindViewHolder(holder: AppViewHolder, position: Int) =
            bindAppName(holder, position)
    }

    /**
     * Runs the parent's reset and then halts all running drawables and any deferred enter work.
     */
    override fun onReset() {
        super.onReset()
        stopAnimations()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                waitingForEnterTransition = false
                pendingEnterAction?.invoke()
            }
        })
        waitingForEnterTransition = true
        // The transition waits for startPostponedEnterTransition from a state handler, or starts
        // by itself once one second has passed.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(CardReaderLayoutIds.activity_card_reader, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        stopAnimations()
    }

    /**
     * Detaches the drawable callbacks before stopping the drawables, then empties both animation
     * views and drops pendingEnterAction so nothing deferred runs on a stopped screen.
     */
    private fun stopAnimations() {
        frontAnimationDrawable?.clearAnimationCallbacks()
        backgroundAnimationDrawable?.clearAnimationCallbacks()
        frontAnimationDrawable?.stop()
        backgroundAnimationDrawable?.stop()
        loadingIndicator?.stop()
        backgroundAnimationView.setImageDrawable(null)
        frontAnimationView.setImageDrawable(null)
        pendingEnterAction = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Announces the present-card status to accessibility services as soon as the view exists.
        AccessibilityAnnouncer.announce(
            AccessibilityAnnouncer.from(
                requireContext()
            ), getString(CardReaderStringIds.card_reader_status_present_card)
        )
        paymentRoot = view.requireViewById(ViewIds.contentLayout)
        readerImage = view.requireViewById(ViewIds.ivReaderImage)
        viewAmount = view.requireViewById(ViewIds.tvAmountValue)
        frontAnimationView = view.requireViewById(ViewIds.ivReaderForegroundBackground)
        backgroundAnimationView = view.requireViewById(ViewIds.ivReaderBackground)
        installmentsOptionView = view.requireViewById(ViewIds.tvInstallmentsOption)
        cardPresentType = view.requireViewById(ViewIds.tvReaderStatus)
        contactlessProvidersGroup = view.requireViewById(ViewIds.providers_group)
        batteryIcon = view.requireViewById(ViewIds.battery_warning_icon)
        accessibilityGroup = view.requireViewById(ViewIds.accessibility_group)
        readerBackground = view.requireViewById(ViewIds.ivBackground)
        readerPreviousBackground = view.requireViewById(ViewIds.ivBackgroundPrevious)
        readerDeprecationBanner = view.requireViewById(ViewIds.readerDeprecationBanner)
        readerDeprecationBanner.visibility = View.GONE
        readerDeprecationBanner.setOnClickListener { openLearnMoreLink() }
        infoView = view.requireViewById(ViewIds.infoView)

        // Picks the starting artwork for readerPreviousBackground from readPreviousBackground();
        // any value other than 1, 2, 3 or 5 gets the same drawable as 1.
        val background = when (readPreviousBackground()) {
            1 -> DrawableIds.ic_background_swipecard
            2 -> DrawableIds.ic_background_insertcard_reading
            3 -> DrawableIds.ic_background_swipeinsertcard
            5 -> DrawableIds.ic_background_tabcard
            else -> DrawableIds.ic_background_swipecard
        }

        readerPreviousBackground.setImageDrawable(VectorDrawableCompat.create(resources, background, null))

        // The menu button cancels the payment through the parent's intent dispatch.
        view.requireViewById<View>(ViewIds.ivMenu).setOnClickListener {
            dispatchIntent(Action2.Cancel)
        }

        appListDialog = view.requireViewById(ViewIds.selectCardsDialog)
        appListOverlay = view.requireViewById(ViewIds.selectCardsOverlay)

        // The adapter is given the fragment's layoutInflater and drives a vertical list.
        appListAdapter = AppListAdapter(layoutInflater)
        val rvAppList = view.requireViewById<RecyclerView>(ViewIds.rvAppList)
        rvAppList.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
        rvAppList.setAdapter(appListAdapter)
    }

    /**
     * Loads the URL from the account-locale translations and opens it in any app that can view it;
     * if no such app exists, the error is logged and the screen carries on.
     */
    private fun openLearnMoreLink() {
        val learnMoreUrl = CardReaderLocator.instance().translations.getString(
            Translations.LocaleSource.Account,
            CardReaderStringIds.reader_deprecation_learn_more_url
        )
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreUrl)))
        } catch (e: ActivityNotFoundException) {
            Log.log.e("Error, no activity found to handle $learnMoreUrl", e)
        }
    }

    /**
     * Picks the status text by precedence: SCA challenge, then PresentChip, then the reader's
     * transaction and accessory-layer support. Example: supportsTransaction true and
     * supportsLayerAccessory false gives available_compat_cards; supportsTransaction false falls
     * to the insert prompt.
     */
    private fun updateCardType(readerInfo: PaymentInfo, transactionInfo: PaymentAmount) {
        val isTxnSupported = readerInfo.transactionPreferences.supportsTransaction
        val isAccessoryLayerSupported = readerInfo.transactionPreferences.supportsLayerAccessory

        val cardPresentTypeId = when {
            transactionInfo.entryStatus == CardEntryStatus.ScaChallenge -> CardReaderStringIds.card_reader_status_present_card_store
            transactionInfo.entryStatus == CardEntryStatus.PresentChip -> CardReaderStringIds.card_reader_status_insert
            isTxnSupported && isAccessoryLayerSupported -> CardReaderStringIds.card_reader_status_available_cards
            isTxnSupported && !isAccessoryLayerSupported -> CardReaderStringIds.card_reader_status_available_compat_cards
            else -> CardReaderStringIds.card_reader_status_insert
        }

        cardPresentType.setText(cardPresentTypeId)
        // The same string is set as the content description, and focus then moves to the
        // accessibility group so the new status can be read out.
        cardPresentType.contentDescription = getString(cardPresentTypeId)
        TextViewCompat.setTextAppearance(
            cardPresentType,
            if (transactionInfo.entryStatus == CardEntryStatus.ScaChallenge) StyleIds.ReaderStatus_Important else StyleIds.ReaderStatus
        )
        AccessibilityAnnouncer.requestFocus(accessibilityGroup)
    }

    /**
     * A null result from formatLineItem removes the installments row from the layout entirely;
     * otherwise the text is shown.
     */
    private fun updateInstallments(transaction: PaymentAmount) {
        val installments = formatLineItem(transaction)
        if (installments != null) {
            installmentsOptionView.text = installments
            installmentsOptionView.visibility = View.VISIBLE
        } else {
            installmentsOptionView.visibility = View.GONE
        }
    }

    /**
     * Only BatteryStatus.LowLevel shows the icon, fading alpha from 0 to 1 over
     * CARD_READER_DURATION; every other status hides it with GONE.
     */
    private fun updateBatteryIcon(readerInfo: PaymentInfo) {
        val status = readerInfo.batteryStatus
        if (status == BatteryStatus.LowLevel) {
            batteryIcon.apply {
                alpha = 0F
                visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F)
                animator.duration = this@PresentCardFragment.resources.getInteger(CardReaderIntegers.CARD_READER_DURATION).toLong()
                animator.addListener(object : AnimatorListenerAdapter() {
                    // Alpha is forced to 1 when the animation ends, which also runs on cancel, so
                    // the icon never stays half-faded.
                    override fun onAnimationEnd(animation: Animator) {
                        batteryIcon.alpha = 1.0F
                    }
                })
                animator.start()
            }
        } else {
            batteryIcon.visibility = View.GONE
        }
    }

    /**
     * Moves readerImage to the card-presented anchors with an animated transform, then swaps in
     * the contact background, fades the front view out and shows a spinner.
     */
    private fun animateCardPresentation() {
        loadingIndicator = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = resources.getDimension(DimenIds.card_reader_border_width)
            setColorSchemeColors(ResourcesCompat.getColor(resources, ColorRes.textPrimary, null))
        }
        // The background drawable is stopped and cleared first, so no earlier swipe or card-enter
        // animation keeps running under the new one.
        backgroundAnimationDrawable?.clearAnimationCallbacks()
        backgroundAnimationDrawable?.stop()
        backgroundAnimationView.setImageDrawable(null)
        val constraintSet = ConstraintSet()
        constraintSet.clone(paymentRoot)
        constraintSet.connect(ViewIds.ivReaderImage, ConstraintSet.BOTTOM, ViewIds.cardPresentedBottomAnchor, ConstraintSet.TOP, 0)
        constraintSet.connect(ViewIds.ivReaderImage, ConstraintSet.TOP, ViewIds.cardPresentedTopAnchor, ConstraintSet.BOTTOM, 0)
        // The new constraints take effect on the next layout pass, which the delayed transition
        // below animates.
        constraintSet.applyTo(paymentRoot)
        val transitionSet = TransitionSet().apply {
            val changeTransform = ChangeTransform().apply { addTarget(readerImage) }
            addTransition(changeTransform)
            setDuration(resources.getInteger(CardReaderIntegers.CARD_READER_DURATION).toLong())
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // The follow-up animation runs only while the fragment is at least resumed, so
                    // a transition that ends after pausing starts nothing.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val drawable =
                            AnimatedVectorDrawableCompat.create(
                                requireContext(),
                                DrawableIds.ic_background_contact
                            )
                        readerBackground.setImageDrawable(drawable)
                        ObjectAnimator.ofFloat(frontAnimationView, "alpha", 1F, 0F).apply {
                            duration = resources.getInteger(CardReaderIntegers.CARD_READER_DURATION).toLong()
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // Clears every other animation before the spinner takes over
                                    // the front view, and resets alpha to 1 so the spinner is
                                    // visible after the fade.
                                    stopAnimations()
                                    frontAnimationView.setAlpha(1.0F)
                                    frontAnimationView.setImageDrawable(loadingIndicator)
                                    loadingIndicator?.start()
                                }
                            })
                            start()
                        }
                        drawable?.start()
                    }
                }
            })
        }
        TransitionManager.beginDelayedTransition(paymentRoot, transitionSet)
    }

    /**
     * Chooses the front swipe animation by reader color, with White and Unknown sharing one
     * vector, and runs it together with the card-enter background animation.
     */
    private fun startColorAnimations(readerInfo: PaymentInfo) {
        val swipeAnimationVector = when (readerInfo.color) {
            ReaderColor.Black -> DrawableIds.ic_swipe_front_animator_vector_black
            ReaderColor.Ocean -> DrawableIds.ic_swipe_front_animator_vector_ocean
            ReaderColor.White, ReaderColor.Unknown -> DrawableIds.ic_swipe_front_animator_vector_white
        }
        frontAnimationDrawable =
            AnimatedVectorDrawableCompat.create(requireContext(), swipeAnimationVector)
        frontAnimationView.setImageDrawable(frontAnimationDrawable)
        // The create call can return null, so the start and callback registration happen only for
        // a drawable that was built.
        frontAnimationDrawable?.let {
            it.start()
            it.registerAnimationCallback(AnimatedDrawableCallback(frontAnimationView, it))
        }

        backgroundAnimationDrawable =
            AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.ic_card_enter_vector)
        backgroundAnimationView.setImageDrawable(backgroundAnimationDrawable)

        backgroundAnimationDrawable?.let {
            it.registerAnimationCallback(AnimatedDrawableCallback(backgroundAnimationView, it))
            it.start()
        }
    }


    /**
     * Moves readerImage to the present-card anchors, stops both running drawables, and after the
     * move starts a card-present background chosen by reader color.
     */
    private fun startContactlessTransition(readerInfo: PaymentInfo) {
        val backgroundAnimationVector = when (readerInfo.color) {
            ReaderColor.Black -> DrawableIds.ic_card_present_vector_black
            ReaderColor.Ocean -> DrawableIds.ic_card_present_vector_ocean
            ReaderColor.White, ReaderColor.Unknown -> DrawableIds.ic_card_present_vector_white
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(paymentRoot)
        constraintSet.connect(ViewIds.ivReaderImage, ConstraintSet.BOTTOM, ViewIds.presentCardBottomAnchor, ConstraintSet.TOP, 0)
        constraintSet.connect(ViewIds.ivReaderImage, ConstraintSet.TOP, ViewIds.presentCardTopAnchor, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(paymentRoot)

        backgroundAnimationDrawable?.clearAnimationCallbacks()
        backgroundAnimationDrawable?.stop()

        frontAnimationDrawable?.clearAnimationCallbacks()
        frontAnimationDrawable?.stop()

        val transitionSet = TransitionSet().apply {
            val changeTransform = ChangeTransform()
            addTransition(changeTransform)
            setDuration(resources.getInteger(CardReaderIntegers.CARD_READER_DURATION).toLong())
            // The target is set on the whole set, so only readerImage is animated by this
            // transition.
            addTarget(readerImage)
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // As in animateCardPresentation, the background animation starts only if the
                    // fragment is still at least resumed when the move ends.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        backgroundAnimationDrawable = AnimatedVectorDrawableCompat.create(
                            requireContext(), backgroundAnimationVector
                        )
                        backgroundAnimationView.setImageDrawable(backgroundAnimationDrawable)
                        backgroundAnimationDrawable?.let {
                            it.registerAnimationCallback(AnimatedDrawableCallback(backgroundAnimationView, it))
                            it.start()
                        }
                    }
                }
            })
        }
        TransitionManager.beginDelayedTransition(paymentRoot, transitionSet)
    }
}
