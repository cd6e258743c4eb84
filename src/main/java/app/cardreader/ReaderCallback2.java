/*
 * Callback for a reader that connected, with its name, model and state source, or for an error
 * message.
 */
package app.cardreader;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

public interface ReaderCallback2 {

   void onConnected(String name, ReaderModel model, ReaderStateSource readerStateSource);

   void onError(String msg);
}
