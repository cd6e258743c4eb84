package com.valsalia

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di.core.EndpointConfig
import backend.BackendServer
import com.torlatro.sdk.SdkProcessState
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.presentantion.MainActivity
import com.valsalia.presentantion.apps.AppsFragment
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.shift.ShiftFragment
import com.valsalia.presentantion.support.activity.SupportFragment
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The program after sign-in (B1): from the start an owner signs in through the login's screens against the backend
 * stand-in, reaches the sale screen and opens each area the drawer offers.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start(0)
            System.setProperty(EndpointConfig.BACKEND_URL, BackendServer.url())
            System.setProperty(EndpointConfig.BACKEND_SOCKET, BackendServer.socketUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            BackendServer.stop()
            System.clearProperty(EndpointConfig.BACKEND_URL)
            System.clearProperty(EndpointConfig.BACKEND_SOCKET)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private var activity: Activity? = null

    /** The start configures the card-reader SDK and WorkManager, process-wide: found and left as a fresh process has them. */
    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun anOwnerSignsInAndOpensEveryAreaOfTheDrawer() {
        // The owner signed up on the back office (and confirmed the e-mail).
        val owner = command("""{"cmd":"pos.registerOwner","email":"walk@example.com","passwdHash":"proof","name":"Corner shop","country":"gb","devId":"web"}""")
        command("""{"cmd":"resendClientEmail","ticketKey":"${owner["ticketKey"].asString}"}""")
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider"
        )
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        follow(app.packageManager.getLaunchIntentForPackage(app.packageName))

        await("the login's first screen") { view(R.id.sign_up_button) != null }
        view(R.id.sign_in_button)!!.performClick()
        await("the sign-in form") { view(R.id.email_field) != null }
        (view(R.id.email_field) as EditText).setText("walk@example.com")
        (view(R.id.password_field) as EditText).setText("secret123")
        view(R.id.submit_button)!!.performClick()
        // The new account has its outlet and no POS yet: the owner names one, then the loading sync runs.
        await("the sale screen") {
            // The sign-in offers to add a POS to the account: the owner agrees.
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            (view(R.id.continue_button) as? View)?.let { button ->
                (view(R.id.pin_field) as? EditText)?.takeIf { it.text.isEmpty() }?.setText("Front desk")
                if (button.isEnabled) button.performClick()
            }
            activity is MainActivity && area() is SaleFragment
        }

        val navigation = activity!!.findViewById<NavigationView>(R.id.navigation)!!
        listOf(
            R.id.menuReceipts to BelroRioFragment::class.java, R.id.menuShifts to ShiftFragment::class.java,
            R.id.menuTradeItems to TradeItemsFragment::class.java, R.id.menuApps to AppsFragment::class.java,
            R.id.menuSettings to SettingsFragment::class.java, R.id.menuSupport to SupportFragment::class.java,
            R.id.menuSale to SaleFragment::class.java,
        ).forEach { (item, screen) ->
            if (navigation.menu.findItem(item)?.isVisible != true) return@forEach println("The drawer does not offer ${screen.simpleName}")
            navigation.menu.performIdentifierAction(item, 0)
            // The area shows its first screen: a child screen of it is resumed and visible.
            await("the ${screen.simpleName} area") {
                val area = area()
                screen.isInstance(area) && area!!.isResumed && area.childFragmentManager.fragments.any { it.isResumed && it.view?.isShown == true }
            }
        }
    }

    /** The screen the drawer shows (the child of the content container). */
    private fun area(): Fragment? = (activity as? AppCompatActivity)?.supportFragmentManager
        ?.findFragmentByTag("CONTENT_FRAGMENT_TAG")?.childFragmentManager?.findFragmentByTag("MENU_FRAGMENT_TAG")

    private fun screens(fm: androidx.fragment.app.FragmentManager? = (activity as? AppCompatActivity)?.supportFragmentManager): String =
        fm?.fragments.orEmpty().joinToString { "${it.javaClass.simpleName}${if (it.isResumed) "" else "(not resumed)"}[${screens(it.childFragmentManager)}]" }

    private fun view(id: Int): View? = activity?.window?.decorView?.findViewById<View>(id)?.takeIf { it.isShown }

    /** Starts the activity the intent names as StartTest does (one finishing in onCreate is not started). */
    private fun follow(next: android.content.Intent?) {
        if (next == null) return
        if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            val asked = shadowOf(activity!!).lastRequestedPermission
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            activity!!.onRequestPermissionsResult(
                asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
            )
            return
        }
        val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, next).create()
        activity = if (controller.get().isFinishing) controller.get() else controller.start().postCreate(null).resume().visible().get()
    }

    /** Lets the main looper and background work run, following started activities, until [done] (at most 30 s). */
    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow(shadowOf(app).nextStartedActivity)
            if (done()) return
            assertTrue("$what did not show (on ${activity?.javaClass?.simpleName} ${screens()})", System.currentTimeMillis() < until)
            Thread.sleep(100)
        }
    }

    private fun command(json: String): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(BackendServer.url()).post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
}
