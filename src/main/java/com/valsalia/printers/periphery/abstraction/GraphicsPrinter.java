package com.valsalia.printers.periphery.abstraction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.data.PrintTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A printer that prints pictures: a job is drawn line by line into bitmaps of the paper's width
 * (Builder), and the driver sends them as raster rows, then feeds and cuts the paper.
 */
public abstract class GraphicsPrinter extends Printer {

    /**
     * Draws one job with the builder.
     */
    public interface Callback {
        void print(Builder builder, Map<String, Object> options) throws IOException;
    }

    protected final PrinterContext context;
    /**
     * Printable width in dots, e.g. 72 mm at 8 dots per mm = 576.
     */
    protected final int width;
    protected final int dotsPerMM;

    protected GraphicsPrinter(String name, PrinterContext context, int width, int dotsPerMM, long idleTimeout, boolean keepAlive, boolean autoConnect) {
        super(name, context, idleTimeout, keepAlive, autoConnect);
        this.context = context;
        this.width = width;
        this.dotsPerMM = dotsPerMM;
    }

    @Override
    protected boolean canPrint(PrintTask customPrinterTask, Map<String, Object> tools) {
        return customPrinterTask instanceof Callback;
    }

    @Override
    protected boolean checkSupported(PrintTask customPrinterTask, Map<String, Object> tools) {
        return customPrinterTask instanceof Callback;
    }

    /**
     * Draws the job and sends it: the pictures as raster rows, the drawer pulse if the job asked
     * for it, then feed and cut when anything was printed.
     */
    public void print(Callback callback, Map<String, Object> options) throws IOException {
        Builder builder = new Builder(width);
        callback.print(builder, options);

        for (Builder.Block block : builder.blocks) {
            int bytesPerRow = (width + 7) / 8;
            byte[] rows = toRaster(block, bytesPerRow);
            printRaster(rows, bytesPerRow, block.bitmap.getHeight());
            block.bitmap.recycle();
        }

        if (builder.openDrawer) {
            openDrawer();
        }

        if (!builder.blocks.isEmpty()) {
            cutPaper();
        }
    }

    /**
     * Sends rows of dots, 1 = black, the leftmost dot in the highest bit of the row's first byte.
     */
    protected abstract void printRaster(byte[] rows, int bytesPerRow, int height) throws IOException;

    protected abstract void cutPaper() throws IOException;

    protected abstract void openDrawer() throws IOException;

    /**
     * Turns a block into dots: a pixel darker than middle grey is black, or, for pictures drawn
     * with dithering, the error is spread to the neighbours (Floyd–Steinberg).
     */
    private static byte[] toRaster(Builder.Block block, int bytesPerRow) {
        Bitmap bitmap = block.bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int[] grey = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int alpha = Color.alpha(c);
            // Transparent parts print as paper.
            int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            lum = (lum * alpha + 255 * (255 - alpha)) / 255;
            grey[i] = block.inverted ? 255 - lum : lum;
        }

