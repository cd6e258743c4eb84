/*
 * A command that writes itself to a data stream and hands out a ListenerCallback for setting named
 * fields. CommandFactory's read, create and fromJson each delegate to CommandTemplate.Factory2,
 * reading from a stream, a hex string or JSON.
 */
package app.cardreader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface CommandSpec {
   CommandFactory factory = CommandFactory.INSTANCE;

   void writeTo(DataOutputStream out) throws IOException;

   ListenerCallback builder();

   public static final class CommandFactory {
      static final CommandFactory INSTANCE = new CommandFactory();

      private CommandFactory() {
      }

      /**
       * Default-argument helper: when bit 2 of mask is set, the flag passed in is replaced by true
       * before create is called. Other bits of mask, and marker, are ignored.
       */
      public static CommandSpec createDefault(CommandFactory factory, String name, boolean flag, int mask, Object marker) throws IOException {
         if((mask & 2) != 0) {
            flag = true;
         }

         return factory.create(name, flag);
      }

      public final CommandSpec read(DataInputStream dis) throws IOException {
         return CommandTemplate.Factory2.read(dis);
      }

      public final CommandSpec create(String path, boolean flag) throws IOException {
         return CommandTemplate.Factory2.fromHex(path, flag);
      }

      public final CommandSpec fromJson(JSONObject json) throws IOException, JSONException {
         return CommandTemplate.Factory2.fromJson(json);
      }
   }

   /**
    * putValue and putInt return the ListenerCallback so field values can be chained before build.
    */
   public interface ListenerCallback {
      ListenerCallback putValue(String name, ByteSink byteSink);

      ListenerCallback putInt(String name, int value);

      byte[] build();

      boolean isChecksumEnabled();
   }
}
