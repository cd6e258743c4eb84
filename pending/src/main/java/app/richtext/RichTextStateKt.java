/*
 * Creates a RichTextState inside a composition and keeps it across recomposition and saved-state
 * restoration through rememberSaveable and the state's Saver. The factory lambda is remembered in
 * its own replaceable group, so the same initializer is passed on each recomposition, and
 * rememberSaveable calls it only when there is no remembered or restored state.
 */
package app.richtext;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;

import kotlin.jvm.functions.Function0;

import app.richtext.RichTextState;

public abstract class RichTextStateKt {

    private static final RichTextState createRichTextState() {
        return new RichTextState();
    }

    public static final RichTextState rememberRichTextState(Composer composer, int changed) {
        composer.startReplaceableGroup(1164045501);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1164045501, changed, -1, "com.mohamedrejeb.richeditor.model.rememberRichTextState (RichTextState.kt:45)");
        }

        // With no inputs, the saved state is never reset because of a key change.
        Object[] inputs = new Object[0];
        Saver saver = RichTextState.Companion.getSaver();
        composer.startReplaceableGroup(1849434622);
        Object init = composer.rememberedValue();
        // Empty means this group has no stored value yet, as on the first composition; after that
        // the stored lambda is reused.
        if (init == Composer.Companion.getEmpty()) {
            init = (Function0<RichTextState>) () -> createRichTextState();
            composer.updateRememberedValue(init);
        }

        composer.endReplaceableGroup();
        RichTextState state = (RichTextState) RememberSaveableKt.rememberSaveable(inputs, saver, null, (Function0) init, composer, 3072, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // Closes the group opened at the top, so each start call has a matching end.
        composer.endReplaceableGroup();
        return state;
    }
}
