/*
 * Dagger factory for PreferencesCleaner. Each get() takes SharedPreferences from the provider and
 * wraps them in a new cleaner. createFromPreferences() does the same construction without a
 * provider and can be called directly when the preferences are already at hand.
 */
package app.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferencesFactory implements Factory<PreferencesCleaner> {
  private final Provider<SharedPreferences> preferencesProvider;

  private PreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesCleaner get() {
    return createFromPreferences(preferencesProvider.get());
  }

  public static PreferencesFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(preferencesProvider);
  }

  /** Proxies to {@link PreferencesCleaner#PreferencesCleaner(SharedPreferences)}. */
  public static PreferencesCleaner createFromPreferences(SharedPreferences preferences) {
    return new PreferencesCleaner(preferences);
  }
}
