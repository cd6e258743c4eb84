/*
 * Gives access to a device's serial number through one accessor.
 */
package app.cardreader;

public interface DeviceInfo {

   String getSerialNumber();
}
