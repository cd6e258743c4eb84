/*
 * Single-method check with a shared default instance, reached through COMPANION.getEmpty().
 */
package app.offline.saf;

public interface EmptyCheck {
    public static final Companion COMPANION = Companion.INSTANCE;

    boolean isEmpty();

    public final static class Companion {
        public final EmptyCheck getEmpty() {
            return EMPTY;
        }

        static final Companion INSTANCE = new Companion();
        /**
         * Every getEmpty call returns this one object, and its isEmpty returns false.
         */
        private static final EmptyCheck EMPTY = new EmptyCheck() {
            @Override
            public boolean isEmpty() {
                return false;
            }
        };

        private Companion() {
        }


    }
}
