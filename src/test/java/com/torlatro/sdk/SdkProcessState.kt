package com.torlatro.sdk

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkManagerImpl
import app.lifecycle2.LifecycleRegistry
import auth.ServiceUrlRepositoryProvider
import com.torlatro.sdk.core.auth.AuthConfigState
import com.zalsavel.android.auth.TorlatroAuth

/**
 * The card-reader SDK keeps process-wide objects that a test run shares across its test classes (Robolectric gives
 * each test a new application, not a new process): the SDK object's configuration, the sign-in client and the service
 * URL repository of its first configuration, and WorkManager's instance on the first test's application. A test that
 * sets the SDK up (itself or through the app's start) forgets them before and after it, so that it finds and leaves
 * them as a fresh process has them.
 */
object SdkProcessState {

    fun forget() {
        val sdk = TorlatroSDKImpl
        runCatching { sdk.stop() }
        sdk.features.clear()
        LifecycleRegistry::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            when (val value = field.get(sdk.registry)) {
                is MutableList<*> -> value.clear()
                is Boolean -> field.setBoolean(sdk.registry, false)
            }
        }
        sdk.javaClass.getDeclaredField("configured").apply { isAccessible = true }.setBoolean(sdk, false)
        sdk.javaClass.getDeclaredField("sdkState").apply { isAccessible = true }.set(sdk, SdkVariant.FirstVariant)
        sdk.javaClass.getDeclaredField("workManager").apply { isAccessible = true }.set(sdk, null)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            (sdk.authState as MutableLiveData<AuthConfigState>).value = AuthConfigState.Initializing
        }
        // first configuration wins in both: the next one must be the first again
        TorlatroAuth::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        registry.UserConfigRegistry.userConfigState = null
        registry.UserConfigRegistry.stateObservers.clear()
        // the card-reader feature is built once per process on its first merchant session
        com.torlatro.sdk.feature.cardreader.ui.CardReaderFeatureHolder.setInstance(null)
        // and so is its Bluetooth manager, whose state (a former test's Bluetooth off) would outlive that test's device
        com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothManagerHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .run { (get(null) as com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2?)?.let { runCatching { it.stop() } }; set(null, null) }
        // and so are its USB manager, its reader transport and the repositories under them, on the first application
        // that asked (a former test's, whose USB manager lists none of this test's devices)
        listOf("usb.UsbManager2\$UsbManagerProvider", "readers.vendors.mirivo.transport.ReaderTransportRepository\$Provider2",
            "readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository\$Provider2",
            "readers.vendors.mirivo.transport.readerwriter.discovery.usb.UsbReaderDiscoveryRepository",
            "readers.vendors.mirivo.transport.UnpairedConnectedReadersRepositoryKt").forEach {
            Class.forName("com.torlatro.sdk.feature.cardreader.$it").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        ServiceUrlRepositoryProvider::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
        forgetRegistrations()
        // WorkManager keeps its instance on the application it was initialized with; the next test's application
        // (its androidx.startup initializer or the test) initializes its own
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    /** What the SDK's features (or a test) registered in the dependency registry, kept for the process once made. */
    fun forgetRegistrations() {
        val registry = dependencies.TagScope::class.java.getDeclaredField("delegate").apply { isAccessible = true }.get(null)
        (registry.javaClass.getDeclaredField("registry").apply { isAccessible = true }.get(registry) as MutableMap<*, *>).clear()
    }
}
