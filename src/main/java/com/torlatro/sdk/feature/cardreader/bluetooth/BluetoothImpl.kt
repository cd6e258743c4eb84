/*
 * Keeps the Bluetooth stack's state as a value that is rebuilt by a reducer: `dispatch` hands each
 * `BluetoothEvent` to `reduce`, which picks a per-state function that returns the next
 * `BluetoothState`, and the `MutableState` holding it calls `mutate` so the receiver helper is set
 * up when leaving `StoppedState` and released on return. Platform callbacks (adapter on/off, bond,
 * connection and UUID changes, discovery results) either become events or are forwarded to
 * scanners and cached peripherals. `start` and `stop` drive the resume/pause events and, on
 * Android 12+, a 250 ms permission poll. `scan` checks runtime permissions before opening a
 * scanner channel. `peripheral` builds or reuses one device object per address under a lock.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.Manifest.permission
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import app.bluetooth.Bonder
import app.bluetooth.ClassicCharacteristicFactory
import app.bluetooth.ServiceFactoryImpl
import app.scanner.DiscoveryListener
import app.scanner.PollableChannel
import app.scanner.RemoteDevice
import app.scanner.ScanController
import app.scanner.ScannerFilter
import ble.BleScanConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.BondingState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.ClassicScanningState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.ConnectingState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.DeniedState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.DisabledState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.LowEnergyScanningState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.StoppedState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.StoppingClassicScanState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.StoppingLowEnergyScanState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState.WorkingState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.BondEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.BondStateEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.BondedEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.ConnectEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.ConnectedEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.PauseEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.PermissionChangeEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.ResumeEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.StartClassicScanEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.StartLowEnergyScanEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.StopClassicScanEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.StopLowEnergyScanEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.TurnOffEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent.TurnOnEvent
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.BlePeripheral
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.BleScannerImpl
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.ClassicBluetoothScannerHelperImpl
import com.torlatro.sdk.meta.AndroidVersion
import device2.Environment
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Acts both as the state machine and as the `DiscoveryListener`, so it passes itself to both
 * scanners, to the receiver helper and to each created peripheral. The defaults take the events
 * loop from `BluetoothManager2` and derive BLE scan settings from the OS version.
 */
