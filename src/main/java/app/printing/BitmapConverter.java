package app.printing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

import imaging.Bitmap2;

public abstract class BitmapConverter {
    public static final Bitmap toBitmap(Bitmap2 image) {
        return convertToBitmap(image);
    }

    private static final Bitmap convertToBitmap(Bitmap2 image) {
        // RGB_565 keeps 5, 6 and 5 bits per channel and has no alpha. Gray levels are therefore
        // quantized, and the zero alpha byte from the multiply is irrelevant.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.RGB_565);

        int[] array = image.getPixels();
        Collection<Integer> pixelValues = new ArrayList(array.length);

        for (int item : array) {
            // 0x010101 copies the gray level into the R, G and B channels
            int k = 65793;
            // A level of 0x80 gives 0x808080. Levels outside 0..255, including negative values,
            // carry into neighbouring channels.
            Integer t = item * k;

            pixelValues.add(t);
        }

        int[] pixels = CollectionsKt.toIntArray(pixelValues);

        // The stride equals the width, so pixels must hold at least width*height entries in row
        // order.
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());


        return bitmap;
    }
}
