package app.net;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a backend reply body: its own "status" code (apart from the HTTP one) and the optional
 * "payload" object.
 */
public final class JsonResponseParser implements ResponseParser {

   @Override
   public ApiResponse parse(String body) throws IOException {
      try {
         JSONObject json = new JSONObject(body);
         return new JsonApiResponse(json.getInt("status"), json.optJSONObject("payload"));
      } catch (JSONException e) {
         throw new IOException("Malformed response body", e);
      }
   }
}
