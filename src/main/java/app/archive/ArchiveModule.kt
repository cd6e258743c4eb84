package app.archive

import dagger.Module

/**
 * The receipts-archive module of the application graph. The component builds it once and hands it
 * to every initialize step.
 */
@Module
class ArchiveModule
