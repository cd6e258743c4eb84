package com.valsalia.domain.printer.renderer;

/**
 * Fluent builder: every method returns a TextRenderer, so calls can be chained.
 */
public interface TextRenderer extends IPrinterRenderer {
    TextRenderer appendText(float sizeToLoadAndPrint, String text, boolean isBold, boolean isItalic, boolean isUnderlined, float padding, IPrinterRenderer.Alignment alignment);

    /**
     * Takes a count of whole lines.
     */
    TextRenderer feedLines(int linesToFeed);

    TextRenderer appendLine(String text, boolean isBold, boolean isItalic, boolean isUnderlined, IPrinterRenderer.Alignment alignment);

    TextRenderer appendPair(float sizeToLoadAndPrint, String labelText, String valueText, boolean isBold, boolean isItalic, boolean isUnderlined);

    TextRenderer appendHeader(String text, boolean isBold, boolean isItalic, boolean isUnderlined);

    TextRenderer addBlankLine();
}
