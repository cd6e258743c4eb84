package app.lifecycle;

import androidx.lifecycle.x_2;

import events.ReaderSettings;

public abstract class LifecycleAdapters {

   /**
    * Each call returns a new adapter around the same settings.
    */
   public static final x_2 asLiveData(ReaderSettings settings) {
      return new LifecycleObserverAdapter(settings);
   }
}
