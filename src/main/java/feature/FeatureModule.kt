package feature

import dagger.Module

/**
 * The feature module of the application graph. The component builds it once and hands it to every
 * initialize step; features are built by their own [FeatureComponent]s.
 */
@Module
class FeatureModule
