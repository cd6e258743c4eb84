/*
 * Holds two hard-coded ints, ANIM_A and ANIM_B, as mutable static fields.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class AnimIds {
    public static int ANIM_A = 2131886095;
    public static int ANIM_B = 2131886096;
}
