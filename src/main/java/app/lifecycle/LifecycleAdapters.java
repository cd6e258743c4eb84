/*
 * Wraps a ReaderSettings source in a LifecycleObserverAdapter so it can be observed as LiveData.
 */
package app.lifecycle;

import androidx.lifecycle.LiveData;

import events.ReaderSettings;

public abstract class LifecycleAdapters {

   public static final LiveData asLiveData(ReaderSettings settings) {
      return new LifecycleObserverAdapter(settings);
   }
}
