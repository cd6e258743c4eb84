package com.valsalia

import com.google.android.material.navigation.NavigationView
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.apps.AppsFragment
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.shift.ShiftFragment
import com.valsalia.presentantion.support.activity.SupportFragment
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program after sign-in: from the start an owner signs in through the login's screens against the backend
 * stand-in, reaches the sale screen and opens each area the drawer offers.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    /** The start configures the card-reader SDK and WorkManager, process-wide: found and left as a fresh process has them. */
    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun anOwnerSignsInAndOpensEveryAreaOfTheDrawer() {
        val walk = UserWalk()
        walk.signIn()
        val navigation = walk.activity!!.findViewById<NavigationView>(R.id.navigation)!!
        listOf(
            R.id.menuReceipts to BelroRioFragment::class.java, R.id.menuShifts to ShiftFragment::class.java,
            R.id.menuTradeItems to TradeItemsFragment::class.java, R.id.menuApps to AppsFragment::class.java,
            R.id.menuSettings to SettingsFragment::class.java, R.id.menuSupport to SupportFragment::class.java,
            R.id.menuSale to SaleFragment::class.java,
        ).forEach { (item, screen) ->
            if (navigation.menu.findItem(item)?.isVisible != true) return@forEach println("The drawer does not offer ${screen.simpleName}")
            walk.openArea(item, screen)
        }
    }
}
