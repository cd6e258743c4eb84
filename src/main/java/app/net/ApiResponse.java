/*
 * Response contract: a status code, whether a payload exists, and parse, which hands that payload
 * to a PayloadParser.
 */
package app.net;

import java.io.IOException;

import org.json.JSONObject;

public interface ApiResponse {
   boolean hasPayload();

   int getStatus();

   Object parse(PayloadParser parser);

   public interface PayloadParser {
      Object parse(JSONObject payload) throws IOException;
   }
}
