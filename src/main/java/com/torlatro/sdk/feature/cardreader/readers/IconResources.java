/*
 * Holds a mutable static int resource id for the reader icon.
 */
package com.torlatro.sdk.feature.cardreader.readers;

public abstract class IconResources {
    public static int readerIcon = 2131237508;
}
