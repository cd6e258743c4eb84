/*
 * Empty abstract class that adds no state or behavior to subclasses.
 */
package com.valsalia.di.component;

public abstract class ComponentMarker {
}
