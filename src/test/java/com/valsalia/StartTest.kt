package com.valsalia

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.core.EndpointConfig
import backend.BackendServer
import java.io.File
import java.time.Duration
import com.torlatro.sdk.SdkProcessState
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README "Start"): the backend stand-in runs on this machine and the app is pointed at it,
 * Robolectric builds the application the manifest names, the launcher activity is launched, and every activity it
 * hands on to is followed to the first screen. Leaves target/start/screen.png and target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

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

    /** The start configures the card-reader SDK, a process-wide object: found and left as a fresh process has it. */
    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun startShowsTheFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        assumeTrue(
            "the manifest does not name com.valsalia.AndroidApplication yet",
            app is AndroidApplication
        )
        // The manifest's providers, as a device starts them (Robolectric starts none by itself).
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider"
        )
        Robolectric.setupContentProvider(
            androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup"
        )
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names no launcher activity", launch)
        // Follow the activities the start hands on to, and let background work (the backend sync) land, until
        // the screen has shown the same texts for half a second (at most ten seconds).
        var activity: Activity? = null
        var texts = emptyList<String>()
        var steady = 0
        var rounds = 0
        while (steady < 5 && rounds++ < 100) {
            val next = if (activity == null) launch else shadowOf(app).nextStartedActivity
            if (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                // The system's permission dialog: the user allows what the start asks for (notifications).
                val asked = shadowOf(activity!!).lastRequestedPermission
                shadowOf(app).grantPermissions(*asked.requestedPermissions)
                activity.onRequestPermissionsResult(
                    asked.requestCode, asked.requestedPermissions,
                    IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
                )
            } else if (next != null) {
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                // An activity that finishes in onCreate (the launcher handing on to the login) is not started, as on
                // a device.
                val controller = Robolectric.buildActivity(type, next).create()
                activity = if (controller.get().isFinishing) controller.get() else controller.start().postCreate(null).resume().visible().get()
                steady = 0
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            val now = visibleTexts(activity!!.window.decorView)
            // A screen with no text yet (the start's splash and loading screens) is not the first screen.
            if (now == texts && now.isNotEmpty()) steady++ else { texts = now; steady = 0 }
        }
        val root = activity!!.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "texts.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("First screen (${activity.javaClass.simpleName}):\n" + texts.joinToString("\n"))
        assertFalse("the first screen shows no text", texts.isEmpty())
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
