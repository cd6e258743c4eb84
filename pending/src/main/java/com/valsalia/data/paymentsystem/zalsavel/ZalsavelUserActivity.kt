/*
 * Shows the signed-in payment user's name and avatar in a dialog-styled window, with actions to
 * open card readers, sign out or close. Click handlers are wired once in onCreate, after the
 * layout is set and injection has run. The user-info subscription starts in onResumeFragments and
 * is cleared in onPause, so it is active only while the screen is resumed. The screen closes
 * itself when the info stream errors or delivers no user.
 */
package com.valsalia.data.paymentsystem.zalsavel

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.zalsavel.payments.android.ui.readers.CardReadersActivity
import com.valsalia.presentantion.AndroidApplication
import com.valsalia.presentantion.core.ImageLoader
import com.valsalia.presentantion.core.isFullscreenMode
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.sale.R
import zalsavel.ZalsaVelSdk
import zalsavel.ZalsavelUserViewModel
import javax.inject.Inject
import logging.Logger
import payment.PaymentSystem
import reactive.addTo
import reactive.subscribeResource
import res.ViewIds
import rx.CompositeDisposable

/**
 * Screen showing the currently logged in zalsaVel user. The user is able to sign out from this screen.
 */
class ZalsavelUserActivity : AppCompatActivity() {

    /**
     * Holds the user-info subscription; cleared on pause so a fresh one can be added on the next
     * resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by the injection call in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var system: PaymentSystem

    private fun setupClickListeners() {
        findViewById<Button>(ViewIds.button_card_readers).setOnClickListener(::openCardReaders)
        findViewById<TextView>(ViewIds.text_sign_out).setOnClickListener(::closeAndLogout)
        findViewById<AppCompatImageView>(ViewIds.image_close).setOnClickListener(::closeScreen)
    }

    private fun openCardReaders(v: View) {
        startActivity(CardReadersActivity.a(this))
    }

    /**
     * Signs out through the SDK first, then closes the screen.
     */
    private fun closeAndLogout(v: View) {
        ZalsaVelSdk.user.logout()
        finish()
    }

    private fun closeScreen(v: View) {
        finish()
    }

    /**
     * The view's visibility follows whether the name has non-blank text, so a null or blank name
     * leaves no empty label.
     */
    private fun showUserName(v: TextView, name: String?) {
        v.visibility = (!name.isNullOrBlank()).toVisibility()
        v.text = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(if (isFullscreenMode()) R.style.DialogThemeFullscreen else R.style.DialogTheme)
        // Touches outside this window's bounds pass to the windows behind it instead of being
        // consumed here.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        setContentView(R.layout.zalsavel_user_activity)
        (application as AndroidApplication).component().inject(this)

        setupClickListeners()
    }

    /**
     * Clearing disposes the current subscription but keeps the container usable, so the next
     * resume can add a new one.
     */
    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Any stream error is logged and the screen is closed.
        fun logError(error: Throwable) {
            Logger.d(error)
            finish()
        }

        fun handleUserInfo(info: ZalsavelUserViewModel.UserInfo?) {
            val name = info?.name()
            showUserName(findViewById(ViewIds.user_name), name)

            val v = findViewById<ImageView>(ViewIds.user_avatar)
            // The account drawable shows while the avatar loads and also when loading fails or the
            // avatar is null.
            ImageLoader.load(v)
                .load(info?.avatar())
                .placeholder(R.drawable.ic_izzetle_account)
                .error(R.drawable.ic_izzetle_account)
                .dontAnimate()
                .into(v)

            // No user info means nobody is signed in, so the screen closes after resetting its
            // views.
            if (info == null) {
                finish()
            }
        }

        // Subscribes on every resume; onPause disposes it, so subscriptions never pile up.
        system.observeUserInfo()
            .subscribeResource(onError = ::logError) { handleUserInfo(it.data) }
            .addTo(disposables)
    }
}
