/*
 * Reports reader capabilities from its info by comparing the software version code with fixed
 * thresholds; the Bluetooth check also requires a DUKPT KSN size of 12.
 */
package app.cardreader;

public abstract class BluetoothChecks {

   public static final boolean isBluetoothEnabled(CardReaderInfo info) {
      boolean result;
      // Both conditions must hold, so a new enough version with another KSN size gives false.
      if(info.getDukptKsnSize() == 12 && info.getSoftware().getSoftwareVersionCode() >= 16842752L) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final boolean isSupported(CardReaderInfo info) {
      boolean result;
      if(info.getSoftware().getSoftwareVersionCode() >= 16842814L) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
