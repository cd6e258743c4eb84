/*
 * Turns a response body string into a NetworkResponse; create on the Companion singleton returns
 * an ExtendedData parser.
 */
package network;

import java.io.IOException;

public interface ResponseParser {
    public static final ResponseParserFactory Companion = ResponseParserFactory.INSTANCE;

    public static final class ResponseParserFactory {
        static final ResponseParserFactory INSTANCE = new ResponseParserFactory();

        private ResponseParserFactory() {
        }

        public final ResponseParser create() {
            // Each call builds a new parser instance.
            return new ExtendedData();
        }
    }

    NetworkResponse parse(String body) throws IOException;
}
