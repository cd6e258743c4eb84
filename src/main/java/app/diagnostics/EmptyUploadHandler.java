/*
 * Upload function that does not read the file and answers the callback immediately, on the calling
 * thread, with an EmptyUploadResponse.
 */
package app.diagnostics;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Reports every upload as successful without sending anything.
public final class EmptyUploadHandler implements Function2 {
    @Override
    public Object invoke(Object first, Object second) {
        // The file is cast but never used, so an argument of another type still throws
        // ClassCastException.
        File file = (File) first;
        ((com.torlatro.sdk.commons.network.NetworkClient.Callback2) second).onResponse(new app.diagnostics.EmptyUploadResponse());
        return Unit.INSTANCE;
    }

}
