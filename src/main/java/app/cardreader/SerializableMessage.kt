package app.cardreader

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

interface SerializableMessage {

   val items: List<CommandSpec>

   val context: String?

   @Throws(IOException::class)
   fun writeTo(out: DataOutputStream)

   companion object {

      fun create(items: List<CommandSpec>, context: String?): SerializableMessage = CommandBlocks(items, context)

      /**
       * Always decodes as CommandBlocks, whichever implementation wrote the stream, so writeTo
       * output must match that format.
       */
      @Throws(IOException::class)
      fun read(dis: DataInputStream): SerializableMessage = CommandBlocks.read(dis)
   }
}
