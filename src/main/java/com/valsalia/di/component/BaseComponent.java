/*
 * Empty abstract class with no members or behavior of its own.
 */
package com.valsalia.di.component;

public abstract class BaseComponent {
}
