/*
 * Contract for a lifecycle-bound loader: getRequirements returns the current requirements, and
 * loadItems takes the request list plus a Kotlin Continuation and returns an Object.
 */
package app.requirements;

import app.lifecycle2.Lifecycle2;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RequirementsLoader extends Lifecycle2 {

    public final static Companion Companion = app.requirements.RequirementsLoader.Companion.INSTANCE;

    public com.torlatro.sdk.core.requirements.a_2 getRequirements();

    public Object loadItems(List requestItems, Continuation continuation);

    public static final class Companion {

        private static final Class ownerClass = app.requirements.RequirementsLoader.class;

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Always returns the RequirementsLoader interface class itself.
         */
        public final Class getOwnerClass() {
            return ownerClass;
        }
    }
}
