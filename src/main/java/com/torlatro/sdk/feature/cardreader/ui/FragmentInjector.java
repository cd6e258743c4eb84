/*
 * Holds one hard-coded int, fragment_a, as a mutable static field; nothing more.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class FragmentInjector {
    public static int fragment_a = 2131820570;
}
