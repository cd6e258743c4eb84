/*
 * Turns Android Bluetooth system broadcasts into DiscoveryListener callbacks. initialize stores
 * the listener and registers this receiver for eight actions; dispose unregisters it and clears
 * the listener. The listener field also serves as the registration flag, so repeated initialize or
 * dispose calls do nothing. onReceive dispatches on the action string to one handler per event;
 * each handler reads its extras, drops intents that lack a device, and reports only while a
 * listener is set.
 */
package app.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothInitializer;

public final class BluetoothEventReceiver extends BroadcastReceiver implements BluetoothInitializer {
   /**
    * Non-null exactly between a successful initialize and the following dispose.
    */
   private DiscoveryListener listener;

   private final void handleAdapterState(Intent intent) {
      DiscoveryListener listener = null;
      // A missing state extra defaults to Integer.MIN_VALUE, which no case handles, so nothing is
      // reported.
      switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
         // Only the settled on state (12) reports on; the turning-on states 11 and 14 and the
         // settled state 10 report nothing.
         case 12:
            listener = this.listener;
            if (listener != null) {
               listener.onBluetoothOn();
            }
            break;
         // The turning-off states report off as soon as shutdown begins.
         case 13:
         case 16:
            listener = this.listener;
            if (listener != null) {
               listener.onBluetoothOff();
            }
      }

   }

   private final void handleBondState(Intent intent) {
      BluetoothDevice btDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      if (btDevice != null) {
         // A missing bond state extra is passed on to the listener as Integer.MIN_VALUE.
         int state = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
         DiscoveryListener listener = this.listener;
         if (listener != null) {
            // Only the address string reaches the listener, not the device object.
            String address = btDevice.getAddress();
            listener.onBondStateChanged(address, state);
         }

      }
   }

   private final void handleAclConnected(Intent intent) {
      BluetoothDevice btDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      if (btDevice != null) {
         DiscoveryListener listener = this.listener;
         if (listener != null) {
            String address = btDevice.getAddress();
            // Connect and disconnect share one callback and are told apart only by the values 1
            // and 2, widened from short to int.
            short state = 1;
            listener.onConnectionStateChanged(address, state);
         }

      }
   }

   private final void handleAclDisconnected(Intent intent) {
      BluetoothDevice btDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      if (btDevice != null) {
         DiscoveryListener listener = this.listener;
         if (listener != null) {
            String address = btDevice.getAddress();
            short state = 2;
            listener.onConnectionStateChanged(address, state);
         }

      }
   }

   private final void handleDeviceFound(Intent intent) {
      BluetoothDevice btDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      if (btDevice != null) {
         // Null when the broadcast carries no name.
         String name = intent.getStringExtra("android.bluetooth.device.extra.NAME");
         // The hasExtra check leaves rssi null when the extra is absent, so a missing reading is
         // not confused with a real reading of 0, which the default would give.
         Short Rssi = null;
         if (intent.hasExtra("android.bluetooth.device.extra.RSSI")) {
            Rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 0);
         }

         // Only classic and dual-mode devices are reported
         if (btDevice.getType() == 1 || btDevice.getType() == 3) {
            DiscoveryListener listener = this.listener;
            if (listener != null) {
               listener.onDeviceFound(btDevice, name, Rssi);

            }
         }
      }
   }

   /**
    * Discovery start is routed here but produces no callback; only the finish is reported.
    */
   private final void handleDiscovery(boolean started) {
      DiscoveryListener listener = null;
      if (!started) {
         listener = this.listener;
         if (listener != null) {
            listener.onDiscoveryFinished();
         }
      }

   }

   private final void handleUuid(Intent intent) {
      BluetoothDevice btDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      if (btDevice != null) {
         DiscoveryListener listener = this.listener;
         if (listener != null) {
            String address = btDevice.getAddress();
            listener.onUuidsUpdated(address);

         }
      }
   }

   @Override
   public void initialize(Context context, DiscoveryListener listener) {
      // A second initialize is ignored even when it passes a different listener; the first
      // listener stays in place.
      if (this.listener != null) {
         return;
      } else {
         // The listener is stored before registration, so broadcasts that arrive right after
         // registerReceiver already find it.
         this.listener = listener;
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
         filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
         filter.addAction("android.bluetooth.device.action.UUID");
         filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
         filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
         filter.addAction("android.bluetooth.device.action.FOUND");
         filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
         filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
         context.registerReceiver(this, filter);
      }
   }

   @Override
   public void dispose(Context context) {
      if (this.listener == null) {
         return;
      } else {
         // An IllegalStateException from unregistering is swallowed, so the listener is still
         // cleared and a later initialize can register again.
         try {
            context.unregisterReceiver(this);
         } catch (IllegalStateException ignored) {
         }

         this.listener = null;
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // A null intent or an intent without an action is ignored.
      String action = intent != null ? intent.getAction() : null;
      if (action != null) {
         switch (action) {
            case "android.bluetooth.device.action.UUID":
               this.handleUuid(intent);
               break;
            case "android.bluetooth.device.action.BOND_STATE_CHANGED":
               this.handleBondState(intent);
               break;
            case "android.bluetooth.adapter.action.DISCOVERY_FINISHED":
               this.handleDiscovery(false);
               break;
            case "android.bluetooth.device.action.ACL_CONNECTED":
               this.handleAclConnected(intent);
               break;
            case "android.bluetooth.adapter.action.DISCOVERY_STARTED":
               this.handleDiscovery(true);
               break;
            case "android.bluetooth.device.action.FOUND":
               this.handleDeviceFound(intent);
               break;
            case "android.bluetooth.device.action.ACL_DISCONNECTED":
               this.handleAclDisconnected(intent);
               break;
            case "android.bluetooth.adapter.action.STATE_CHANGED":
               this.handleAdapterState(intent);
               break;
            default:
               break;
         }

      }
   }
}
