package app.lifecycle;

import androidx.lifecycle.z_2;

import events.EventObserver;
import events.ReaderSettings;

/**
 * Registered on source only between h and i; each value received is passed to m.
 */
public final class LifecycleObserverAdapter extends z_2 implements EventObserver {
   public final ReaderSettings source;

   public LifecycleObserverAdapter(ReaderSettings source) {
      this.source = source;
   }

   @Override
   public void h() {
      super.h();
      this.source.addObserver(this);
   }

   @Override
   public void i() {
      super.i();
      this.source.removeObserver(this);
   }

   @Override
   public void onNext(Object value) {
      this.m(value);
   }
}
