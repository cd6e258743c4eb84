package com.valsalia.presentantion.settings.cds

import dagger.Module

/**
 * The customer-display settings module of the application graph. The component builds it once and
 * hands it to every initialize step; the display screens' view models come from their own factories
 * (CustomerDisplaysViewModelFactory, EditCustomerDisplayViewModelAssistedFactoryImpl).
 */
@Module
class CdsModule
