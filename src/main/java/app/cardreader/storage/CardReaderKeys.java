/*
 * Holds a fixed list of eight storage key names and hands out the shared array itself, not a copy.
 */
package app.cardreader.storage;

public abstract class CardReaderKeys {
   private static final String[] keys = new String[]{"update_time", "software_update", "pin_by_pass", "commands", "software_version", "firmware_version", "user_info_hash", "store_and_forward"};

   public static final String[] getKeys() {
      return keys;
   }
}
