/*
 * Turns a response body String into an ApiResponse and may throw IOException. DEFAULT is the
 * singleton factory, and its create returns a new JsonResponseParser on every call.
 */
package app.net;

import java.io.IOException;

public interface ResponseParser {
   ResponseParserFactory DEFAULT = ResponseParser.ResponseParserFactory.INSTANCE;

   ApiResponse parse(String body) throws IOException;

   public static final class ResponseParserFactory {
      static final ResponseParserFactory INSTANCE;

      private ResponseParserFactory() {
      }

      public final ResponseParser create() {
         return new JsonResponseParser();
      }

      static {
         ResponseParserFactory factory = new ResponseParserFactory();
         INSTANCE = factory;
      }
   }
}
