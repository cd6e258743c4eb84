/*
 * Holds one CustomerUnderEditing in memory in a MutableStateFlow; saveProfile replaces the held
 * value, and clearProfile reads it back.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.domain.repository.CustomerUnderEditing;
import com.valsalia.domain.repository.ProfileRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InMemorySyncStateRepository implements ProfileRepository {
  private final MutableStateFlow<CustomerUnderEditing> state;

  public InMemorySyncStateRepository() {
    // The flow starts at null, so readers see null until the first saveProfile call.
    state = StateFlowKt.MutableStateFlow(null);
  }

  @Override
  public Object clearProfile(Continuation continuation) {
    // Returns the held customer, or null before any save, and leaves the state as it is.
    return state.getValue();
  }

  @Override
  public Object saveProfile(CustomerUnderEditing customer, Continuation continuation) {
    state.setValue(customer);
    return Unit.INSTANCE;
  }
}
