/*
 * Suspending calls that save a profile that is under editing and clear the stored profile.
 */
package com.valsalia.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProfileRepository {
  Object saveProfile(CustomerUnderEditing profile, Continuation continuation);
  Object clearProfile(Continuation continuation);
}
