/*
 * Wraps one capture device behind a CaptureApi handle and turns each operation into a get or set
 * of a device property keyed by a numeric attribute id. Lifecycle state lives in three volatile
 * fields, handle, ownershipGuid and gone, which open, close, updateOwnership and gone() change
 * from response callbacks. Each change is followed by notifyListener, which reports the state
 * derived by getDeviceState. All property traffic goes through getProperty and setProperty, which
 * drop the request without calling back once the client is gone. Until open's response arrives,
 * requests are sent with handle 0.
 */
package com.belvomex.capture.client;

import androidx.appcompat.app.r_2;

import device.client.CaptureApi;
import app.callback2.ResultCallback;
import capture.Attribute;
import capture.Event;
import core.ResultCode;
import app.model.BarcodeType;
import app.model.BleDevice;
import device.Device;
import app.model.DeviceInfo;
import app.jsonrpc.JsonRpcRequest;
import app.jsonrpc.JsonRpcResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class DeviceClient implements Serializable
{

    /**
     * Receives state changes from notifyListener and discovery notices from
     * updateDeviceDiscovered.
     */
    public interface DeviceListener
    {

        void onStateChanged(DeviceClient deviceClient, DeviceState newState);

        void onDeviceDiscovered(DeviceClient deviceClient);
    }

    interface DeviceEventListener
    {
    }

    /**
     * Callback for sending a message that throws away the result of the message.
     */
    private final ResultCallback ignoreResult = new ResultCallback()
    {
        @Override
        public void onResult(ResultCode resultCode, Attribute attribute)
        {
        }
    };

    private final static Logger logger = Logger.getLogger(DeviceClient.class.getName());

    /**
     * Created already gone and with a null client, so getProperty and setProperty return at once
     * and its state always reads as 0.
     */
    public final static DeviceClient NONE = new DeviceClient(DeviceInfo.EMPTY, null, null, true, 0L);

    private final CaptureApi client;
    private final DeviceListener listener;
    private final DeviceInfo device;
    /**
     * Keyed by event id; dispatch reads it to find the listeners for an incoming event.
     */
    private final Map<Integer, List<DeviceEventListener>> eventListenerMap;

    /**
     * 0 means no open device; set from open's response, reset to 0 by close and gone. Volatile so
     * writes made in response callbacks are seen by other threads.
     */
    private volatile int handle = 0;
    /**
     * Owner recorded by updateOwnership; getDeviceState treats the starting value, which gone()
     * restores, as having no owner.
     */
    private volatile String ownershipGuid = "00000000-0000-0000-0000-000000000000";
    /**
     * Once true it never returns to false: setHandle and updateOwnership ignore later updates and
     * property calls are dropped.
     */
    private volatile boolean gone = false;
    private long result;
    private BleDevice discoveredDevice;

    /**
     * Builds a client for a discovered BLE device, kept in discoveredDevice; no DeviceInfo is set
     * and, unlike the DeviceInfo constructor, the listener is not notified.
     */
    public DeviceClient(BleDevice device, CaptureApi client, DeviceListener listener, long result)
    {
        this(null, client, listener, false, result);
        discoveredDevice = device;
    }

    /**
     * Ownership is required only when the device type's group is not 1 and Device.isSupported
     * rejects the type; both tests must hold.
     */
    private boolean isOwnershipRequired()
    {
        return Device.getGroup(device.getType()) != 1 &&
                !Device.isSupported(device.type);
    }

    /**
     * Checks run in priority order, so a gone client reports 0 whatever its handle. Example: not
     * gone, handle 7, ownershipGuid still at its starting value and ownership required gives 4;
     * after updateOwnership with another GUID the same client gives 8; handle 0 gives 2 regardless
     * of ownership.
     */
    private DeviceState getDeviceState()
    {
        logger.fine("getDeviceState : deviceType : " + device.getType() + " : deviceGUID : " + device.guid + " : ownershipGuid " + ownershipGuid);
        int nodeEvent;

        if (gone)
        {
            nodeEvent = 0;
        }
        else if (handle == 0)
        {
            nodeEvent = 2;
        }
        else if ("00000000-0000-0000-0000-000000000000".equals(ownershipGuid) && isOwnershipRequired())
        {
            nodeEvent = 4;
        }
        else
        {
            nodeEvent = 8;
        }


        return new DeviceState(nodeEvent);
    }

    /**
     * The listener may be null, as in NONE, so state is only computed when someone listens.
     */
    private void notifyListener()
    {
        if (listener != null)
        {
            listener.onStateChanged(this, getDeviceState());
        }
    }

    /**
     * Wraps the data source id and the 0 or 1 status from disableDataSource or enableDataSource
     * into one payload attribute.
     */
    private void setDataSourceProperty(int dataSourceId, int propertyValue, ResultCallback callback)
    {
        setProperty(Attribute.ofPayload(7798788,
                BarcodeType.ofWithStatus(dataSourceId, propertyValue)), callback);
    }

    /**
     * Sends a fixed code through triggerFeedback, whose result is discarded, so no callback is
     * taken.
     */
    public void acceptData()
    {
        triggerFeedback((int) (0x15));
    }

    /**
     * The handle is reset to 0 when any response arrives, whatever it holds; setHandle then
     * notifies the listener with state 2 unless the client has gone meanwhile.
     */
    public void close()
    {
        client.closeDevice2(handle, new JsonRpcRequest.ResponseHandler()
        {
            @Override
            public void onResponse(JsonRpcResponse response)
            {
                // we don't care about the response
                setHandle(0);
            }
        });

    }

    /**
     * Sets the address on a string attribute; disconnectDevice has the same shape with a different
     * attribute id.
     */
    protected void connectDevice(String address, ResultCallback callback)
    {
        setProperty(Attribute.ofString(1376771, address), callback);
    }

    public void disableDataSource(int dataSourceId, ResultCallback callback)
    {
        setDataSourceProperty(dataSourceId, 0, callback);
    }

    /**
     * Writes two byte attributes; both report to one CountingCallback sized 2, one count per
     * write.
     */
    public void disableLocalAcknowledgment(ResultCallback callback)
    {
        CountingCallback counting = new CountingCallback(2, callback);
        setProperty(Attribute.ofByte(131340, (byte) 0), counting);
        setProperty(Attribute.ofByte(131337, (byte) 0), counting);
    }


    protected void disconnectDevice(String address, ResultCallback callback)
    {
        setProperty(Attribute.ofString(1376768, address), callback);
    }

    void dispatch(Event event)
    {
        logger.fine("dispatch() called with: event = [" + event + "]");

        List<DeviceEventListener> listeners = eventListenerMap.get(event.eventId);
        // Events whose id has no entry in eventListenerMap return here without touching any
        // listener.
        if (listeners == null)
        {
            return;
        }


        for (DeviceEventListener listener : listeners)
        {
            r_2.a(listener);
            try
            {
                switch (event.eventId)
                {
                    case 5:
                        event.getByteValue();
                        break;
                    case 6:
                        event.getIntValue();
                        break;
                    case 7:
                        event.getDataBlockValue();
                        break;
                    case 8:
                        event.getIntValue();
                        break;
                    default:
                        continue;
                }
            }
            catch (ClassCastException e)
            {
                continue;
            }
            // listeners for these events are not supported
            throw null;
        }
    }

    public void enableDataSource(int dataSourceId, ResultCallback callback)
    {
        setDataSourceProperty(dataSourceId, 1, callback);
    }

    /**
     * Writes the same two attributes as disableLocalAcknowledgment but with values 7 and 1 instead
     * of 0 and 0, again through one CountingCallback sized 2.
     */
    public void enableLocalAcknowledgment(ResultCallback callback)
    {
        CountingCallback counting = new CountingCallback(2, callback);
        setProperty(Attribute.ofByte(131340, (byte) 7), counting);
        setProperty(Attribute.ofByte(131337, (byte) 1), counting);
    }

    /**
     * Query methods send an attribute with only its id set; the answer arrives through the
     * callback, not as a return value.
     */
    public void getBatteryLevel(ResultCallback callback)
    {
        getProperty(Attribute.empty(65803), callback);
    }

    /**
     * Uses the same attribute id as setDataSourceProperty but carries only the data source id,
     * without a status.
     */
    public void getDataSourceStatus(int dataSourceId, ResultCallback callback)
    {
        getProperty(Attribute.ofPayload(7798788, BarcodeType.of(dataSourceId)), callback);
    }

    public String getDeviceGuid()
    {
        return device.guid;
    }

    public String getDeviceName()
    {
        return device.getName();
    }

    public int getDeviceType()
    {
        return device.getType();
    }

    public BleDevice getDiscoveredDevice()
    {
        return discoveredDevice;
    }

    public void getFirmwareVersion(ResultCallback callback)
    {
        getProperty(Attribute.empty(65536), callback);
    }

    int getHandle()
    {
        return handle;
    }

    /**
     * Reads the attribute that setLassoId writes; getLassoLifeSpan and getLassoStatus pair with
     * their setters the same way.
     */
    public void getLassoId(ResultCallback callback)
    {
        getProperty(Attribute.empty(1311008), callback);
    }

    public void getLassoLifeSpan(ResultCallback callback)
    {
        getProperty(Attribute.empty(196897), callback);
    }

    public void getLassoStatus(ResultCallback callback)
    {
        getProperty(Attribute.empty(131359), callback);
    }

    public void getPowerState(ResultCallback callback)
    {
        getProperty(Attribute.empty(65813), callback);
    }

    /**
     * Once gone the request is dropped and the callback is never called, so callers must not wait
     * on it; otherwise the current handle, 0 before open completes, is sent.
     */
    public void getProperty(Attribute property, ResultCallback callback)
    {
        if (gone)
        {
            return;
        }
        client.getDeviceProperty2(handle, property, new PropertyCallbackAdapter(callback));
    }

    public long getResult()
    {
        return result;
    }

    public String getUniqueId()
    {
        return device.uniqueId;
    }

    /**
     * Clears handle and ownership before setting gone and notifying, so the listener sees state 0;
     * later setHandle and updateOwnership calls are ignored, making this final.
     */
    void gone()
    {
        ownershipGuid = "00000000-0000-0000-0000-000000000000";
        handle = 0;
        gone = true;
        notifyListener();
    }

    public void open()
    {
        client.openDevice2(getDeviceGuid(), new JsonRpcRequest.ResponseHandler()
        {
            @Override
            public void onResponse(JsonRpcResponse jsonResponse)
            {
                try
                {
                    JSONObject jsonResult = jsonResponse.getResult();
                    // A response without a result object leaves the handle unchanged and sends no
                    // notification.
                    if (jsonResult != null)
                    {
                        // getInt throws if "handle" is missing or cannot be read as an int; the
                        // catch below rethrows it unchanged out of onResponse.
                        int handle = jsonResult.getInt("handle");
                        setHandle(handle);
                    }
                }
                catch (Throwable e)
                {
                    throw sneakyThrow(e);
                }
            }

            // rethrows checked exceptions without declaring them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
            {
                throw (T) thrown;
            }
        });
    }

    public void rejectData()
    {
        triggerFeedback((int) (0x2a));
    }

    /**
     * Passes the raw command bytes as one bytes attribute; their length and contents are not
     * checked here.
     */
    public void sendSpecificCommand(byte[] command, ResultCallback callback)
    {
        Attribute property = Attribute.ofBytes(4456451, command);
        setProperty(property, callback);
    }

    void setHandle(int handle)
    {
        // Ignored once gone, so a late open or close response cannot revive a gone client.
        if (gone)
        {
            return;
        }
        this.handle = handle;
        notifyListener();
    }


    public void setLassoId(UUID id, ResultCallback callback)
    {
        // A null id returns without calling the callback.
        if (id == null)
        {
            return;
        }

        // Sends the UUID's 36-character text form, not its 16 raw bytes, encoded with the default
        // charset.
        Attribute property = Attribute.ofBytes(1311008, id.toString().getBytes());
        setProperty(property, callback);
    }


    public void setLassoLifeSpan(int lifeSpan, ResultCallback callback)
    {
        Attribute property = Attribute.ofInt(196897, lifeSpan);
        setProperty(property, callback);
    }

    public void setLassoStatus(byte status, ResultCallback callback)
    {
        Attribute property = Attribute.ofByte(131359, status);
        setProperty(property, callback);
    }

    public void setOverlay(ResultCallback callback)
    {
        // The payload is a new plain Object with no fields.
        setProperty(Attribute.ofObject(590105, new Object()), callback);
    }

    public void setProperty(Attribute property, ResultCallback callback)
    {
        // Same rule as getProperty: a dropped write never calls back.
        if (gone)
        {
            return;
        }
        client.setDeviceProperty2(handle, property, new PropertyCallbackAdapter(callback));
    }

    public void setResult(long result)
    {
        this.result = result;
    }

    public void setThemeSelection(byte themeId, ResultCallback callback)
    {
        // Four bytes: a leading 2 when Device.isRecoverable accepts the type, else 4, then themeId
        // three times; themeId 5 on a recoverable type gives {2, 5, 5, 5}.
        byte[] properties = new byte[]{Device.isRecoverable(getDeviceType()) ? (byte) 2 : (byte) 4, themeId, themeId, themeId};
        Attribute property = Attribute.ofBytes(262429, properties);
        setProperty(property, callback);
    }

    public void subscribe(DeviceEventListener listener)
    {
    }

    /**
     * Every trigger method writes attribute 1179653 with its own byte: 1 trigger, 2 stop, 3
     * enable, 4 disable, 5 continuous, 6 continuous until read.
     */
    public void trigger(ResultCallback callback)
    {
        setProperty(Attribute.ofByte(1179653, (byte) 1), callback);
    }

    public void triggerContinuous(ResultCallback callback)
    {
        setProperty(Attribute.ofByte(1179653, (byte) 5), callback);
    }

    public void triggerContinuousUntilRead(ResultCallback callback)
    {
        setProperty(Attribute.ofByte(1179653, (byte) 6), callback);
    }

    public void triggerDisable(ResultCallback callback)
    {
        setProperty(Attribute.ofByte(1179653, (byte) 4), callback);
    }

    public void triggerEnable(ResultCallback callback)
    {
        setProperty(Attribute.ofByte(1179653, (byte) 3), callback);
    }

    public void triggerFeedback(int status)
    {
        Attribute property = Attribute.ofInt(1245450, status);
        // Always uses ignoreResult, so the outcome of the write is never reported to the caller.
        setProperty(property, ignoreResult);
    }

    public void triggerStop(ResultCallback callback)
    {
        setProperty(Attribute.ofByte(1179653, (byte) 2), callback);
    }

    void updateDeviceDiscovered()
    {
        // Unlike notifyListener there is no null check on listener, so this needs a client created
        // with a listener.
        listener.onDeviceDiscovered(this);
    }

    void updateOwnership(String ownerGuid)
    {
        if (gone)
        {
            return;
        }

        // Any GUID other than the starting value moves an open client that needs ownership from
        // state 4 to 8; passing the starting value moves it back.
        ownershipGuid = ownerGuid;
        notifyListener();
    }

    /**
     * Create a DeviceClient to track an existing device
     */
    public DeviceClient(DeviceInfo device, CaptureApi client, DeviceListener listener, long result)
    {
        this(device, client, listener, false, result);
        // Notifies right away, so the listener learns the starting state: not gone with handle 0,
        // which is 2.
        notifyListener();
    }

    /**
     * Shared by all three other constructors; the map starts empty and gone is fixed here, true
     * only for NONE.
     */
    private DeviceClient(DeviceInfo device, CaptureApi client, DeviceListener listener, boolean gone, long result)
    {
        this.gone = gone;
        this.device = device;
        this.client = client;
        this.listener = listener;
        this.result = result;
        this.eventListenerMap = new HashMap<>();
    }

}
