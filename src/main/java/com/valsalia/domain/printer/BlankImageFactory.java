/*
 * Creates an empty bitmap sized from a paper width and a feed height.
 */
package com.valsalia.domain.printer;

import imaging.Bitmap2;

public interface BlankImageFactory {
    Bitmap2 createBlankImage(int paperWidth, int feedHeight);
}
