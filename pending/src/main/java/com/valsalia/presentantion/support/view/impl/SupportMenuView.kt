/*
 * Builds the support menu panel, with help, legal info and account entries plus a menu button, and
 * puts each entry's icon on the side that matches the layout direction. Entry clicks go to the
 * injected SupportMenuPresenter, and the menu button goes to the DrawerCommunicator. While the
 * view is attached to a window, the presenter is bound and drives the view back through
 * SupportMenuContract: it shows or hides the account entry and marks which entry is selected.
 * Injection, click wiring and presenter binding all run only when isInEditMode is false.
 */
package com.valsalia.presentantion.support.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.MenuStyleFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.isConnected
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import databinding.SupportMenuBinding
import javax.inject.Inject
import res.DrawableResIds
import supportcontract.SupportMenuContract
import supportmodel.SupportMenuKey
import supportpresenter.SupportMenuPresenter

class SupportMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), SupportMenuContract,  MainFragment.DrawerView {

    @Inject
    lateinit var presenter: SupportMenuPresenter

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Reported to MainFragment through DrawerView; this view returns true unconditionally.
     */
    override val canOpenNavigationDrawer: Boolean = true

    private val binding: SupportMenuBinding = SupportMenuBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom drawables. In
        // right-to-left layouts each icon goes in the right slot, otherwise in the left slot, so
        // the icon always sits at the start of the text.
        if (context.isRtl) {
            binding.btnHelp.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ResourcesCompat.getDrawable(context.resources, DrawableResIds.ic_help, context.theme),
                null
            )
            binding.btnLegalInfo.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ResourcesCompat.getDrawable(context.resources, DrawableResIds.ic_legal_info, context.theme),
                null
            )
            binding.btnAccount.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ResourcesCompat.getDrawable(context.resources, DrawableResIds.ic_account, context.theme),
                null
            )
        }
        else {
            binding.btnHelp.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, DrawableResIds.ic_help, context.theme),
                null, null, null
            )
            binding.btnLegalInfo.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, DrawableResIds.ic_legal_info, context.theme),
                null, null, null
            )
            binding.btnAccount.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, DrawableResIds.ic_account, context.theme),
                null, null, null
            )
        }

        // Injection has to run before these listeners can reach presenter or drawerCommunicator.
        // In edit mode both stay uninitialised, which is why attach and detach check isInEditMode
        // as well.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)

            binding.btnHelp.setOnClickListener { presenter.onFirstOption() }
            binding.btnLegalInfo.setOnClickListener { presenter.onSecondOption() }
            binding.btnAccount.setOnClickListener { presenter.onThirdOption() }
            binding.btnMenu.setOnClickListener { drawerCommunicator.openDrawer() }
        }
    }

    override fun setAccountMenuVisible(toShowMenuOptionAccount: Boolean) {
        // The account button and its divider get the same visibility value, so they always show or
        // hide together.
        val accountVisibility = toShowMenuOptionAccount.toVisibility()
        binding.btnAccount.visibility = accountVisibility
        binding.dividerAccount.visibility = accountVisibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            // The presenter is attached after super and detached before super, so it is bound only
            // while the view is attached.
            presenter.attach(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detach(this)
        }
        super.onDetachedFromWindow()
    }

    override fun setSelectedMenuByKey(key: MenuStyleFragment.KeyMenuList) {
        // Without a specific option the help item is selected, but only when online
        val option = ((key as? SupportMenuKey)?.option) ?: run {
            // Offline, no button is checked. The presenter is asked to show the no-connection
            // state and the method returns early. Example: a key that is not a SupportMenuKey,
            // received while disconnected, leaves the current selection untouched.
            if (!context.isConnected){
                presenter.showNoConnection()
                return
            }
            SupportMenuKey.Option.HELP
        }
        // Each branch checks only the button for the resolved option; a SupportMenuKey with
        // LEGAL_INFO checks the legal info button even when offline.
        when(option){
            SupportMenuKey.Option.LEGAL_INFO -> binding.btnLegalInfo.isChecked = true
            SupportMenuKey.Option.HELP -> binding.btnHelp.isChecked = true
            SupportMenuKey.Option.ACCOUNT -> binding.btnAccount.isChecked = true
        }
    }

}