internal class BluetoothImpl(
    private val context: Context,
    private val platform: Environment,
    private val receiverHelper: BluetoothInitializer,
    private val eventsLoop: EventsLoop = BluetoothManager2.getEventsLoop(),
    private val scanSettings: ScanSettings = BleScanConfig.buildScanSettings(platform.os())
) : BluetoothStateMachine, DiscoveryListener {

    /**
     * Starts in `StoppedState`. `mutate` is given as the change hook; its `(prev, next)`
     * parameters let it react only when the state crosses into or out of `StoppedState`.
     */
    override val state: MutableState<BluetoothManager2.BluetoothState> = MutableState.create(StoppedState, ::mutate)
    /**
     * Guards only the `peripherals` map. State changes go through `state.update` and do not take
     * this lock.
     */
    private val lock = ReentrantLock()
    /**
     * Values are typed `Any` because an address maps either to a classic `Bonder` or to a
     * `BlePeripheral`. The type checks in the getters and callbacks tell them apart.
     */
    private val peripherals = mutableMapOf<String, Any>()
    /**
     * Both scanners share the same events loop and report back to this object.
     */
    private val bleScanner: ScanController =
        BleScannerImpl(this, loop = eventsLoop, environment = platform, scanSettings = scanSettings)
    private val classicScannerHelper: ScanController =
        ClassicBluetoothScannerHelperImpl(this, eventsLoop = eventsLoop)
    /**
     * Snapshot taken at construction. `doCheckPermission` compares it with a fresh check to detect
     * a change in either direction.
     */
    private var permissionsGranted = hasBluetoothPermissions()

    /**
     * A move between two non-stopped states touches nothing. For example, `Stopped` to `Working`
     * initializes the helper, `Working` to `Disabled` does nothing, and `Disabled` to `Stopped`
     * (via `PauseEvent`) disposes it. This keeps exactly one registration for each stretch spent
     * outside `StoppedState`.
     */
    internal fun mutate(prev: BluetoothManager2.BluetoothState, next: BluetoothManager2.BluetoothState) {
        if (prev is StoppedState && next !is StoppedState)
            receiverHelper.initialize(context, this)

        if (prev !is StoppedState && next is StoppedState)
            receiverHelper.dispose(context)
    }

    override fun start() {
        // From `StoppedState`, `reduceStopped` turns this into `Working`, `Disabled` or `Denied`
        // depending on permissions and whether the adapter is enabled.
        dispatch(ResumeEvent)
        // Polling runs only on Android 12+, because below that `hasBluetoothPermissions` always
        // returns true and there is nothing to detect.
        if (platform.os().isAtLeast(AndroidVersion.Android12)) {
            schedulePermissionCheck()
        }
    }

    override fun stop() {
        // Cancelling before pausing ensures no queued check can dispatch a `PermissionChangeEvent`
        // after the pause has been handled.
        cancelPermissionCheck()
        dispatch(PauseEvent)
    }

    private fun schedulePermissionCheck() {
        // Each run of `doCheckPermission` schedules the next one itself. This forms a repeating
        // 250 ms chain that only `cancelPermissionCheck` breaks, using the shared tag.
        eventsLoop.schedule(
            BLUETOOTH_PERMISSION_CHECK_TAG,
            BLUETOOTH_PERMISSION_CHECK_PERIOD_MS,
            TimeUnit.MILLISECONDS,
            ::doCheckPermission
        )
    }

    private fun cancelPermissionCheck() {
        eventsLoop.cancel(BLUETOOTH_PERMISSION_CHECK_TAG)
    }

    private fun doCheckPermission() {
        // An event is sent only on a flip. For example, false then true dispatches once, while
        // true on every later poll dispatches nothing. Reducers re-query permissions themselves
        // rather than reading this field.
        if (permissionsGranted != hasBluetoothPermissions()) {
            permissionsGranted = hasBluetoothPermissions()
            dispatch(PermissionChangeEvent)
        }
        schedulePermissionCheck()
    }

    /**
     * The reducer runs inside `state.update`, so a transition is computed from the current value.
     * Every event is logged, including ones that leave the state unchanged.
     */
    override fun dispatch(action: BluetoothEvent) {
        state.update { s ->
            val transition = reduce(s, action)
            Log.Bluetooth.d("State: $s -> $transition. Action: $action")
            transition
        }
    }

    override fun onBondStateChanged(address: String, bondState: Int) {
        // Only `reduceBonding` acts on this event, and only for the address being bonded. Other
        // states ignore it or keep their state.
        dispatch(BondStateEvent(address, bondState))
    }

    override fun onDeviceFound(device: BluetoothDevice, name: String, rssi: Short?) {
        // A missing RSSI is passed on as 0.
        classicScannerHelper.onRssiUpdated(device, rssi ?: 0)
    }

    override fun onDiscoveryFinished() {
        // The end of classic discovery stops the classic scanner helper.
        classicScannerHelper.stopScanning()
    }

    override fun scan(filter: ScannerFilter): PollableChannel {
        // On Android 10+ fine location is mandatory. On Android 6 to 9, either coarse or fine is
        // enough; for example, Android 9 with only coarse granted passes. Below Android 6 no
        // location check is made.
        if (platform.os().isAtLeast(AndroidVersion.Android10)) {
            if (context.checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                throw SecurityException("Need ${permission.ACCESS_FINE_LOCATION} permission for this action")
        } else {
            if (platform.os().isAtLeast(AndroidVersion.Marshmallow) &&
                (context.checkSelfPermission(permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (context.checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ) {
                throw SecurityException(
                    "Need ${permission.ACCESS_COARSE_LOCATION} or ${permission.ACCESS_FINE_LOCATION} permission for this action"
                )
            }
        }
        // On Android 12+ the scan and connect permissions are also required. Every check throws
        // before any channel is opened.
        if (platform.os()
                .isAtLeast(AndroidVersion.Android12) && !hasBluetoothPermissions()
        ) {
            throw SecurityException("Need ${permission.BLUETOOTH_SCAN} and ${permission.BLUETOOTH_CONNECT} permission for this action")
        }

        // The channel comes from the scanner matching the filter's type. Other scanner state is
        // left untouched.
        return when (filter.scannerType) {
            ScannerType.Classic -> classicScannerHelper.openChannel(filter)
            ScannerType.LowEnergy -> bleScanner.openChannel(filter)
        }
    }

    /**
     * `getOrPut` runs inside the lock, so concurrent calls for one address create at most one
     * device object. Later calls return the cached one.
     */
    private fun getOrCreateClassicPeripheral(address: String): RemoteDevice = lock.withLock {
        peripherals
            .getOrPut(address) {
                // Throws `AssertionError` when the adapter yields no device for the address, and
                // nothing is stored in that case.
                val device = platform.bluetoothAdapter().getRemoteDevice(address)
                    ?: throw AssertionError("Device is null. Is bluetooth disabled?")
                // This local `lock` is a per-device `DeviceLock` that shadows the class field
                // inside the lambda. It is handed to the classic characteristic factory.
                val lock = DeviceLock.COMPANION.create(device.getAddress(), this, BluetoothManager2.getEventsLoop())
                // Mask 240 takes the defaults for loop, bond waiter, timeout and its unit.
                Bonder.BonderFactory.createWithDefaults(
                    Bonder.DEFAULT, this, Environment.current(), device, ServiceFactoryImpl(
                        ClassicCharacteristicFactory(
                            device,
                            lock
                        )
                    ), null, null, 0, null, 240, null
                )
            }.apply {
                // Runs on cached entries as well. If the address was first requested as BLE,
                // asking for it as classic throws instead of returning the BLE object.
                if (this is BlePeripheral) {
                    throw IllegalStateException("BLE with the same MAC address was already created")
                }
            }
    } as RemoteDevice

    /**
     * Mirrors the classic getter, but builds a `BlePeripheral` that shares `bleScanner` and
     * carries the resolvable-address flag.
     */
    private fun getOrCreateBlePeripheral(
        address: String,
        adressIsResolvable: Boolean
    ): RemoteDevice = lock.withLock {
        peripherals
            .getOrPut(address) {
                val device = platform.bluetoothAdapter().getRemoteDevice(address)
                    ?: throw AssertionError("Device is null. Is bluetooth disabled?")
                val deviceLock = DeviceLock.COMPANION.create(device.getAddress(), this, BluetoothManager2.getEventsLoop())

                BlePeripheral.create(context, this, bleScanner, deviceLock, device, adressIsResolvable)
            }.apply {
                // A cached entry for this address that is a `Bonder` makes the BLE request fail.
                // This keeps one address bound to one transport.
                if (this is Bonder) {
                    throw IllegalStateException("Classic peripheral with the same MAC address was already created")
                }
            }
    } as RemoteDevice

    /**
     * Selects the builder by Android device type. Dual-mode and unknown types reach the `else`
     * branch and throw.
     */
    override fun peripheral(address: String, deviceType: Int, addressIsResolvable: Boolean): RemoteDevice =
        when (deviceType) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC -> getOrCreateClassicPeripheral(address)
            BluetoothDevice.DEVICE_TYPE_LE -> {
                getOrCreateBlePeripheral(address, addressIsResolvable)
            }
            else -> throw RuntimeException("Unsupported device type: $deviceType")
        }

    /**
     * As an expression without `else`, this `when` must cover every state subtype. A new state
     * therefore needs both a branch here and its own reducer.
     */
    fun reduce(state: BluetoothManager2.BluetoothState, action: BluetoothEvent): BluetoothManager2.BluetoothState = when (state) {
        is DeniedState -> reduceDenied(state, action)
        is DisabledState -> reduceDisabled(state, action)
        is StoppedState -> reduceStopped(state, action)
        is WorkingState -> reduceWorking(state, action)
        is BondingState -> reduceBonding(state, action)
        is LowEnergyScanningState -> reduceLowEnergyScanning(state, action)
        is ClassicScanningState -> reduceClassicScanning(state, action)
        is StoppingLowEnergyScanState -> reduceStoppingLowEnergyScan(state, action)
        is StoppingClassicScanState -> reduceStoppingClassicScan(state, action)
        is ConnectingState -> reduceConnecting(state, action)
    }

    private fun reduceBonding(state: BondingState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // `BondingState` carries the address, the device and a nested state to resume. A
        // `BondedEvent` for the same address releases that nested state, while one for another
        // address is ignored.
        return when (action) {
            is BondedEvent ->
                if (action.address == state.address) state.state else state
            is BondStateEvent -> {
                if (action.address == state.address) {
                    // Side effect inside the reducer: the bond state is pushed to the device
                    // object while the machine stays in `BondingState`.
                    state.device.setState(action.bondState)
                }
                state
            }
            is PermissionChangeEvent -> {
                if (hasBluetoothPermissions()) {
                    state
                } else {
                    // Losing permissions drops the nested state entirely.
                    DeniedState
                }
            }
            is TurnOffEvent -> DisabledState
            is PauseEvent -> StoppedState
            is StartLowEnergyScanEvent -> BondingState(state.address, state.device, LowEnergyScanningState)
            is StopLowEnergyScanEvent -> {
                if (state.state is LowEnergyScanningState) {
                    BondingState(state.address, state.device, WorkingState)
                } else {
                    state
                }
            }
            is StartClassicScanEvent -> BondingState(state.address, state.device, ClassicScanningState)
            is StopClassicScanEvent -> {
                if (state.state is ClassicScanningState) {
                    BondingState(state.address, state.device, WorkingState)
                } else {
                    state
                }
            }
            else -> state
        }
    }

    private fun reduceLowEnergyScanning(state: LowEnergyScanningState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // A bond request does not start at once. The scan is first stopped through
        // `StoppingLowEnergyScanState`, whose wrapped `Bonding(..., Working)` follows once
        // `StopLowEnergyScanEvent` arrives. `PauseEvent` likewise waits on the stop before
        // reaching `StoppedState`.
        return when (action) {
            is StopLowEnergyScanEvent -> WorkingState
            is StopClassicScanEvent -> state
            is BondEvent -> {
                StoppingLowEnergyScanState(BondingState(action.address, action.device, WorkingState))
            }
            is PermissionChangeEvent -> {
                if (hasBluetoothPermissions()) {
                    // The early `return` yields the same result as the branch value.
                    return state
                }
                return DeniedState
            }
            is PauseEvent -> {
                StoppingLowEnergyScanState(StoppedState)
            }
            is ResumeEvent -> state
            is TurnOnEvent -> state
            is TurnOffEvent -> DisabledState
            else -> state
        }
    }

    private fun reduceClassicScanning(state: ClassicScanningState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // Same shape as the low energy case: bond and pause go through `StoppingClassicScanState`,
        // and only `StopClassicScanEvent` returns straight to `Working`.
        return when (action) {
            is StopClassicScanEvent -> WorkingState
            is BondEvent -> {
                StoppingClassicScanState(BondingState(action.address, action.device, WorkingState))
            }
            is PermissionChangeEvent -> {
                if (hasBluetoothPermissions()) {
                    return state
                }
                return DeniedState
            }
            is PauseEvent -> {
                StoppingClassicScanState(StoppedState)
            }
            is ResumeEvent -> state
            is TurnOnEvent -> state
            is TurnOffEvent -> DisabledState
            else -> state
        }
    }

    // The wrapped state is entered once the classic scan has stopped.
    private fun reduceStoppingClassicScan(state: StoppingClassicScanState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // Events mostly retarget the pending state instead of leaving. Only `StopClassicScanEvent`
        // releases the wrapped state; for example, `Stopping(Bonding(a, d, Working))` becomes
        // `Bonding(a, d, Working)`.
        return when (action) {
            is TurnOffEvent -> DisabledState
            is TurnOnEvent -> state
            is StartLowEnergyScanEvent -> {
                val next = state.state
                // The target changes only when it is none of the listed states, for example
                // `Working`. `Stopping(Working)` becomes `Stopping(LowEnergyScanning)`, while
                // `Stopping(Stopped)` stays as it is.
                if (next is StoppedState || next is BondingState || next is ConnectingState ||
                    next is LowEnergyScanningState || next is ClassicScanningState
                ) {
                    state
                } else {
                    StoppingClassicScanState(LowEnergyScanningState)
                }
            }
            is StartClassicScanEvent -> {
                val next = state.state
                if (next is StoppedState || next is LowEnergyScanningState || next is ClassicScanningState ||
                    next is BondingState || next is ConnectingState
                ) {
                    state
                } else {
                    StoppingClassicScanState(ClassicScanningState)
                }
            }
            is ConnectEvent -> {
                val next = state.state
                if (next is StoppedState || next is LowEnergyScanningState || next is ClassicScanningState ||
                    next is BondingState
                ) {
                    state
                } else {
                    // For example, `Stopping(Working)` plus `ConnectEvent(a)` gives
                    // `Stopping(Connecting(a, Working))`.
                    StoppingClassicScanState(ConnectingState(action.address, WorkingState))
                }
            }
            is BondEvent -> {
                val next = state.state
                // A pending stop or bond is never replaced by a new bond.
                if (next is StoppedState || next is BondingState) {
                    state
                } else {
                    StoppingClassicScanState(BondingState(action.address, action.device, WorkingState))
                }
            }
            is PermissionChangeEvent -> {
                if (hasBluetoothPermissions()) {
                    state
                } else {
                    DeniedState
                }
            }
            is PauseEvent -> {
                // A pause retargets the exit to `StoppedState`. A later `ResumeEvent` restores
                // `Working` as the target.
                if (state.state !is StoppedState) StoppingClassicScanState(StoppedState) else state
            }
            is ResumeEvent -> {
                if (state.state is StoppedState) StoppingClassicScanState(WorkingState) else state
            }
            is StopLowEnergyScanEvent -> {
                // Cancels a low energy scan queued behind this stop by pointing the target back to
                // `Working`.
                if (state.state is LowEnergyScanningState) StoppingClassicScanState(WorkingState) else state
            }
            is StopClassicScanEvent -> state.state
            else -> state
        }
    }

    // The wrapped state is entered once the low energy scan has stopped.
    private fun reduceStoppingLowEnergyScan(state: StoppingLowEnergyScanState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // Mirror of the classic stopping reducer: the release event here is
        // `StopLowEnergyScanEvent`, and `StopClassicScanEvent` cancels a queued classic scan.
        return when (action) {
            is TurnOffEvent -> DisabledState
            is TurnOnEvent -> state
            is StartLowEnergyScanEvent -> {
                val next = state.state
                // For example, `Stopping(Working)` plus this event gives
                // `Stopping(LowEnergyScanning)`, and a later `StopLowEnergyScanEvent` enters
                // `LowEnergyScanning`.
                if (next is StoppedState || next is BondingState || next is ConnectingState ||
                    next is LowEnergyScanningState || next is ClassicScanningState
                ) {
                    state
                } else {
                    StoppingLowEnergyScanState(LowEnergyScanningState)
                }
            }
            is StartClassicScanEvent -> {
                val next = state.state
                if (next is StoppedState || next is LowEnergyScanningState || next is ClassicScanningState ||
                    next is BondingState || next is ConnectingState
                ) {
                    state
                } else {
                    StoppingLowEnergyScanState(ClassicScanningState)
                }
            }
            is ConnectEvent -> {
                val next = state.state
                if (next is StoppedState || next is LowEnergyScanningState || next is ClassicScanningState ||
                    next is BondingState
                ) {
                    state
                } else {
                    StoppingLowEnergyScanState(ConnectingState(action.address, WorkingState))
                }
            }
            is BondEvent -> {
                val next = state.state
                if (next is StoppedState || next is BondingState) {
                    state
                } else {
                    StoppingLowEnergyScanState(BondingState(action.address, action.device, WorkingState))
                }
            }
            is PermissionChangeEvent -> {
                if (hasBluetoothPermissions()) {
                    state
                } else {
                    DeniedState
                }
            }
            is PauseEvent -> {
                // Pausing during the stop still waits for the scan to end before `StoppedState` is
                // reached.
                if (state.state !is StoppedState) StoppingLowEnergyScanState(StoppedState) else state
            }
            is ResumeEvent -> {
                if (state.state is StoppedState) StoppingLowEnergyScanState(WorkingState) else state
            }
            is StopLowEnergyScanEvent -> state.state
            is StopClassicScanEvent -> {
                if (state.state is ClassicScanningState) StoppingLowEnergyScanState(WorkingState) else state
            }
            else -> state
        }
    }

    private fun reduceWorking(state: WorkingState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // Idle state. Bond and connect wrap `WorkingState` as the place to return to, and scans
        // are entered directly because no scan is running yet.
        return when (action) {
            is TurnOffEvent -> DisabledState
            is TurnOnEvent -> state
            is BondEvent -> BondingState(action.address, action.device, WorkingState)
            is ConnectEvent -> ConnectingState(action.address, WorkingState)
            is PauseEvent -> StoppedState
            is PermissionChangeEvent -> if (hasBluetoothPermissions()) {
                state
            } else {
                DeniedState
            }
            is ResumeEvent -> if (hasBluetoothPermissions()) {
                state
            } else {
                DeniedState
            }
            is StartLowEnergyScanEvent -> LowEnergyScanningState
            is StartClassicScanEvent -> ClassicScanningState
            else -> state
        }
    }

    /**
     * Only `ResumeEvent` leaves this state, and other events, `TurnOnEvent` included, are ignored.
     * For example, on Android 11 with the adapter off, the result is `DisabledState`, because
     * permissions there always count as granted.
     */
    private fun reduceStopped(state: StoppedState, action: BluetoothEvent): BluetoothManager2.BluetoothState = when (action) {
        is ResumeEvent -> {
            if (hasBluetoothPermissions()) {
                if (platform.bluetoothAdapter().isEnabled()) WorkingState else DisabledState
            } else {
                DeniedState
            }
        }
        else -> state
    }

    private fun reduceConnecting(state: ConnectingState, action: BluetoothEvent): BluetoothManager2.BluetoothState {
        // `ConnectedEvent` for the tracked address releases the nested state. A `BondEvent` nests
        // bonding inside it, so the path is `Connecting(a, Bonding(b, d, Working))`, then
        // `Bonding` after connecting, then `Working` after bonding.
        return when (action) {
            is BondedEvent -> state
            is BondEvent -> ConnectingState(state.address, BondingState(action.address, action.device, WorkingState))
            is BondStateEvent -> state
            is TurnOffEvent -> DisabledState
            is TurnOnEvent -> state
            is PermissionChangeEvent -> {
                if (hasBluetoothPermissions()) {
                    state
                } else {
                    DeniedState
                }
            }
            is StartLowEnergyScanEvent -> ConnectingState(state.address, LowEnergyScanningState)
            is StartClassicScanEvent -> ConnectingState(state.address, ClassicScanningState)
            is StopLowEnergyScanEvent -> state
            is StopClassicScanEvent -> state
            is ConnectEvent -> state
            is ConnectedEvent -> {
                if (action.address == state.address) {
                    state.state
                } else {
                    state
                }
            }
            is PauseEvent -> {
                StoppedState
            }
            is ResumeEvent -> state
            else -> state
        }
    }

    /**
     * Only a permission change leaves this state. `PauseEvent` has no branch, so `stop()` leaves
     * the machine in `DeniedState`.
     */
    private fun reduceDenied(state: DeniedState, action: BluetoothEvent): BluetoothManager2.BluetoothState = when (action) {
        is PermissionChangeEvent -> {
            if (hasBluetoothPermissions()) {
                if (platform.bluetoothAdapter().isEnabled()) WorkingState else DisabledState
            } else {
                DeniedState
            }
        }
        else -> state
    }

    /**
     * `TurnOnEvent` re-checks permissions. A pause moves to `StoppedState`, which disposes the
     * receiver helper through `mutate`.
     */
    private fun reduceDisabled(state: DisabledState, action: BluetoothEvent): BluetoothManager2.BluetoothState = when (action) {
        is TurnOnEvent -> {
            if (hasBluetoothPermissions()) {
                WorkingState
            } else {
                DeniedState
            }
        }
        is PauseEvent -> {
            StoppedState
        }
        else -> state
    }

    /**
     * Only `Bonder` peripherals can bond; any other `RemoteDevice`, such as a `BlePeripheral`,
     * gets `Failed` without any call being made. No `BondEvent` is dispatched here.
     */
    override fun bond(device: RemoteDevice, timeout: Long, unit: TimeUnit): BondResult =
        if (device !is Bonder) {
            BondResult.Failed
        } else {
            device.bond(timeout, unit)
        }

    override fun onBluetoothOn() {
        // Adapter power changes become events. Most states map `TurnOffEvent` to `DisabledState`.
        dispatch(TurnOnEvent)
    }

    override fun onBluetoothOff() {
        dispatch(TurnOffEvent)
    }

    override fun onConnectionStateChanged(address: String, connectionState: Int) {
        // The lookup runs under the lock, but the notification runs outside it. Unknown addresses
        // and BLE entries are ignored.
        lock.withLock { peripherals[address] as? Bonder }?.onNotify(connectionState)
    }

    override fun onUuidsUpdated(address: String) {
        lock.withLock { peripherals[address] as? Bonder }?.notifyStateChanged()
    }

    private fun hasBluetoothPermissions(): Boolean {
        // The scan and connect runtime permissions exist only from Android 12, so older versions
        // always count as granted. On Android 12+ both must be granted.
        val bluetoothPermissionGranted = if (platform.os().isAtLeast(AndroidVersion.Android12)) {
            context.checkSelfPermission(permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        return bluetoothPermissionGranted
    }

    private companion object {
        // Time to check if permission has been granted for S+ (API lvl 31)
        private const val BLUETOOTH_PERMISSION_CHECK_PERIOD_MS = 250L
        /**
         * The tag identifies the scheduled check so `cancelPermissionCheck` can remove it.
         */
        private const val BLUETOOTH_PERMISSION_CHECK_TAG = "BLUETOOTH_PERMISSION_CHECK_TAG"
    }
}
