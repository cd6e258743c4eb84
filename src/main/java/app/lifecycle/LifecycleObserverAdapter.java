package app.lifecycle;

import androidx.lifecycle.MutableLiveData;

import events.EventObserver;
import events.ReaderSettings;

/**
 * Registered on source only while the live data is active; each value received is posted.
 */
public final class LifecycleObserverAdapter extends MutableLiveData implements EventObserver {
   public final ReaderSettings source;

   public LifecycleObserverAdapter(ReaderSettings source) {
      this.source = source;
   }

   @Override
   protected void onActive() {
      super.onActive();
      this.source.addObserver(this, null);
   }

   @Override
   protected void onInactive() {
      super.onInactive();
      this.source.removeObserver(this);
   }

   @Override
   public void onNext(Object value) {
      this.postValue(value);
   }
}
