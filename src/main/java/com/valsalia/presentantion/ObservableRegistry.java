/*
 * Adds nothing to ListenerRegistry; implementers still provide only addListener.
 */
package com.valsalia.presentantion;

public interface ObservableRegistry extends ListenerRegistry {

}
