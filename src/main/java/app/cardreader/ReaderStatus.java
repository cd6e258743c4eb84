/*
 * Publishes reader availability as a ReaderSettings of Status. Its two singleton values, Available
 * and BluetoothDisabled, each print their own name.
 */
package app.cardreader;

import events.ReaderSettings;

public interface ReaderStatus {

   ReaderSettings<Status> getState();

   public interface Status {

      /**
       * The constructor is private, so INSTANCE is the only instance and == is enough to compare.
       */
      public static final class Available implements Status {
         public static final Available INSTANCE = new Available();

         private Available() {}

         @Override
         public String toString() {
            return "Available";
         }
      }

      public static final class BluetoothDisabled implements Status {
         public static final BluetoothDisabled INSTANCE = new BluetoothDisabled();

         private BluetoothDisabled() {}

         @Override
         public String toString() {
            return "BluetoothDisabled";
         }
      }
   }
}
