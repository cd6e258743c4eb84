/*
 * Holds only a static helper that asks AppModule for the BackOfficeUrl of a caller-given
 * subdomain, throwing NullPointerException on a null result.
 */
package app.di.core;

import app.ui.state.BackOfficeUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NamedServiceFactory implements Factory<BackOfficeUrl> {
  public static BackOfficeUrl provideService(AppModule instance, String subDomain) {
    return Preconditions.checkNotNullFromProvides(instance.provideGzoneWebServicesUrls(subDomain));
  }
}
