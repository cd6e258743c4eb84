/*
 * Shows the signed-in user's name and avatar in a dialog and closes the host activity when no user
 * is present. Once the fragment is injected, each resume subscribes to the user-info stream from
 * the injected SystemProvider, and the subscription is added to a shared CompositeDisposable.
 * onPause calls e on that same container. Each button ends in one of three outcomes: open the
 * card-reader screen, log out of the current payment session, or finish the activity.
 */
package com.valsalia.data.paymentsystem.zalsavel

import account.UserInfo
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valsalia.R
import com.bumptech.glide.Glide
import com.valsalia.presentantion.AndroidApplication
import com.valsalia.presentantion.core.ViewUtils
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import common.OptionalValue
import databinding.ZettleUserAccountFragmentBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import provider.SystemProvider
import session.PaymentSession

class TorlatroUserAccountFragment : DialogFragment() {

	@Inject
	lateinit var system: SystemProvider

	private val disposables = CompositeDisposable()
	private var binding: ZettleUserAccountFragmentBinding? = null

	/**
	 * Picks a tablet or phone dialog theme before the dialog is built, and stops outside taps from
	 * cancelling it.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val theme = if (ViewUtils.isTablet(requireContext())) R.style.DialogThemeTablet else R.style.DialogTheme
		setStyle(STYLE_NORMAL, theme)
		return super.onCreateDialog(savedInstanceState).apply {
			setCanceledOnTouchOutside(false)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection has to happen here, before onResume reads the lateinit system field; otherwise
		// that read throws.
		super.onCreate(savedInstanceState)
		(activity?.application as AndroidApplication).component.inject(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = ZettleUserAccountFragmentBinding.inflate(inflater)
		return binding?.root
	}

	override fun onPause() {
		disposables.e()
		super.onPause()
	}

	override fun onResume() {
		// A new subscription is created on every resume, so the user info is read again each time
		// the dialog comes back to the foreground.
		super.onResume()
		system.observeUserInfo()
			.subscribeBy(
				onError = { handleError(it) },
				onNext = { showAccount(it) }
			)
			.addTo(disposables)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		bindClickListeners()
	}

	private fun dismissActivity() = activity?.finish()

	private fun bindClickListeners() {
		binding?.buttonCardReaders?.setOnClickListener(::openCardReaders)
		binding?.buttonLogout?.setOnClickListener(::logoutAndDismiss)
		binding?.buttonClose?.setOnClickListener(::dismissOnClick)
	}

	private fun openCardReaders(view: View) {
		val context = requireContext()
		val intent = CardReadersActivity.f.a(context)
		startActivity(intent)
	}

	/**
	 * Logout runs only if a current session exists, but the activity finishes in either case.
	 */
	private fun logoutAndDismiss(view: View) {
		PaymentSession.current()?.let {
			it.logout()
		}
		dismissActivity()
	}

	private fun dismissOnClick(view: View) = dismissActivity()

	/**
	 * Any error from the user-info stream is passed to Kh.a_2.a.d, and then the host activity is
	 * closed.
	 */
	private fun handleError(throwable: Throwable) {
		Kh.a_2.a.d(throwable)
		dismissActivity()
	}

	/**
	 * The optional's value is cast to a nullable UserInfo. With no user, the name view is hidden
	 * and Glide still loads a null model into the avatar, then the activity finishes. A null
	 * binding, for example after the view is gone, makes this throw IllegalArgumentException.
	 */
	private fun showAccount(account: OptionalValue<*>) {
		val userInfo = account.value as UserInfo?
		setTextOrHide(binding?.textName, userInfo?.publicName)

		Glide.with(this)
			.load(userInfo?.avatar)
			.l(R.drawable.ic_user_placeholder)
			.j(R.drawable.ic_user_placeholder)
			.c()
			.into(
				binding?.imageAvatar
					?: throw IllegalArgumentException("Required value was null.")
			)

		// No signed-in user: close the screen
		if (userInfo == null) {
			dismissActivity()
		}
	}

	/**
	 * Null, empty and whitespace-only values all count as not visible. For example, "  " gives
	 * false, while "Ana" gives true and is set as the text.
	 */
	private fun setTextOrHide(view: TextView?, value: String?) {
		val isVisible = value != null && !value.isBlank()
		view?.visibility = ViewUtils.toVisibility(isVisible)
		view?.text = value
	}
}
