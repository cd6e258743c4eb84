package com.valsalia

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Canvas
import android.net.ConnectivityManager
import com.valsalia.presentantion.core.mediator.MediatorManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.di.core.EndpointConfig
import app.receipt.ReceiptItemBase
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.di.component.AppComponent
import com.valsalia.domain.service.EventSenderService
import com.valsalia.presentantion.MainActivity
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.sale.customer.EditCustomerFragment
import com.valsalia.presentantion.sale.customer.EditCustomerViewModel
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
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
            System.setProperty(EndpointConfig.READER_CLIENT_ID, BackendServer.READER_CLIENT_ID)
        }

        /** Stops the stand-in (call from @AfterClass). */
        fun stopBackend() {
            BackendServer.stop()
            System.clearProperty(EndpointConfig.BACKEND_URL)
            System.clearProperty(EndpointConfig.BACKEND_SOCKET)
            System.clearProperty(EndpointConfig.READER_CLIENT_ID)
        }
    }

    val app = RuntimeEnvironment.getApplication()
    var activity: Activity? = null
    /** The stand-in's answer to the owner's sign-up (its back-office session: `ownerId`, `cookie`). */
    var owner: JsonObject? = null

    /**
     * An owner signed up on the back office (e-mail confirmed) signs in from the start; the new account's POS is named
     * when the sign-in asks, and the loading sync brings the sale screen. [backOffice] runs once the account exists,
     * before the app starts (what the owner sets up on the back office first); [onForm] runs on the filled sign-in form.
     * With [register] false the owner is one of the stand-in's state file.
     */
    fun signIn(email: String = "walk@example.com", name: String = "Corner shop", register: Boolean = true, backOffice: () -> Unit = {}, onForm: () -> Unit = {}) {
        if (register) {
            val owner = command("""{"cmd":"pos.registerOwner","email":"$email","passwdHash":"proof","name":"$name","country":"gb","devId":"web"}""")
            command("""{"cmd":"resendClientEmail","ticketKey":"${owner["ticketKey"].asString}"}""")
            this.owner = owner
        }
        backOffice()
        start()
        await("the login's first screen") { view(R.id.sign_up_button) != null }
        view(R.id.sign_in_button)!!.performClick()
        await("the sign-in form") { view(R.id.email_field) != null }
        type(R.id.email_field, email)
        type(R.id.password_field, "secret123")
        onForm()
        tap(R.id.submit_button)
        // Continue is tapped once, as a user does: on a busy machine the POS is still being made at the next look.
        var named = false
        // (the loading sync after the sign-in has taken over 30 s late in a full run)
        await("the sale screen", 90) {
            // The sign-in offers to add a POS to the account: the owner agrees and names it.
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            view(R.id.continue_button)?.let { button ->
                (view(R.id.pin_field) as? EditText)?.takeIf { it.text.isEmpty() }?.setText("Front desk")
                if (button.isEnabled && !named) named = button.performClick()
            }
            activity is MainActivity && area() is SaleFragment
        }
    }

    /**
     * The device is online, has its key store (the stand-in), the manifest's providers start as on a device, and the
     * launcher activity is launched.
     */
    fun start() {
        androidkeystore.AndroidKeyStoreStandIn.install()
        // The features' mediators are process-wide: one a former test left open would serve this app its components.
        MediatorManager.run { listOf(paymentMediator, posLinkMediator, refundMediator, favoritesMediator, editModifierMediator, modifierMediator) }.forEach { it.reset() }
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

    /**
     * The row of a shown list that reads [text]; a list that its layout leaves without height is laid out at the
     * window's size first, as a list of its rows' height would be. With [root], only the lists under it.
     */
    fun row(text: String, root: View? = null): View? {
        fun lists(v: View): List<RecyclerView> = when {
            !v.isShown -> emptyList()
            v is RecyclerView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        return (root?.let(::listOf) ?: (listOfNotNull(activity?.window?.decorView) + dialogRoots())).flatMap(::lists).firstNotNullOfOrNull { list ->
            val window = list.rootView
            if (list.height == 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(window.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.height, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, window.width, window.height)
            }
            (0 until list.childCount).map(list::getChildAt).firstOrNull { find(it) { v -> v is TextView && v.text.toString() == text } != null }
        }
    }

    fun tap(id: Int) = assertTrue("view ${app.resources.getResourceEntryName(id)} is not shown", view(id)?.performClick() != null)

    fun tapText(text: String) = assertTrue("no shown view reads \"$text\"", viewWithText(text)?.performClick() != null)

    fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    /** The texts shown in the window and in showing dialogs, in order. */
    fun texts(): List<String> = (listOfNotNull(activity?.window?.decorView) + dialogRoots()).flatMap { visibleTexts(it) }

    /** Saves the activity's window (or another window's [root]: a dialog, a popup) as target/walk/[name].png. */
    fun screenshot(name: String, root: View = activity!!.window.decorView): File {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The activity's window is drawn by the hardware renderer as on a device (Compose's layers are placed there).
        if (root === activity?.window?.decorView) PixelCopy.request(activity!!.window, bitmap, {}, Handler(Looper.getMainLooper()))
        else root.draw(Canvas(bitmap))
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
            // The answer ends the request, as the system's does: the activity then takes the next one.
            Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
            activity!!.onRequestPermissionsResult(
                asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
            )
            return
        }
        if (next.action == Intent.ACTION_VIEW && next.data?.scheme in listOf("http", "https")) page = next.data
        if (next.component == null) return
        val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, next).create()
        controllers[controller.get()] = controller
        activity = if (controller.get().isFinishing) controller.get() else controller.start().postCreate(null).resume().visible().get()
    }

    /** The controllers of the activities followed: one that finishes can be taken through the rest of its lifecycle. */
    val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    /** The web page a browser was last asked to open (an ACTION_VIEW of a web address: [submitPage] acts on it). */
    var page: Uri? = null

    /**
     * A browser on [page]: loads it, sends its form with [fields] over what the page fills in, and hands the redirect it
     * answers with to the activity whose intent filter takes it, as Android does; the screen under it stays the walk's.
     */
    fun submitPage(fields: Map<String, String>) {
        val client = OkHttpClient.Builder().followRedirects(false).build()
        val html = client.newCall(Request.Builder().url(page.toString()).build()).execute().use { it.body!!.string() }
        val inputs = Regex("""<input[^>]*name="([^"]*)"(?:[^>]*value="([^"]*)")?""").findAll(html)
            .associate { it.groupValues[1] to it.groupValues[2].replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&") } + fields
        val action = page!!.buildUpon().encodedPath(Regex("""<form[^>]*action="([^"]*)""").find(html)!!.groupValues[1]).clearQuery().build()
        val form = okhttp3.FormBody.Builder().apply { inputs.forEach { (name, value) -> add(name, value) } }.build()
        val location = client.newCall(Request.Builder().url(action.toString()).post(form).build()).execute().use { it.header("Location") }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        val under = activity
        follow(redirect.setClassName(target.packageName, target.name))
        if (activity!!.isFinishing) activity = under
    }

    /** Lets the main looper and background work run, following started activities, until [done] (at most [seconds]). */
    fun await(what: String, seconds: Long = 30, done: () -> Boolean) {
        val until = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow(shadowOf(app).nextStartedActivity)
            if (done()) return
            assertTrue("$what did not show (on ${activity?.javaClass?.simpleName} ${screens()}: ${texts()})", System.currentTimeMillis() < until)
            Thread.sleep(100)
        }
    }

    /**
     * Waits for [done] at the backend, asking the app's event sender meanwhile to send what it has not sent, as the app's
     * own sync does after each check for outdated data (EventSenderService.requestSync: a conflated wake-up). A sale's
     * upload otherwise rests on the one SaleEventSend that Done registers, which waits behind the job scheduler's other
     * jobs (one at a time; a failing one is retried after 5, 10 and 20 s) before it wakes the sender; nothing asks again.
     */
    fun awaitSent(what: String, done: () -> Boolean) {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val provider = field(field((app as ViewInjectorProvider).appComponent, "appComponent"), "eventSenderServiceProvider")
        val sender = provider.javaClass.getMethod("get").invoke(provider) as EventSenderService
        // Up to 90 s: a failing job's retries alone (5 + 10 + 20 s) can hold the upload past 30 s (a full run's
        // ChargeWalkTest did).
        await(what, 90) { done() || false.also { sender.requestSync().subscribe() } }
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

    /** A back-office command, signed as the owner's web session (the walk's owner by default). */
    fun office(cmd: String, body: String, email: String = "walk@example.com"): JsonObject {
        val login = command("""{"cmd":"loginOwner","email":"$email","passwdHash":"proof","devId":"web"}""")["credentials"].asJsonObject
        val time = System.currentTimeMillis().toString()
        val hash = BigInteger(1, MessageDigest.getInstance("MD5").digest((login["cookie"].asString + time).toByteArray())).toString(16).padStart(32, '0')
        return command("""{"cmd":"$cmd","ownerId":${login["ownerId"]},"devId":"web","timestamp":"$time","cookieHash":"$hash",$body}""")
    }

    /** The account last registered, as the stand-in keeps it. */
    fun account(): JsonObject {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val backend = field(BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null), "backend")
        val state = synchronized(backend) { backend.javaClass.getDeclaredMethod("save").apply { isAccessible = true }.invoke(backend) as String }
        return JsonParser.parseString(state).asJsonObject["accounts"].asJsonObject.entrySet().last().value.asJsonObject
    }

    /** Types [digits] and Enter on the keyboard scanner (a hardware keyboard's keys). */
    fun scan(digits: String) = "$digits\n".forEach { c ->
        val key = if (c == '\n') KeyEvent.KEYCODE_ENTER else KeyEvent.KEYCODE_0 + (c - '0')
        activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    /** The resumed fragment of [type], waited for. */
    fun <T : Fragment> screen(type: Class<T>): T {
        fun search(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull {
            if (type.isInstance(it) && it.isResumed) type.cast(it) else search(it.childFragmentManager)
        }
        var found: T? = null
        await("the ${type.simpleName}") { search((activity as AppCompatActivity).supportFragmentManager).also { found = it } != null }
        return found!!
    }

    /** Waits for the customer form to load its customer: typing before that is dropped, and the load then clears the fields. */
    fun awaitCustomerForm() {
        val form = screen(EditCustomerFragment::class.java)
        val model = form.javaClass.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(form) as EditCustomerViewModel
        await("the customer form loaded") { runBlocking { withTimeoutOrNull(50) { model.nonNullStateFlow.first() } } != null }
        idle()
    }

    /** The line on the item editor as the sale holds it: the editor hands each change on to it on a worker thread, and a
     *  Save before that change lands is overwritten by it (a user's tap comes later). */
    fun editedLine(): ReceiptItemBase? = runBlocking { component().processingReceiptStateRepository().getLatest().processingItem?.item }

    /** The app's own object graph, as the running app built it. */
    fun component(): AppComponent {
        val injector = (app as ViewInjectorProvider).appComponent
        return injector.javaClass.getDeclaredField("appComponent").apply { isAccessible = true }.get(injector) as AppComponent
    }

    /** Sends one command as the owner's back office (signed with its session), e.g. to set up or read the catalogue. */
    fun ownerCommand(json: String): JsonObject {
        val time = System.currentTimeMillis().toString()
        val hash = MessageDigest.getInstance("MD5").digest((owner!!["cookie"].asString + time).toByteArray())
            .joinToString("") { "%02x".format(it) }
        return command(json.trimEnd('}') + ""","ownerId":${owner!!["ownerId"]},"devId":"web","timestamp":"$time","cookieHash":"$hash"}""")
            .also { assertTrue("$json: $it", it["result"]?.asString == "ok") }
    }

    /** No shown control under [root] (the window's by default) is drawn only as its art, without its word. */
    fun assertWorded(screen: String, root: View = activity!!.window.decorView) =
        assertEquals("$screen: controls without their word", emptyList<String>(), bareControls(root))

    /** The ticket pane's lines reading [names] are in sight, each laid out whole within the pane's shown bounds. */
    fun ticketShows(vararg names: String): Boolean {
        val list = activity?.window?.decorView?.let { d -> find(d) { it is CurrentReceiptDetailsView && it.isShown } as ViewGroup? }?.getChildAt(0) as RecyclerView? ?: return false
        return names.all { name -> list.children.any { row -> find(row) { it is TextView && it.isShown && it.text.toString() == name } != null &&
            android.graphics.Rect().let { r -> row.getGlobalVisibleRect(r) && r.height() == row.height } } }
    }

    /** The shown controls under [v] drawn only as their art (an image taking taps, no word lying on its middle), by id. */
    private fun bareControls(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is android.widget.ImageView && v.isClickable && v.width > 0 -> listOf(v).filter { (v.parent as ViewGroup).children.none {
            it is TextView && it.isShown && it.text.isNotBlank() && (v.left + v.right) / 2 in it.left..it.right && (v.top + v.bottom) / 2 in it.top..it.bottom }
        }.map { if (it.id > 0) app.resources.getResourceEntryName(it.id) else "$it" }
        v is ViewGroup -> v.children.flatMap(::bareControls).toList()
        else -> emptyList()
    }

    /** A finger on the middle of [view], which lies whole in its window (cut off or 0 px high, it fails). */
    fun finger(view: View) {
        val seen = android.graphics.Rect()
        assertTrue("${view.javaClass.simpleName} ${view.id} shows $seen of ${view.width}×${view.height}", view.isShown && view.height > 0 &&
            view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
            android.view.MotionEvent.obtain(0, 0, action, seen.exactCenterX(), seen.exactCenterY(), 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /** A shown view reading [text] in any window, popup windows among them (its first clickable parent: a list's row). */
    fun shown(text: String): View? {
        @Suppress("UNCHECKED_CAST")
        val roots = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        return roots.firstNotNullOfOrNull { root -> find(root) { it is TextView && it.isShown && it.text.toString() == text } }
            ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull(View::isClickable) ?: it }
    }

    /**
     * The row reading [text] in a pop-up list, pictured as [name]: its words stand out from their ground (the
     * colour most of their box shows) by 4.5:1 at least, the row is 48 dp high at least, and a finger on the words picks it.
     */
    fun pick(name: String, text: String) {
        @Suppress("UNCHECKED_CAST")
        fun popups() = (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>).filter { it !== activity?.window?.decorView }.reversed()
        await("a pop-up list reading $text") { popups().any { root -> find(root) { it is TextView && it.isShown && it.text.toString() == text } != null } }
        val words = popups().firstNotNullOf { root -> find(root) { it is TextView && it.isShown && it.text.toString() == text } }
        val ink = ink(screenshot(name, words.rootView), words)
        val (x, y) = IntArray(2).also(words::getLocationInWindow).toList()
        val row = generateSequence(words) { it.parent as? View }.first { it.parent is RecyclerView || it.parent is android.widget.AbsListView }
        assertTrue("$text: $ink:1 on its ground, on a row ${row.height} px high", ink >= 4.5f && row.height >= 48 * app.resources.displayMetrics.density)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
            android.view.MotionEvent.obtain(0, 0, action, x + words.width / 2f, y + words.height / 2f, 0).also { words.rootView.dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /** The [words]' contrast on the picture [shot]: their brightest or darkest pixel against their box's commonest colour (the ground). */
    fun ink(shot: File, words: View): Float {
        val picture = shot.readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        val (x, y) = IntArray(2).also(words::getLocationInWindow).toList()
        val box = (x until x + words.width).flatMap { i -> (y until y + words.height).map { j -> picture.getPixel(i, j) } }
        val ground = box.groupingBy { it }.eachCount().maxBy { it.value }.key
        return box.maxOf { listOf(it, ground).map { c -> android.graphics.Color.luminance(c) + 0.05f }.let { (a, b) -> maxOf(a, b) / minOf(a, b) } }
    }

    /** The pixel rows [view] takes in its window. */
    fun span(view: View) = IntArray(2).also(view::getLocationInWindow)[1].let { it until it + view.height }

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
