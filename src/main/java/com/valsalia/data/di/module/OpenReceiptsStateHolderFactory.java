/*
 * Supplies the ProcessingOpenReceiptsStateHolder from
 * DataModule.provideProcessingOpenReceiptsStateHolder, which takes no inputs. Each get() calls the
 * module again, so callers share one holder only if the module or the binding's scope returns the
 * same object.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpenReceiptsStateHolderFactory implements Factory<ProcessingOpenReceiptsStateHolder> {
  private final DataModule module;

  private OpenReceiptsStateHolderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public ProcessingOpenReceiptsStateHolder get() {
    return provideOpenReceiptsStateHolder(module);
  }

  public static OpenReceiptsStateHolderFactory create(DataModule module) {
    return new OpenReceiptsStateHolderFactory(module);
  }

  /**
   * Throws NullPointerException on a null holder.
   */
  public static ProcessingOpenReceiptsStateHolder provideOpenReceiptsStateHolder(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessingOpenReceiptsStateHolder());
  }
}
