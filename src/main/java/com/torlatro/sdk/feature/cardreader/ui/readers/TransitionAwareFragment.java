package com.torlatro.sdk.feature.cardreader.ui.readers;

import java.util.Set;

/**
 * Implemented by reader fragments that share elements across transitions; FragmentTransactions
 * calls prepareTransition and getTransitionNames on the outgoing fragment, and onTransitionStarted
 * on the incoming one.
 */
public interface TransitionAwareFragment {

    /**
     * No-op bodies for notifyTransitionStart and notifyTransitionEnd, so implementers that ignore
     * these events need not override them.
     */
    public abstract class TransitionAwareDefaults {

        public static void notifyTransitionStart(TransitionAwareFragment thiz, Class other) {}

        public static void notifyTransitionEnd(TransitionAwareFragment thiz, Class other) {}
    }

    /**
     * Gets a set of shared element transition names that are expected to be visible in fragment
     * after the transition.
     *
     * @return A set of shared element transition names.
     */
    public Set getTransitionNames();

    /**
     * Occurs prior to transition from current fragment to other on beginTransitionTransaction
     *
     * @param other - Fragment to transition to.
     */
    public void prepareTransition(Class other);

    /**
     * Occurs when the transaction transitioning to this fragment is committed.
     *
     * @param other - Fragment transitioning from.
     */
    public void onTransitionStarted(Class other);

}
