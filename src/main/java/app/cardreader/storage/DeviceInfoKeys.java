/*
 * Holds a fixed list of eleven device-info key names, returned by getKeys as the shared array
 * rather than a copy.
 */
package app.cardreader.storage;

public abstract class DeviceInfoKeys {
   private static final String[] keys = new String[]{"tag", "name", "model", "color", "serial", "pa_version_code", "pa_version_name", "fw_version", "ble_version", "hw_capabilities", "dukpt_ksn_size"};

   public static final String[] getKeys() {
      return keys;
   }
}
