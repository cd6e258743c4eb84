/*
 * Builds an uncommitted fragment transaction for moving from one fragment to another. For
 * fragments that implement TransitionAwareFragment it wires shared-element names and a commit
 * callback, and it picks a transition style through the supplied resolver. The caller still adds
 * the fragment operations and commits.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Set;

import kotlin.jvm.functions.Function2;

abstract public class FragmentTransactions {

    final public static FragmentTransaction beginTransitionTransaction(
            FragmentManager fragmentManager,
            Context context,
            Fragment from,
            Fragment to,
            Function2<Class, Class, Integer> transitionResolver
    ) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // With no source fragment only the close transition is set, and the prepare,
        // shared-element, callback and resolver steps are skipped; the target must be non-null in
        // every case, since its class and flags are read.
        if (from == null) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        } else {
            if (from instanceof TransitionAwareFragment) {
                TransitionAwareFragment transition = (TransitionAwareFragment) from;
                transition.prepareTransition(to.getClass());
                Set transitionNames = transition.getTransitionNames();
                // Each name must be a String, or the cast throws ClassCastException.
                for (Object name : transitionNames) {
                    View view = new View(context); // dummy view to add transition to secondary fragment
                    ViewCompat.setTransitionName(view, (String) name);
                    fragmentTransaction.addSharedElement(view, (String) name);
                }
            }
            if (to instanceof TransitionAwareFragment) {
                // Deferred to commit so the target learns the source class only when the
                // transaction actually runs; the cast in dispatchTransitionStart holds because
                // this is only scheduled for TransitionAwareFragment targets.
                fragmentTransaction.runOnCommit(() -> dispatchTransitionStart(to, from));
            }
            int transitionStyle = transitionResolver.invoke(from.getClass(), to.getClass());
            // A resolver result of 0 leaves the transaction's transition style unset.
            if (transitionStyle != 0) {
                fragmentTransaction.setTransition(transitionStyle);
            }
        }
        to.setAllowEnterTransitionOverlap(false);
        to.setAllowReturnTransitionOverlap(false);
        fragmentTransaction.setReorderingAllowed(true);
        return fragmentTransaction;
    }

    private final static void dispatchTransitionStart(Fragment self, Fragment other) {
        ((TransitionAwareFragment) self).onTransitionStarted(other.getClass());
    }
}
