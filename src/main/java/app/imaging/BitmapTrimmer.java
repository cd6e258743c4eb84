/*
 * Crops a bitmap to the smallest rectangle holding every pixel that is not opaque white; an
 * all-white bitmap comes back as the same object.
 */
package app.imaging;

import android.graphics.Bitmap;

public abstract class BitmapTrimmer {

    public static final Bitmap trimTransparent(Bitmap bitmap) {
        return cropToContent(bitmap);
    }

    // Crops the bitmap to the bounding box of all pixels that are not opaque white.
    private static final Bitmap cropToContent(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int minX = w;
        int minY = h;
        int maxX = 0;
        int maxY = 0;

        // Column by column, each matching pixel widens the bounds. Matches at (2,3) and (5,7) give
        // minX 2, maxX 5, minY 3 and maxY 7.
        for (int x = 0; x < bitmap.getWidth(); ++x) {
            for (int y = 0; y < bitmap.getHeight(); ++y) {
                int pixelColor = bitmap.getPixel(x, y);
                if (pixelColor != 0xFFFFFFFF) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        // With no match, minX keeps the width and maxX stays 0, so this case catches a non-empty
        // all-white bitmap.
        if (minX > maxX) {
            return bitmap;
        }

        // The bounds are inclusive, hence the +1: the example above gives a 4 by 5 crop starting
        // at (2,3).
        int cropWidth = maxX - minX + 1;
        int cropHeight = maxY - minY + 1;

        Bitmap trimmedBitmap = Bitmap.createBitmap(bitmap, minX, minY, cropWidth, cropHeight);

        return trimmedBitmap;
    }
}
