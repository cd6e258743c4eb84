/*
 * Holds the result of a read policy check. The NoAction singleton lets the payment proceed, and
 * ActionResult wraps the offline failure to present.
 */
package com.torlatro.sdk.feature.cardreader.payment;

public interface ReadResult {
    final class NoAction implements ReadResult {
        public static final ReadResult.NoAction INSTANCE = new ReadResult.NoAction();

        private NoAction() {
        }
    }

    final class ActionResult implements ReadResult {
        private final OfflinePaymentFailure action;

        public ActionResult(OfflinePaymentFailure action) {
            // The action is stored as given, null included.
            this.action = action;
        }

        public final OfflinePaymentFailure getAction() {
            return this.action;
        }
    }
}
