/*
 * Holds a status and an optional JSONObject payload. parse passes the payload to a PayloadParser
 * and rethrows any failure unchanged through sneakyThrow. That lets the IOException for a missing
 * payload, and any exception the parser throws, escape undeclared.
 */
package app.net;

import java.io.IOException;

import org.json.JSONObject;

public final class JsonApiResponse implements ApiResponse {
   public final int status;
   public final JSONObject payload;
   public final boolean payloadPresent;

   public JsonApiResponse(int status, JSONObject payload) {
      this.status = status;
      this.payload = payload;
      // Computed once from the constructor argument, so hasPayload is false exactly when payload
      // is null.
      this.payloadPresent = payload != null;
   }

   @Override
   public boolean hasPayload() {
      return this.payloadPresent;
   }

   @Override
   public int getStatus() {
      return this.status;
   }

   @Override
   public Object parse(PayloadParser parser) {
      try {
         JSONObject json = this.payload;
         if (json == null) {
            throw new IOException("Response has no payload");
         } else {
            return parser.parse(json);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
