package com.valsalia.printers.periphery.abstraction;

import android.text.Layout;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.data.PrintTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A printer that prints lines of characters in its own font: a job is laid out in lines of the
 * paper's column count (Builder), and the driver sends the lines in the printer's code page, then
 * feeds and cuts the paper.
 */
public abstract class AlphaNumericPrinter extends Printer {

    /**
     * Writes one job with the builder.
     */
    public interface Callback {
        void print(Builder builder, Map<String, Object> options) throws IOException;
    }

    protected final PrinterContext context;
    protected final int columns;

    protected AlphaNumericPrinter(String name, PrinterContext context, int columns, long idleTimeout, boolean keepAlive, boolean autoConnect) {
        super(name, context, idleTimeout, keepAlive, autoConnect);
        this.context = context;
        this.columns = columns;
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
     * Lays the job out and sends it: the lines, the drawer pulse if the job asked for it, then
     * feed and cut when anything was printed.
     */
    public void print(Callback callback, Map<String, Object> options) throws IOException {
        Builder builder = new Builder(columns);
        callback.print(builder, options);

        for (Line line : builder.lines) {
            printLine(line.text, line.bold, line.underline);
        }

        if (builder.openDrawer) {
            openDrawer();
        }

        if (!builder.lines.isEmpty()) {
            cutPaper();
        }
    }

    /**
     * Sends one line (already padded to its place in the columns) and a line feed.
     */
    protected abstract void printLine(String text, boolean bold, boolean underline) throws IOException;

    protected abstract void cutPaper() throws IOException;

    protected abstract void openDrawer() throws IOException;

    static class Line {
        final String text;
        final boolean bold;
        final boolean underline;

        Line(String text, boolean bold, boolean underline) {
            this.text = text;
            this.bold = bold;
            this.underline = underline;
        }
    }

    /**
     * Lays out a job in lines of the printer's columns; the printer's font has no italic, so
     * italic text prints plain.
     */
    public static class Builder {
        private final int columns;
        private final List<Line> lines = new ArrayList<>();
        private boolean openDrawer;

        public Builder(int columns) {
            this.columns = Math.max(1, columns);
        }

        public int getColumns() {
            return columns;
        }

        /**
         * The job pulses the cash drawer after printing.
         */
        public Builder openCashDrawer() {
            openDrawer = true;
            return this;
        }

        /**
         * A line of dashes over all columns.
         */
        public Builder addSeparator() {
            lines.add(new Line(repeat('-', columns), false, false));
            return this;
        }

        public Builder addEmptyLines(int count) {
            for (int i = 0; i < count; i++) {
                lines.add(new Line("", false, false));
            }
            return this;
        }

        public Builder addSpace(int count) {
            return addEmptyLines(count);
        }

        public Builder addText(String text, boolean bold, boolean italic, boolean underline) {
            return addAlignedText(text, bold, italic, underline, Layout.Alignment.ALIGN_NORMAL);
        }

        public Builder addText(String text, boolean bold, boolean italic, boolean underline, Layout.Alignment alignment) {
            return addAlignedText(text, bold, italic, underline, alignment);
        }

        public Builder addAlignedText(String text, boolean bold, boolean italic, boolean underline, Layout.Alignment alignment) {
            return addIndentedText(0f, text, bold, italic, underline, 1f, alignment);
        }

        /**
         * Text that starts indent (a part of the columns) from the left and takes at most
         * widthPart of the columns, wrapped at spaces.
         */
        public Builder addIndentedText(float indent, String text, boolean bold, boolean italic, boolean underline, float widthPart, Layout.Alignment alignment) {
            int left = Math.min(columns - 1, Math.round(columns * indent));
            int room = Math.max(1, Math.min(columns - left, Math.round(columns * widthPart)));

            for (String part : wrap(text == null ? "" : text, room)) {
                int free = room - part.length();
                int before;
                if (alignment == Layout.Alignment.ALIGN_CENTER) {
                    before = free / 2;
                } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                    before = free;
                } else {
                    before = 0;
                }
                lines.add(new Line(repeat(' ', left + before) + part, bold, underline));
            }
            return this;
        }

        /**
         * Left text and right text on one line (e.g. an item and its price); a left text too long
         * for the room goes on lines of its own above, the right text on the last one.
         */
        public Builder addRow(int indent, String leftText, String rightText, boolean bold, boolean italic, boolean underline) {
            String right = rightText == null ? "" : rightText;
            int left = Math.max(0, Math.min(columns - 1, indent));
            int room = columns - left - right.length() - (right.isEmpty() ? 0 : 1);

            if (room < 1) {
                addIndentedText(0f, leftText, bold, italic, underline, 1f, Layout.Alignment.ALIGN_NORMAL);
                addIndentedText(0f, right, bold, italic, underline, 1f, Layout.Alignment.ALIGN_OPPOSITE);
                return this;
            }

            List<String> parts = wrap(leftText == null ? "" : leftText, room);
            for (int i = 0; i < parts.size(); i++) {
                String part = repeat(' ', left) + parts.get(i);
                if (i == parts.size() - 1) {
                    part = part + repeat(' ', columns - part.length() - right.length()) + right;
                }
                lines.add(new Line(part, bold, underline));
            }
            return this;
        }

        private static List<String> wrap(String text, int room) {
            List<String> result = new ArrayList<>();
            for (String paragraph : text.split("\n", -1)) {
                String rest = paragraph;
                while (rest.length() > room) {
                    int cut = rest.lastIndexOf(' ', room);
                    if (cut <= 0) {
                        cut = room;
                    }
                    result.add(rest.substring(0, cut));
                    rest = rest.substring(cut).trim();
                }
                result.add(rest);
            }
            return result;
        }

        private static String repeat(char c, int count) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < count; i++) {
                sb.append(c);
            }
            return sb.toString();
        }
    }
}
