/*
 * Decides which configuration commands a card reader supports from its model and software version.
 * The factory starts from five base command names for every listed model and adds CAPTURE_GRATUITY
 * when the software version code reaches a threshold. It then wraps that set in a
 * RequiredKeysPredicate, which is the CommandSupport that callers query through supports.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.SetsKt;

import app.cardreader.config.ReaderConfig;
import app.cardreader.config.RequiredKeysPredicate;

import app.cardreader.CardReaderInfo;

public interface CommandSupport {
    Factory factory = Factory.INSTANCE;

    boolean supports(ReaderConfig type);

    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() { }

        /**
         * Only the Mirivo models listed below are supported; any other model throws
         * NoWhenBranchMatchedException rather than returning an empty predicate.
         */
        public final CommandSupport create(final CardReaderInfo readerInfo) {
            switch (readerInfo.getModel()) {
                case MirivoV1:
                case MirivoV2:
                case MirivoV3:
                case MirivoTouchV1:
                case MirivoTerminal2: {
                    // The set must be mutable so that the version check below can add to it.
                    final Set<String> required = SetsKt.mutableSetOf("CONFIGURATION", "SOFTWARE_UPDATE", "RESET_DEVICE", "DESCRIPTORS_RESPONSE", "INIT_TRANSACTION");
                    final long planet = readerInfo.getSoftware().getSoftwareVersionCode();
                    // The comparison is inclusive: a version code of exactly 16779265 gets
                    // CAPTURE_GRATUITY, while 16779264 does not.
                    if (planet >= 16779265L) {
                        required.add("CAPTURE_GRATUITY");
                    }

                    return new RequiredKeysPredicate(required);
                }

                default: throw new NoWhenBranchMatchedException();
            }
        }
    }
}
