/*
 * Shared list styling for rich text: one ListStyle built from the default indent, spacing and
 * alignment instances, and one set of three bullet symbols.
 */
package app.richtext;

import timing.BulletSymbols;
import timing.ListStyle;

public abstract class RichTextStylesKt {

    private static final ListStyle listStyle = new ListStyle.Builder(ListStyle.Indent.INSTANCE, ListStyle.Spacing.INSTANCE, ListStyle.Alignment.INSTANCE).build();

    public static final ListStyle getListStyle() {
        return listStyle;
    }

    private static final BulletSymbols bulletSymbols = BulletSymbols.Companion.of("•", "◦", "▪");

    public static final BulletSymbols getBulletSymbols() {
        return bulletSymbols;
    }
}
