package com.valsalia

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.SdkProcessState
import com.valsalia.di.component.AppComponent
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.interactor.settings.SaveCustomerDisplayCase
import java.security.Permission
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.valsalia.presentantion.MainActivity
import com.valsalia.presentantion.settings.activity.SettingsFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the start a signed-in owner opens Settings: the menu shows each entry once with its word and one Logout, and
 * the language dialog closes after Save, the chosen language becoming the app's; a customer display saved on the device
 * then reaches the backend, and Sign out erases the device's data and restarts the app. (The PIN panel and the
 * manager-PIN dialog: BackOfficeWalkTest.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PinSettingsWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun theSettingsMenuShowsEachEntryOnceAndTheLanguageDialogCloses() {
        val walk = UserWalk()
        walk.signIn()
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.await("the settings menu") { walk.viewWithText("General") != null }
        walk.screenshot("settings-menu")
        assertEquals(1, walk.texts().count { it.equals("Logout", ignoreCase = true) })
        listOf("Printers", "Taxes", "General").forEach { entry -> assertEquals(entry, 1, walk.texts().count { it == entry }) }
        // Logout asks first: its two buttons say what they do, and Cancel keeps the owner signed in (Sign out: at the end).
        walk.tapText("Logout")
        val signOut = walk.app.getString(R.string.settings_menu_quit_dialog_positive)
        val cancel = walk.app.getString(R.string.settings_menu_quit_dialog_negative)
        walk.await("the sign-out dialog") { walk.viewWithText(signOut) != null && walk.viewWithText(cancel) != null }
        walk.screenshot("sign-out")
        walk.tapText(cancel)
        walk.await("the dialog closed") { walk.viewWithText(signOut) == null && walk.viewWithText("General") != null }

        walk.tapText("General")
        walk.await("the general settings") { walk.view(R.id.language_button) != null }
        walk.tap(R.id.language_button)
        walk.await("the language dialog") { walk.view(R.id.save_button) != null }
        walk.screenshot("language")
        val german = walk.app.getString(R.string.language_de)
        val list = walk.view(R.id.save_button)!!.rootView.findViewById<RecyclerView>(R.id.recycler_view)!!
        walk.await("the German row") { walk.viewWithText(german) != null || list.scrollBy(0, 48).let { false } }
        // Each row reads as one: its radio (no word of its own) beside the language's name.
        val label = walk.viewWithText(german)!!
        val radio = (label.parent as View).findViewById<View>(R.id.ze)!!
        assertTrue(radio.right <= label.left && radio.top < label.bottom && label.top < radio.bottom)
        assertTrue(walk.texts().none { it == "Ze" })
        (label.parent as View).performClick() // the language's row
        walk.tap(R.id.save_button)
        walk.await("the dialog closing") { walk.view(R.id.save_button) == null }
        walk.await("the chosen language on the general settings") { walk.viewWithText(german) != null }
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags()) // the app's own locale

        // A customer display saved on the device reaches the backend: the syncCustomerDisplay answer gives it its server id.
        val graph = AndroidApplication::class.java.getDeclaredField("applicationComponent").apply { isAccessible = true }.get(walk.app) as AppComponent
        val display = CdsPairingState.UnpairedState(0L, UUID.randomUUID(), "Counter", "127.0.0.1", CDSTheme.DEFAULT)
        runBlocking { SaveCustomerDisplayCase(graph.settingsRepository(), graph.customerDisplayService(), graph.notificationRegistrar(), Dispatchers.IO)(display) }
        walk.await("the display's server id") { runBlocking { graph.settingsRepository().getAllCustomerDisplays() }.single().id != 0L }

        // Sign out, confirmed, erases the device's data and restarts the app (SystemServices.restartSystem: the launcher
        // in a fresh task, then the process ends; the end is caught here so that the tests go on).
        walk.tap(R.id.back_button)
        walk.await("the settings menu") { walk.viewWithText("Logout") != null }
        walk.tapText("Logout")
        walk.await("the sign-out dialog") { walk.viewWithText(signOut) != null }
        val (exits, shell) = CopyOnWriteArrayList<Int>() to walk.activity
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = exits.add(status).let { throw SecurityException("exit $status") }
        })
        try {
            walk.tapText(signOut)
            walk.await("the process ending") { exits.isNotEmpty() }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(listOf(0), exits.toList())
        assertTrue(walk.activity is MainActivity && walk.activity !== shell)
        assertTrue(runBlocking { graph.settingsRepository().getAllCustomerDisplays() }.isEmpty())
    }
}
