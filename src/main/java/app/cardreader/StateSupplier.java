/*
 * Hands out a Function0 that callers invoke to get a value on demand.
 */
package app.cardreader;

import kotlin.jvm.functions.Function0;

public interface StateSupplier {

   Function0 getSupplier();
}
