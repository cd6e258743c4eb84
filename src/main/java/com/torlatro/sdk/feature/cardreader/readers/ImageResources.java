/*
 * Holds a mutable static int resource id for the reader image.
 */
package com.torlatro.sdk.feature.cardreader.readers;

public abstract class ImageResources {
    public static int readerImage = 2131099854;
}
