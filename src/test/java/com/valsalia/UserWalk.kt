package com.valsalia

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.core.EndpointConfig
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.presentantion.MainActivity
import com.valsalia.presentantion.sale.activity.SaleFragment
import java.io.File
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Test helper: drives the program from its start as a user does, against the backend stand-in: the owner signs in
 * through the login's screens, the drawer opens an area, views are found, typed into and tapped, and the screen is
 * saved as a picture (under `target/walk/`; the test class needs `@GraphicsMode(NATIVE)` for a drawn picture).
 */
class UserWalk {

    companion object {
        /**
         * Starts the stand-in and points the app at it (call from @BeforeClass); with [state], a back office's state
         * file (README, "Backend stand-in"), the stand-in starts from a copy of it.
         */
        fun startBackend(state: File? = null) {
            BackendServer.start(0, state?.let { it.copyTo(File.createTempFile("backend", ".json"), overwrite = true).toPath() })
            System.setProperty(EndpointConfig.BACKEND_URL, BackendServer.url())
            System.setProperty(EndpointConfig.BACKEND_SOCKET, BackendServer.socketUrl())
        }

        /** Stops the stand-in (call from @AfterClass). */
        fun stopBackend() {
            BackendServer.stop()
            System.clearProperty(EndpointConfig.BACKEND_URL)
            System.clearProperty(EndpointConfig.BACKEND_SOCKET)
        }
    }

    val app = RuntimeEnvironment.getApplication()
    var activity: Activity? = null

    /**
     * An owner signed up on the back office (e-mail confirmed) signs in from the start; the new account's POS is named
     * when the sign-in asks, and the loading sync brings the sale screen. [onForm] runs on the filled sign-in form;
     * [backOffice] runs once the account exists, before the app starts (what the owner sets up on the back office first).
     */
    fun signIn(email: String = "walk@example.com", name: String = "Corner shop", onForm: () -> Unit = {}, backOffice: () -> Unit = {}) {
        val owner = command("""{"cmd":"pos.registerOwner","email":"$email","passwdHash":"proof","name":"$name","country":"gb","devId":"web"}""")
        command("""{"cmd":"resendClientEmail","ticketKey":"${owner["ticketKey"].asString}"}""")
        backOffice()
        start()
        await("the login's first screen") { view(R.id.sign_up_button) != null }
        view(R.id.sign_in_button)!!.performClick()
        await("the sign-in form") { view(R.id.email_field) != null }
        type(R.id.email_field, email)
        type(R.id.password_field, "secret123")
        onForm()
        tap(R.id.submit_button)
        await("the sale screen") {
            // The sign-in offers to add a POS to the account: the owner agrees and names it.
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            view(R.id.continue_button)?.let { button ->
                (view(R.id.pin_field) as? EditText)?.takeIf { it.text.isEmpty() }?.setText("Front desk")
                if (button.isEnabled) button.performClick()
            }
            activity is MainActivity && area() is SaleFragment
        }
    }

    /** The device is online, the manifest's providers start as on a device, and the launcher activity is launched. */
    fun start() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider"
        )
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        follow(app.packageManager.getLaunchIntentForPackage(app.packageName))
    }

    /** Opens a drawer entry and waits until its area shows a resumed, visible screen. */
    fun openArea(item: Int, screen: Class<out Fragment>) {
        val navigation = activity!!.findViewById<NavigationView>(R.id.navigation)!!
        navigation.menu.performIdentifierAction(item, 0)
        await("the ${screen.simpleName} area") {
            val area = area()
            screen.isInstance(area) && area!!.isResumed && area.childFragmentManager.fragments.any { it.isResumed && it.view?.isShown == true }
        }
    }

    /** The screen the drawer shows (the child of the content container). */
    fun area(): Fragment? = (activity as? AppCompatActivity)?.supportFragmentManager
        ?.findFragmentByTag("CONTENT_FRAGMENT_TAG")?.childFragmentManager?.findFragmentByTag("MENU_FRAGMENT_TAG")

    /** The resumed fragments, nested, for failure messages. */
    fun screens(fm: FragmentManager? = (activity as? AppCompatActivity)?.supportFragmentManager): String =
        fm?.fragments.orEmpty().joinToString { "${it.javaClass.simpleName}${if (it.isResumed) "" else "(not resumed)"}[${screens(it.childFragmentManager)}]" }

    /** A shown view of the activity's window or of a showing dialog (a hidden view of the same id is passed over). */
    fun view(id: Int): View? = (listOfNotNull(activity?.window?.decorView) + dialogRoots())
        .firstNotNullOfOrNull { find(it) { v -> v.id == id && v.isShown } }

    /** The shown view whose text is [text] (a button's word), in the window or a showing dialog. */
    fun viewWithText(text: String): View? = (listOfNotNull(activity?.window?.decorView) + dialogRoots())
        .firstNotNullOfOrNull { find(it) { v -> v is TextView && v.isShown && v.text.toString().equals(text, ignoreCase = true) } }

    fun tap(id: Int) = assertTrue("view ${app.resources.getResourceEntryName(id)} is not shown", view(id)?.performClick() != null)

    fun tapText(text: String) = assertTrue("no shown view reads \"$text\"", viewWithText(text)?.performClick() != null)

    fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    /** The texts shown in the window and in showing dialogs, in order. */
    fun texts(): List<String> = (listOfNotNull(activity?.window?.decorView) + dialogRoots()).flatMap { visibleTexts(it) }

    /** Saves the activity's window as target/walk/[name].png and returns the file. */
    fun screenshot(name: String): File {
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File(File("target/walk").apply { mkdirs() }, "$name.png").also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Starts the activity the intent names as a device does (one finishing in onCreate is not started). */
    fun follow(next: Intent?) {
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
        if (next.component == null) return
        val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, next).create()
        activity = if (controller.get().isFinishing) controller.get() else controller.start().postCreate(null).resume().visible().get()
    }

    /** Lets the main looper and background work run, following started activities, until [done] (at most 30 s). */
    fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow(shadowOf(app).nextStartedActivity)
            if (done()) return
            assertTrue("$what did not show (on ${activity?.javaClass?.simpleName} ${screens()})", System.currentTimeMillis() < until)
            Thread.sleep(100)
        }
    }

    /** Lets the program run for [millis] (background work, the main looper). */
    fun idle(millis: Long = 500) {
        val until = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow(shadowOf(app).nextStartedActivity)
            Thread.sleep(50)
        }
    }

    /** Sends one command to the stand-in's command API, as the back office does. */
    fun command(json: String): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(BackendServer.url()).post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    private fun dialogRoots(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
