/*
 * Lifecycle2 subtype with two helpers. A shared LifecycleType holder reports
 * ManagedLifecycle.class as its type. LifecycleDelegates offers static start and stop methods that
 * forward to Lifecycle2's default implementations, so implementors can call those defaults
 * explicitly.
 */
package gratuity;

import app.lifecycle2.Lifecycle2;

public interface ManagedLifecycle extends app.lifecycle2.Lifecycle2 {
    public static final LifecycleType instance = LifecycleType.instance;

    public final class LifecycleType {
        private static final Class type = ManagedLifecycle.class;

        static final LifecycleType instance = new LifecycleType();

        private LifecycleType() {
        }

        public final Class getType() {
            return type;
        }
    }

    public abstract class LifecycleDelegates {
        public static void start(ManagedLifecycle _this) {
            Lifecycle2.DefaultImpls.start(_this);
        }

        public static void stop(ManagedLifecycle _this) {
            Lifecycle2.DefaultImpls.stop(_this);
        }
    }
}
