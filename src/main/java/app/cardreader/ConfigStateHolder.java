/*
 * Turns a ReaderSettings source into a StateFlow, collected in a scope that is this object itself.
 */
package app.cardreader;

import com.torlatro.sdk.commons.state.MutableStateKt;

import events.ReaderSettings;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class ConfigStateHolder implements ConfigProvider, CoroutineScope {
   private final CoroutineContext context;
   private final StateFlow config;

   public ConfigStateHolder(CoroutineDispatcher context, ReaderSettings source) {
      // context must be assigned before stateIn, which starts collecting in this scope's context.
      // With eager sharing, collection starts in the constructor, and the flow holds null until
      // the source emits.
      this.context = context;
      this.config = FlowKt.stateIn(MutableStateKt.asFlow(source), this, SharingStarted.Companion.getEagerly(), null);
   }

   @Override
   public StateFlow getConfig() {
      return this.config;
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      return this.context;
   }
}
