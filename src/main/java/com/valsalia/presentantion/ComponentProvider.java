/*
 * Supplies a FragmentInjector through getInjector(); the implementation decides which instance.
 */
package com.valsalia.presentantion;

public interface ComponentProvider {
  FragmentInjector getInjector();
}
