/*
 * A dialog that shows the account's public name and image, with buttons to open card readers, sign
 * out or close. Dependencies are injected in onCreate. Each resume subscribes to loadUserAccount,
 * and each pause clears that subscription. Load errors, a null profile, cancel, sign-out and close
 * all finish the hosting activity instead of only dismissing the dialog.
 */
package com.valsalia.presentantion.paymentsystem.zalsavel

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import bindings.ZettleUserAccountDialogBinding
import com.bumptech.glide.Glide
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.core.utils.RxNullable
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.ViewInjectorProvider
import profile.UserProfile
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import insets.InsetTypes
import javax.inject.Inject
import resources2.DialogThemes
import resources2.DrawableRes
import timber.log.Timber

class TorlatroUserAccountFragment : DialogFragment() {

    @Inject
    lateinit var system: ZalsavelPaymentSystem

    /**
     * Set in onCreateView. Most accesses use safe calls; the image target requires it to be
     * non-null.
     */
    private var binding: ZettleUserAccountDialogBinding? = null

    /**
     * Holds the account-load subscription from onResume until onPause. clear, unlike dispose,
     * leaves it usable for the next resume.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // setStyle must be called before super.onCreateDialog, so the tablet or phone theme
        // applies to the dialog built next.
        setStyle(
            STYLE_NORMAL,
            if (DeviceUtils.isTablet(requireContext()))
                DialogThemes.tablet
            else
                DialogThemes.phone
        )

        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog do not cancel it. Closing goes through the buttons or a
        // cancel, which reaches onCancel.
        dialog.setCanceledOnTouchOutside(false)

        if (DeviceUtils.isTablet(requireContext()))
            InsetTypes.applyToDialog(dialog)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ZettleUserAccountDialogBinding.inflate(inflater)
        return binding?.root
    }

    override fun onPause() {
        // Dropping the subscription here stops load results from binding views while the fragment
        // is paused.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The account is reloaded on every resume, for example after returning from the card
        // readers screen.
        system.loadUserAccount()
            .subscribeBy(onError = { onError(it) }, onSuccess = { onAccountLoaded(it) })
            .addTo(disposables)
    }

    private fun onError(it: Throwable) {
        Timber.e(it)
        closeDialog()
    }

    private fun onAccountLoaded(l: RxNullable<UserProfile?>) {
        val merchantName = l.value?.publicName
        binding?.accountName?.bindText(merchantName)
        // The image is requested even for a null profile, which shows the placeholder, before the
        // null check below closes the host.
        Glide.with(this)
            .load(l.value?.imageUrlTemplate)
            .placeholder(DrawableRes.accountPlaceholder)
            .error(DrawableRes.accountPlaceholder)
            .circleCrop()
            .into(requireNotNull(binding).accountImage)
        // With no profile, the views are still bound first and then the host activity finishes.
        if (l.value == null)
            closeDialog()
    }

    private infix fun TextView.bindText(text: String?) {
        // A null or blank name hides the view instead of showing empty text.
        visibility = ViewUtils.toVisibility(!text.isNullOrBlank())
        this.text = text
    }

    private fun closeDialog() {
        // activity is null once the fragment is detached, and then this call does nothing.
        activity?.finish()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        closeDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupListeners()
    }

    private fun setupListeners() {
        binding?.cardReadersButton?.setOnClickListener { onCardReadersClick(it) }
        binding?.signOutButton?.setOnClickListener { onSignOutClick(it) }
        binding?.closeButton?.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        closeDialog()
    }

    private fun onCardReadersClick(view: View) {
        // Opens the card readers screen over this one. Returning triggers onResume, which reloads
        // the account.
        startActivity(CardReadersActivity.buildShowIntent(requireContext()))
    }

    private fun onSignOutClick(view: View) {
        // The SDK is signed out, then the activity closes.
        TorlatroSDKImpl.logout()
        closeDialog()
    }
}
