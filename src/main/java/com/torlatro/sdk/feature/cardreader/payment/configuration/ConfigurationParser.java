/*
 * Declares a parser that turns configuration text into a ReaderConfiguration and may throw
 * IOException, plus a singleton factory whose create returns a new JsonConfigurationParser on
 * every call.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import java.io.IOException;

public interface ConfigurationParser {

    public static final class ParserFactory {
        static final ConfigurationParser.ParserFactory INSTANCE = new ParserFactory();

        private ParserFactory() {
        }

        public final ConfigurationParser create() {
            return new JsonConfigurationParser();
        }
    }

    public static final ConfigurationParser.ParserFactory INSTANCE = ConfigurationParser.ParserFactory.INSTANCE;

    public ReaderConfiguration parse(String content) throws IOException;
}
