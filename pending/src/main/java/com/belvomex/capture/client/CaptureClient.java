/*
 * Runs a client session with a capture service over a JSON-RPC CaptureApi. The constructor picks
 * an embedded or companion RPC client, and connect opens the link with retries. After that, the
 * service's callbacks (onConnected, onError, onEvent, onDisconnected) drive the connection state
 * and the device registry. Every state change goes through notifyConnectionStateListener, which
 * swaps the immutable ConnectionState and tells the listener given to connect. Device events are
 * looked up by handle in DeviceRegistry and forwarded to the CaptureListener, which must be set
 * with setListener before events arrive. A permission error is answered by a two-step SerialPorts
 * reset carried out by PortsResetCallback and PortsResetDoneCallback.
 */
package com.belvomex.capture.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import app.jsonrpc.JsonRpcError;
import app.model.BleDevice;
import app.model.ResultCodes;
import capture.AppCredentials;
import capture.Attribute;
import capture.CaptureError;
import capture.Event;
import capture.HandledEvent;
import companion.CompanionClient;
import rpc.CaptureApi;
import util.FormatUtils;

public final class CaptureClient implements CaptureApi.CaptureListener, DeviceClient.DeviceStateListener {
    private static final Logger LOG = Logger.getLogger(CaptureClient.class.getName());
    /**
     * Immutable snapshot taken from the ClientConfig in the constructor, so later changes to that
     * ClientConfig do not reach it.
     */
    private final ClientConfig.ClientConfigSnapshot config;
    private final CaptureApi rpcClient;
    private final DeviceRegistry devices;
    /**
     * Replaced, never mutated, on each change; it starts at state 0 with no error.
     */
    private ConnectionState state;
    private ConnectionStateListener connectionStateListener;
    /**
     * maxRetries comes from connect. retryCount counts the attempts made by openRpcConnection, and
     * onConnected forces it past maxRetries so no later failure is retried.
     */
    private int maxRetries;
    private int retryCount;
    private int clientHandle;
    /**
     * Error kept from a failed connection so that the state 0 reported by onDisconnected carries
     * it; it is cleared after that report.
     */
    private CaptureError connectionError;
    private CaptureListener listener;

    // error code that is answered by resetting the SerialPorts property, and the id of that property
    private static final int PERMISSION_ERROR = -47;
    private static final int RESET_PORT_PERMISSION = -2141913085;
    /**
     * Number of SerialPorts resets onError may start. restartCounter only grows, so once it
     * reaches 2 every later permission error is reported instead of answered by a reset.
     */
    private int maxRestarts = 2;
    private int restartCounter = 0;

    /**
     * Set by createRpcClient: true when the embedded RPC client was built, false when it fell back
     * to the companion client.
     */
    private boolean usingEmbedded;

    public CaptureClient(ClientConfig configuration) {
        LOG.fine("CaptureClient() called with: configuration = [" + configuration + "]");

        config = configuration.build();
        // config must be assigned before this call, because createRpcClient reads config.context.
        rpcClient = createRpcClient();
        devices = new DeviceRegistry();
        state = new ConnectionState();
        applyLogLevels(config.logLevels);
    }

    public CaptureClient(AppCredentials options) {
        this(new ClientConfig().setOptions(options));
    }

    /**
     * Unlike setState, this keeps the given error in the new state.
     */
    private void updateConnectionState(int newState, CaptureError error) {
        LOG.fine("updateConnectionState");
        ConnectionState newConnectionState =
                state.withStateAndError(newState, error);

        notifyConnectionStateListener(newConnectionState);
    }

    // accessors for the SerialPorts reset callbacks
    static void setConnectionState(CaptureClient client, int newState, CaptureError error) {
        client.updateConnectionState(newState, error);
    }

    static Logger getLogger() {
        return LOG;
    }

    /**
     * With no entries, the "com.belvomex" logger is set to SEVERE. Otherwise each key must be
     * a logger name and each value a Level, or the casts throw ClassCastException.
     */
    private void applyLogLevels(Map logLevels) {
        if (logLevels.isEmpty()) {
            Logger.getLogger("com.belvomex").setLevel(Level.SEVERE);
        }

        Set<Map.Entry> entrySet = logLevels.entrySet();

        for (Map.Entry entry : entrySet) {
            Logger.getLogger((String) entry.getKey()).setLevel((Level) entry.getValue());
        }
    }

