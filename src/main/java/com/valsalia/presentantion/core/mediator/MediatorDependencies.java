package com.valsalia.presentantion.core.mediator;

/**
 * What the application graph hands to the mediators. AppComponent extends it; no mediator asks it
 * for anything yet, so it declares no members.
 */
public interface MediatorDependencies {
}
