/*
 * Maps a reader model name to a ReaderModel constant. Five exact, case-sensitive names are
 * recognized, and any other string yields null instead of an exception.
 */
package cardreader.storage;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

public abstract class ReaderModelParser {


    // Returns null for an unknown model name.
    public static final ReaderModel parseModel(String modelName)  {
        return findModel(modelName);
    }

    private static final ReaderModel findModel(String modelName) {
        // modelName must not be null, because hashCode is called on it. The switch narrows by
        // hash, and equals then confirms the exact text, so a different string with the same hash
        // still ends at null.
        switch(modelName.hashCode()) {
            case -476066839:
                if (modelName.equals("MIRIVO_DEVICE_TOUCH_1")) {
                    return ReaderModel.MirivoTouchV1;
                }
                break;
            case -265393321:
                if (modelName.equals("MIRIVO_DEVICE_TERMINAL_2")) {
                    return ReaderModel.MirivoTerminal2;
                }
                break;
            case 793421577:
                if (modelName.equals("MIRIVO_DEVICE_1")) {
                    return ReaderModel.MirivoV1;
                }
                break;
            case 793421578:
                if (modelName.equals("MIRIVO_DEVICE_2")) {
                    return ReaderModel.MirivoV2;
                }
                break;
            case 793421579:
                // This case has no break, but it is the last one, so a failed match leaves the
                // switch and reaches return null.
                if (modelName.equals("MIRIVO_DEVICE_3")) {
                    return ReaderModel.MirivoV3;
                }
        }

        return null;
    }
}