    /**
     * Each call counts as one attempt, including the first one made by connect.
     */
    private void openRpcConnection() {
        ++retryCount;
        rpcClient.connect(config.options, config.developerId);
    }

    public int getClientHandle() {
        return clientHandle;
    }

    /**
     * Reads a property through the RPC client's getProperty; the adapter turns the JSON reply into
     * a ResultCallback call.
     */
    public void sendRequest(Attribute request, ResultCallback callback) {
        rpcClient.getProperty(request, new PropertyCallbackAdapter(callback));
    }

    public boolean isConnected() {
        return state.isConnected();
    }

    @Override
    public String toString() {
        return "client handle= " + getClientHandle() + " ";
    }

    /**
     * Opened devices go into the registry's list only; they become findable by handle once
     * onDeviceStateChanged sees state 4.
     */
    private void onDeviceOpened(Event event) {
        LOG.fine("ExampleScanner:  open device is successful : device = " + event.device.getType());
        devices.add(new DeviceClient(
                event.device,
                rpcClient,
                this,
                event.result));
    }

    private void notifyConnectionStateListener(ConnectionState state) {
        LOG.fine("notifyConnectionStateListener");

        // The state is swapped before the callback, so isConnected calls made by the listener
        // already see the new value.
        this.state = state;

        if (connectionStateListener != null) {
            connectionStateListener.onConnectionStateChanged(state);
        }
    }

