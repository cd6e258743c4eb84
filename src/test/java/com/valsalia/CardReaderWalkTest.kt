package com.valsalia

import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torlatro.sdk.ui.TorlatroActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.SdkProcessState
import com.torlatro.sdk.TorlatroSDKImpl
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountActivity
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The card reader (payment type "Card reader", the SDK): the owner signs in with the payments provider (the backend
 * stand-in's sign-in service) from Settings → Payment types, and the row then opens the account screen, whose Sign out
 * signs the SDK out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardReaderWalkTest {

    @Before
    fun startBackend() = UserWalk.startBackend(File("../stubs/backoffice-example.json"))

    @After
    fun stopBackend() = UserWalk.stopBackend()

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    private val walk = UserWalk()

    @Test
    fun signInAccountAndSignOut() {
        signInAsTheBackOffice()
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.await("Payment types") { walk.viewWithText("Payment types") != null }
        walk.tapText("Payment types")
        // On a validated network (the sign-in is offered only online) with location on.
        val connectivity = walk.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach(shadowOf(it)::addCapability)
        })
        shadowOf(walk.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        cardReaderRow()
        walk.await("the provider's sign-in page") { walk.page?.path == "/reader/authorize" }
        walk.submitPage(mapOf("email" to "owner@example.com", "password" to "secret123"))
        walk.await("the SDK signed in") { TorlatroSDKImpl.isLoggedIn() }
        cardReaderRow()
        walk.await("the account screen") { walk.activity is TorlatroUserAccountActivity && walk.view(R.id.sign_out_button) != null }
        walk.await("the merchant's name") { walk.texts().contains("Corner Cafe") }
        walk.screenshot("card-reader-account", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        val account = walk.activity
        walk.tap(R.id.card_readers_button)
        walk.await("the SDK's screen") { walk.activity is TorlatroActivity }
        walk.idle(3000)
        repeat(3) { walk.viewWithText("OK")?.performClick(); walk.idle(2000) }
        println("Readers: ${walk.activity?.javaClass?.simpleName} ${walk.screens()} ${walk.texts()}")
        walk.screenshot("card-reader-readers")
        walk.activity = account
        walk.tap(R.id.sign_out_button)
        walk.await("the SDK signed out") { !TorlatroSDKImpl.isLoggedIn() }
    }

    private fun signInAsTheBackOffice() {
        walk.start()
        walk.await("the login's first screen") { walk.view(R.id.sign_in_button) != null }
        walk.tap(R.id.sign_in_button)
        walk.await("the sign-in form") { walk.view(R.id.email_field) != null }
        walk.type(R.id.email_field, "owner@example.com")
        walk.type(R.id.password_field, "secret123")
        walk.tap(R.id.submit_button)
        walk.await("the outlets") { walk.view(R.id.outlet_spinner)?.performClick() != null && walk.shown("High Street") != null }
        walk.shown("High Street")!!.performClick()
        walk.tap(R.id.confirm_button)
        repeat(4) { walk.await("the PIN panel") { walk.view(R.id.button1)?.isEnabled == true }; walk.tap(R.id.button1); walk.idle(200) }
        walk.await("the sale screen") { walk.area() is SaleFragment }
    }

    /** Taps the card reader's row on the payment-types screen (its method, Zalsavel, under its name). */
    private fun cardReaderRow() {
        var types: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
        walk.await("the payment types") {
            val screen = walk.area()?.let { generateSequence(listOf(it)) { f -> f.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten() }
                ?.firstOrNull { it is SettingsPaymentTypesFragment }
            @Suppress("UNCHECKED_CAST")
            types = (screen?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)
                ?.takeIf { it.itemCount > 0 }
            types != null
        }
        val rows = (0 until types!!.itemCount).map { position ->
            types!!.createViewHolder(walk.activity!!.window.decorView as ViewGroup, 0).also { types!!.bindViewHolder(it, position) }
        }
        rows.first { row -> listOf(R.id.item_title, R.id.item_subtitle).any { row.itemView.findViewById<TextView>(it)?.text?.contains("Zalsavel") == true } }.itemView.performClick()
    }
}
