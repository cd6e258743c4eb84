/*
 * A single public, non-final static int value that any code may reassign.
 */
package com.torlatro.sdk.feature.cardreader.ui;

public abstract class IntegerRes {

    public static int integerRes01 = 2131296280;
}