        byte[] rows = new byte[bytesPerRow * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w && x < bytesPerRow * 8; x++) {
                int i = y * w + x;
                int value = grey[i];
                boolean black = value < 128;

                if (block.dither) {
                    int error = value - (black ? 0 : 255);
                    if (x + 1 < w) grey[i + 1] += error * 7 / 16;
                    if (y + 1 < h) {
                        if (x > 0) grey[i + w - 1] += error * 3 / 16;
                        grey[i + w] += error * 5 / 16;
                        if (x + 1 < w) grey[i + w + 1] += error / 16;
                    }
                }

                if (black) {
                    rows[y * bytesPerRow + (x >> 3)] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
        return rows;
    }

    /**
     * Draws a job: each call adds a strip of the paper's width below the previous ones.
     * Text sizes and heights are in printer dots.
     */
    public static class Builder {
        public static Typeface ROMAN;
        public static Typeface ITALIC;
        public static Typeface BOLD;

        private final int width;
        private final List<Block> blocks = new ArrayList<>();
        private boolean openDrawer;

        public Builder(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        /**
         * The job pulses the cash drawer after printing.
         */
        public Builder openCashDrawer() {
            openDrawer = true;
            return this;
        }

        public Builder addSpace(int height) {
            if (height > 0) {
                blocks.add(new Block(blank(height), false, false));
            }
            return this;
        }

        /**
         * A line of the dot pattern (8 dots a byte, repeated over the width), height rows high,
         * with margin blank rows above and below.
         */
        public Builder addSeparator(byte pattern, int height, int margin) {
            addSpace(margin);
            Bitmap bitmap = blank(height);
            for (int x = 0; x < width; x++) {
                if ((pattern & (0x80 >> (x & 7))) != 0) {
                    for (int y = 0; y < height; y++) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
            blocks.add(new Block(bitmap, false, false));
            addSpace(margin);
            return this;
        }

        public Builder addText(String text, boolean bold, boolean italic, boolean underline, float size, float spacing) {
            return addAlignedText(text, bold, italic, underline, size, spacing, Layout.Alignment.ALIGN_NORMAL);
        }

        public Builder addText(String text, boolean bold, boolean italic, boolean underline, float size, float spacing, Layout.Alignment alignment) {
            return addAlignedText(text, bold, italic, underline, size, spacing, alignment);
        }

        /**
         * Text wrapped to the paper's width; spacing is the blank below it as a part of the text
         * size (.5f = half a line).
         */
        public Builder addAlignedText(String text, boolean bold, boolean italic, boolean underline, float size, float spacing, Layout.Alignment alignment) {
            return addIndentedText(0f, text, bold, italic, underline, size, spacing, 1f, alignment);
        }

        /**
         * Text that starts indent (a part of the width) from the left and takes at most
         * widthPart of the width.
         */
        public Builder addIndentedText(float indent, String text, boolean bold, boolean italic, boolean underline, float size, float spacing, float widthPart, Layout.Alignment alignment) {
            int left = Math.round(width * indent);
            int textWidth = Math.max(1, Math.min(width - left, Math.round(width * widthPart)));
            TextPaint paint = paint(bold, italic, underline, size);
            StaticLayout layout = layout(text, paint, textWidth, alignment);

            Bitmap bitmap = blank(layout.getHeight());
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(left, 0);
            layout.draw(canvas);
            blocks.add(new Block(bitmap, false, false));

            addSpace(Math.round(size * spacing));
            return this;
        }

        /**
         * Left text and right text on one line (e.g. an item and its price); the left text wraps
         * in the room the right one leaves.
         */
        public Builder addRow(int indent, String leftText, String rightText, boolean bold, boolean italic, boolean underline, float size, float spacing) {
            TextPaint paint = paint(bold, italic, underline, size);
            String right = rightText == null ? "" : rightText;
            int rightWidth = (int) Math.ceil(paint.measureText(right));
            int gap = right.isEmpty() ? 0 : Math.round(size / 2);
            int leftWidth = Math.max(1, width - indent - rightWidth - gap);

            StaticLayout leftLayout = layout(leftText == null ? "" : leftText, paint, leftWidth, Layout.Alignment.ALIGN_NORMAL);
            StaticLayout rightLayout = layout(right, paint, Math.max(1, Math.min(width, rightWidth)), Layout.Alignment.ALIGN_OPPOSITE);

            Bitmap bitmap = blank(Math.max(leftLayout.getHeight(), rightLayout.getHeight()));
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.translate(indent, 0);
            leftLayout.draw(canvas);
            canvas.restore();
            canvas.translate(width - rightLayout.getWidth(), 0);
            rightLayout.draw(canvas);
            blocks.add(new Block(bitmap, false, false));

            addSpace(Math.round(size * spacing));
            return this;
        }

        /**
         * A picture scaled to widthPart of the paper (fitToWidth: also enlarged to it, else only
         * shrunk), placed by align, with spaceAfter blank rows below. Photos are dithered.
         */
        public Builder addImage(Bitmap image, float widthPart, int spaceAfter, boolean fitToWidth, boolean dither, Paint.Align align, boolean inverted) {
            if (image != null) {
                int maxWidth = Math.max(1, Math.round(width * widthPart));
                int targetWidth = fitToWidth ? maxWidth : Math.min(maxWidth, image.getWidth());
                int targetHeight = Math.max(1, Math.round(image.getHeight() * (targetWidth / (float) image.getWidth())));

                int left;
                if (align == Paint.Align.CENTER) {
                    left = (width - targetWidth) / 2;
                } else if (align == Paint.Align.RIGHT) {
                    left = width - targetWidth;
                } else {
                    left = 0;
                }

                Bitmap bitmap = blank(targetHeight);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(image, null, new Rect(left, 0, left + targetWidth, targetHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
                blocks.add(new Block(bitmap, dither, inverted));
            }

            addSpace(spaceAfter);
            return this;
        }

        private Bitmap blank(int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            return bitmap;
        }

        private static TextPaint paint(boolean bold, boolean italic, boolean underline, float size) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(size);
            paint.setUnderlineText(underline);

            Typeface typeface = bold ? BOLD : (italic ? ITALIC : ROMAN);
            if (typeface == null) {
                typeface = Typeface.create(Typeface.DEFAULT, bold ? (italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) : (italic ? Typeface.ITALIC : Typeface.NORMAL));
            }
            paint.setTypeface(typeface);
            return paint;
        }

        @SuppressWarnings("deprecation")
        private static StaticLayout layout(String text, TextPaint paint, int width, Layout.Alignment alignment) {
            return new StaticLayout(text == null ? "" : text, paint, width, alignment, 1f, 0f, false);
        }

        static class Block {
            final Bitmap bitmap;
            final boolean dither;
            final boolean inverted;

            Block(Bitmap bitmap, boolean dither, boolean inverted) {
                this.bitmap = bitmap;
                this.dither = dither;
                this.inverted = inverted;
            }
        }
    }
}
