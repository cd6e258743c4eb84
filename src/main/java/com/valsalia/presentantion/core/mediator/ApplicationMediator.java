package com.valsalia.presentantion.core.mediator;

/**
 * The application graph as the feature components see it. AndroidApplication registers its
 * AppComponent in ComponentLocator under this type, and a feature (EditModifierFeature) looks it up
 * there to hand the application's dependencies to its own component. It declares no members: the
 * features read what they need through the interfaces AppComponent also extends.
 */
public interface ApplicationMediator {
}
