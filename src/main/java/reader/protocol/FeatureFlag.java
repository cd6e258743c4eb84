/*
 * Declares an on/off switch; the singleton factory hands out one shared flag whose isEnabled
 * always returns false.
 */
package reader.protocol;

public interface FeatureFlag {
    public static final FeatureFlagFactory factory = FeatureFlagFactory.instance;

    public static final class FeatureFlagFactory {
        static final FeatureFlagFactory instance = new FeatureFlagFactory();
        private static final FeatureFlag disabled = new FeatureFlag() {
            @Override
            public boolean isEnabled() {
                return false;
            }
        };

        private FeatureFlagFactory() {
        }

        /**
         * Every call returns the same instance.
         */
        public final FeatureFlag getDisabledFlag() {
            return disabled;
        }
    }

    boolean isEnabled();
}