    /**
     * Returns true when another attempt was started. With maxRetries 2, the first attempt sets
     * retryCount to 1. The retries then wait 100 ms and 200 ms and bring it to 3, and the next
     * failure finds 3 > 2 and returns false. The calling thread is blocked for the delay.
     */
    private boolean retryConnection() {
        try {
            if (retryCount <= maxRetries) {
                int delayMs = 100 * retryCount;
                LOG.finer(FormatUtils.format("Retrying connection after %d millisecond delay", delayMs));
                Thread.sleep(delayMs);
                openRpcConnection();
                return true;
            } else {
                LOG.finer("Not retrying connection");
                if (retryCount >= maxRetries) {
                    LOG.finer(FormatUtils.format("Still unable to connect after %d retries", maxRetries));
                }
            }
        } catch (InterruptedException e) {
            // An interrupt restores the thread's interrupt flag and the method returns false
            // without retrying.
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Clears any error, since withState builds a state with a null error.
     */
    private void setState(int state) {
        notifyConnectionStateListener(this.state.withState(state));
    }


    @Override
    public void onDeviceReady(DeviceClient device) {
        new DiscoveredDeviceHolder(device);
        // always ends in a NullPointerException
        throw null;
    }

    @Override
    public void onDeviceStateChanged(DeviceClient device, DeviceState state) {
        // Value 4, which DeviceState names OPEN, puts the device into the handle and guid maps so
        // that getDevice and remove can find it.
        if (state.getValue() == 4) {
            devices.register(device);
        }

        // Devices whose type falls in ResultCodes group 1 are reported as DeviceStateChange, all
        // others as DeviceStateEvent; the listener must already be set.
        if (ResultCodes.getGroup(device.getDeviceType()) == 1) {
            listener.onDeviceStateChange(new DeviceStateChange(device, state));
        } else {
            listener.onDeviceStateEvent(new DeviceStateEvent(device, state));
        }
    }

    @Override
    public void onConnectionError(JsonRpcError rpcError) {
        LOG.fine("onConnectionFailure() called " + rpcError.getCode() + " " + rpcError.getMessage());
        // Only code -32500 is retried, and only while retryConnection still has attempts left.
        // Otherwise the error is kept and the client disconnects.
        if (rpcError.getCode() == -32500 && retryConnection()) {
            return;
        }
        // Stored before disconnect so that the state reports from disconnect and onDisconnected
        // include it.
        connectionError = new CaptureError(rpcError);
        disconnect();
    }

    /**
     * Callback from the capture service when an error happened
     *
     * @param rpcError lists the details of the error
     */
    @Override
    public void onError(JsonRpcError rpcError) {
        CaptureError error = new CaptureError(rpcError);
        LOG.fine("onError:  called with: rpcError = [" + error.getCode() + "]");
        // The first two permission errors start a SerialPorts reset: the property is read, then
        // written back through PortsResetCallback. The third and any later one set state 3 with
        // the error and skip the reset.
        if (error.getCode() == PERMISSION_ERROR) {
            LOG.fine("onError:  restartListenerCounter = " + restartCounter);
            if (restartCounter == maxRestarts) {
                updateConnectionState(3, error);
            } else {
                restartCounter++;
                sendRequest(Attribute.ofString(
                        RESET_PORT_PERMISSION, "SerialPorts"),
                        new PortsResetCallback(this, error));
            }
        } else if (listener != null) {
            listener.onConnectionError(error);
        }
    }

    /**
     * initiate a connection and retry as instructed by the maxretries integer
     *
     * @param maxRetries value passed for the maxRetries
     * @param callback   the callback to notify the status of the connection
     */
    public void connect(int maxRetries, ConnectionStateListener callback) {
        LOG.fine("connect() called with: maxRetries = [" + maxRetries + "], callback = [" + callback + "]");
        // maxRetries counts extra attempts after the first one, so 0 means a single attempt.
        this.maxRetries = maxRetries;
        this.connectionStateListener = callback;
        // The listener is stored before setState, so it hears this state 2 as well.
        setState(2);
        // Reset before openRpcConnection, which makes this first attempt number 1.
        retryCount = 0;
        openRpcConnection();
    }

    /**
     * Connect with a default maxRetries value
     *
     * @param callback returns the state of the capture client, CONNECTED if the client managed to be connected in time
     */
    public void connectDefault(ConnectionStateListener callback) {
        connect(0, callback);
    }

    /**
     * Callback stating that the client successfully has been connected
     *
     * @param clientHandle the handle used by the capture service to identify this client connection
     */
    @Override
    public void onConnected(int clientHandle) {
        LOG.fine("onConnected() called");
        // Puts retryCount past maxRetries so a later -32500 error is not retried.
        this.retryCount = this.maxRetries + 1;
        this.clientHandle = clientHandle;
        setState(3);
    }

    /**
     * Disconnect the client
     */
    public void disconnect() {
        LOG.fine("disconnect() called");
        // If the RPC link is still up, state 1 is reported with any pending error before the link
        // is closed; otherwise the disconnected cleanup runs at once.
        if (rpcClient.isConnected()) {
            updateConnectionState(1, connectionError);
            rpcClient.disconnect();
        } else {
            onDisconnected();
        }
    }

    /**
     * Callback stating that the client has been disconnected
     */
    @Override
    public void onDisconnected() {
        LOG.fine("onDisconnected() called");
        // Devices are dropped first and each is told it is gone. Then state 0 is reported with the
        // pending error, which is cleared only after that report.
        devices.removeAll();
        updateConnectionState(0, connectionError);
        connectionError = null;
        clientHandle = 0;
    }

    @Override
    public void onEvent(HandledEvent handledEvent) {
        LOG.fine("onNotification() called with: notification = [" + handledEvent + "]");
        int handle = handledEvent.handle;
        Event event = handledEvent.event;
        // A null event is ignored, as is any event id that no case lists.
        if (event != null) {
            switch (event.getEventId()) {
                // Ids 1 and 11 both open a device; ids 2 and 12 both remove one by guid.
                case 1:
                    onDeviceOpened(event);
                    break;
                case 2:
                    devices.remove(event.device);
                    break;
                case 11:
                    onDeviceOpened(event);
                    break;
                case 5:
                    // getDevice gives DeviceClient.NONE for an unregistered handle, so dispatch
                    // goes to that placeholder rather than to a null.
                    DeviceClient decodedDevice = devices.getDevice(handle);
                    // The device handles the event before the listener sees it.
                    decodedDevice.dispatch(event);
                    DeviceEvent deviceEvent =
                            new DeviceEvent(decodedDevice, event.getDataBlockValue());
                    listener.onDeviceEvent(deviceEvent);
                    break;
                case 6:
                case 7:
                case 8:
                    devices.getDevice(handle).dispatch(event);
                    break;
                case 9:
                    // Moves the connection to state 4, which isConnected still counts as
                    // connected.
                    setState(4);
                    break;
                case 10:
                    DeviceClient owner = devices.getDevice(handle);
                    owner.updateOwnership(event.getStringValue());
                    break;
                // Builds a DeviceClient for the discovered BLE device from the event's JSON
                // string, without adding it to the registry.
                case 13:
                    try {
                        JSONObject jsonDevice = new JSONObject(event.getStringValue());
                        BleDevice bleDevice = BleDevice.fromJson(jsonDevice);
                        new DeviceClient(bleDevice, rpcClient, this, event.result).updateDeviceDiscovered();
                    } catch (JSONException e) {
                        // A malformed JSON string makes the JSONException propagate out of onEvent
                        // even though the method declares no checked exceptions.
                        throw sneakyThrow(e);
                    }

                    break;
                case 12:
                    devices.remove(event.device);
                    break;
                case 14:
                    new FlagHolder(true);
                    // always ends in a NullPointerException
                    throw null;

            }
        }
    }

    public void setListener(CaptureListener listener) {
        LOG.fine("setListener() called with: listener = [" + listener + "]");
        this.listener = listener;
    }

    public void sendCommand(Attribute command, ResultCallback callback) {
        rpcClient.setProperty(command, new PropertyCallbackAdapter(callback));
    }

    /**
     * Tries the embedded service by reflection; this needs config.context and is skipped when the
     * companion is reported installed. Any of the caught reflection failures, or the two
     * deliberate IllegalAccessExceptions, fall through to building a CompanionClient with this
     * client as listener.
     */
    public CaptureApi createRpcClient() {
        LOG.fine("create newDefaultRpcClient");
        try {
            if (config.context == null) {
                LOG.warning("Embedded Capture needs the app context. Use CaptureClient(config) constructor with context set in the config.");
                // Thrown only to reach the companion fallback in the catch blocks below.
                throw new IllegalAccessException("Context is null. Use default Client");
            }

            Class<?> EmbeddedCaptureManagerImp = Class.forName("com.belvomex.capture.embeddedcapturecore.EmbeddedCaptureManager");

            Method IsCompanionApkInstalledMethod = EmbeddedCaptureManagerImp.getMethod("isCompanionInstalled", Object.class);

            Constructor<?> constructor = EmbeddedCaptureManagerImp.getDeclaredConstructor();
            Object iManagerObject = constructor.newInstance();

            // Invoked on a fresh instance made with the no-argument constructor, and the result is
            // unboxed to boolean.
            boolean isCompanionInstalled = (boolean) IsCompanionApkInstalledMethod.invoke(iManagerObject, config.context);

            if (isCompanionInstalled) {
                LOG.fine("Throwing new IllegalAccessException for companion");
                throw new IllegalAccessException("Companion is installed. Use Companion");
            }

            Class[] createRpcClientClassArgs = new Class[2];
            createRpcClientClassArgs[0] = Object.class;
            createRpcClientClassArgs[1] = CaptureApi.CaptureListener.class;
            Class<?> CreateRpcClientImp = Class.forName("com.belvomex.capture.embeddedcapturecore.RpcClientFactory");
            Method CreateRpcClientMethod = CreateRpcClientImp.getMethod("CreateRpcClient", createRpcClientClassArgs);
            // A static factory call, so the target is null; this client becomes the listener of
            // the new RPC client.
            CaptureApi rpcClient = (CaptureApi) CreateRpcClientMethod.invoke(null, config.context, this);
            usingEmbedded = true;
            LOG.info("Using Embedded Service");
            return rpcClient;
        } catch (ClassNotFoundException e) {
            LOG.fine("ClassNotFoundException : use Companion");
        } catch (IllegalAccessException e) {
            LOG.fine("IllegalAccessException : use Companion");
        } catch (InvocationTargetException e) {
            LOG.fine("InvocationTargetException : use Companion");
        } catch (InstantiationException e) {
            LOG.fine("InstantiationException : use Companion");
        } catch (NoSuchMethodException e) {
            LOG.fine("NoSuchMethodException : use Companion");
        }

        LOG.info("Using the Companion Service");

        usingEmbedded = false;

        return new CompanionClient.CaptureApiBuilder()
                .setListener(this)
                .build();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the checked exception needs no
        // throws clause. The cast is erased and the original exception is thrown unchanged. The
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Receives device data, errors that are not answered by a port reset, and device state reports
     * split by device group.
     */
    public interface CaptureListener {
        void onDeviceEvent(DeviceEvent event);

        void onConnectionError(CaptureError error);

        void onDeviceStateChange(DeviceStateChange state);

        void onDeviceStateEvent(DeviceStateEvent state);
    }
}
