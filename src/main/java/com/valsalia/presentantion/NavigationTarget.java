/*
 * Empty marker interface; implementing it adds no methods, only a type.
 */
package com.valsalia.presentantion;

public interface NavigationTarget {
}
