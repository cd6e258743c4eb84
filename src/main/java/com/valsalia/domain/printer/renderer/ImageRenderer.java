package com.valsalia.domain.printer.renderer;

import imaging.Bitmap2;

import java.io.IOException;

/**
 * Every append method and setLineSpacing2 return an ImageRenderer, so calls can be chained.
 */
public interface ImageRenderer extends IPrinterRenderer {
    ImageRenderer appendImage(Bitmap2 imagePath, IPrinterRenderer.Alignment alignment, boolean shouldUseFullWidth);

    /**
     * May throw IOException, so any chain that includes it must handle that.
     */
    ImageRenderer appendBarcode(byte barcodeType, int barcodePrintOptions, int barcodeHeight) throws IOException;

    ImageRenderer setLineSpacing2(int lineSpacing);

    ImageRenderer appendTable(float sizeToLoadAndPrint, String nameText, String qtyText, boolean isBold, boolean isItalic, boolean isUnderlined, float nameColumnWidth, float qtyColumnWidth);

    ImageRenderer appendCell(float sizeToLoadAndPrint, String argb, boolean isBold, boolean isItalic, boolean isUnderlined, float height, float top, float left, IPrinterRenderer.Alignment alignment);

    ImageRenderer appendWrapped(String text, boolean isBold, boolean isItalic, boolean isUnderlined, float leftMargin, float rightMargin, IPrinterRenderer.Alignment alignment);

    /**
     * getWidth and getHeight return plain ints and take no arguments.
     */
    int getWidth();

    ImageRenderer appendBox(String text, boolean isBold, boolean isItalic, boolean isUnderlined, float dx, float labelX);

    int getHeight();
}
