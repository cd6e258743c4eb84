package app.cardreader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public interface SerializableMessage {

   Companion companion = Companion.INSTANCE;

   List getItems();

   String getContext();

   void writeTo(DataOutputStream out) throws IOException;

   public static final class Companion {

      static final Companion INSTANCE = new Companion();

      private Companion() {}

      public final SerializableMessage create(List items, String context) {
         return new CommandBlocks(items, context);
      }

      /**
       * Always decodes as CommandBlocks, whichever implementation wrote the stream, so writeTo
       * output must match that format.
       */
      public final SerializableMessage read(DataInputStream dis) throws IOException {
         return CommandBlocks.Companion.read(dis);
      }
   }
}
