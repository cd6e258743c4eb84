/*
 * Two-state marker type with single-instance variants Triggered and Consumed; each has a private
 * constructor and a public INSTANCE, so states can be compared by identity or by equals.
 */
package com.valsalia.presentantion.core;

public interface TriggerState {

    public static final class Consumed implements TriggerState {
        public static final Consumed INSTANCE = new Consumed();

        private Consumed() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any Consumed object equals this one; with the private constructor, INSTANCE is the
            // only one created here.
            if (!(o instanceof Consumed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed constant, so every Consumed value hashes alike, consistent with equals.
            return -219809262;
        }

        @Override
        public String toString() {
            return "Consumed";
        }
    }

    public static final class Triggered implements TriggerState {
        public static final Triggered INSTANCE = new Triggered();

        private Triggered() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Triggered)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed constant consistent with equals, distinct from Consumed's value.
            return 1548100461;
        }

        @Override
        public String toString() {
            return "Triggered";
        }
    }
}
