/*
 * Factory that asks the module's createProvider for a ValueHolder on each get call. The static
 * provideRepository does the same without a factory instance, and checkNotNullFromProvides throws
 * if the module returns null.
 */
package app.customer.di;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerModuleRepositoryFactory implements Factory<ValueHolder> {
  private final CustomerReceiptsModule module;

  private CustomerModuleRepositoryFactory(CustomerReceiptsModule module) {
    this.module = module;
  }

  @Override
  public ValueHolder get() {
    return provideRepository(module);
  }

  public static CustomerModuleRepositoryFactory create(CustomerReceiptsModule module) {
    return new CustomerModuleRepositoryFactory(module);
  }

  public static ValueHolder provideRepository(CustomerReceiptsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createProvider());
  }
}
