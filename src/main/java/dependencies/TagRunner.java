/*
 * Runs a Kotlin zero-argument block under a KeyTag and returns the block's untyped result.
 */
package dependencies;

import kotlin.jvm.functions.Function0;

public interface TagRunner {

    Object run(KeyTag key, Function0 block);
}
