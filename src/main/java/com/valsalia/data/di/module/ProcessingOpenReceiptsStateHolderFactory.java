/*
 * Supplies the ProcessingOpenReceiptsStateHolder to Dagger straight from DataModule, with no other
 * dependency. create builds the factory, and get calls the static provider.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcessingOpenReceiptsStateHolderFactory implements Factory<ProcessingOpenReceiptsStateHolder> {
  private final DataModule module;

  private ProcessingOpenReceiptsStateHolderFactory(DataModule module) {
    this.module = module;
  }

  public static ProcessingOpenReceiptsStateHolderFactory create(DataModule module) {
    return new ProcessingOpenReceiptsStateHolderFactory(module);
  }

  public static ProcessingOpenReceiptsStateHolder provideProcessingOpenReceiptsStateHolder(DataModule instance) {
    // This factory keeps nothing between calls and adds only the null check around the module's
    // result.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessingOpenReceiptsStateHolder());
  }

  @Override
  public ProcessingOpenReceiptsStateHolder get() {
    return provideProcessingOpenReceiptsStateHolder(module);
  }
}
