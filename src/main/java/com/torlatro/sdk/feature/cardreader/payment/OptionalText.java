/*
 * Represents a text value that may be absent. The factory hands out one shared empty instance
 * whose text is null.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface OptionalText {
    OptionalTextFactory FACTORY = OptionalTextFactory.INSTANCE;

    String getText();

    static final class OptionalTextFactory {

        static final OptionalTextFactory INSTANCE = new OptionalTextFactory();

        private static final OptionalText EMPTY = new OptionalText() {
            @Override
            public String getText() {
                return null;
            }
        };

        private OptionalTextFactory() {
        }

        /**
         * Returns the same EMPTY object on every call, so callers always get null from its
         * getText.
         */
        public final OptionalText empty() {
            return EMPTY;
        }
    }
}
