package service

/**
 * A long-lived SDK service (encryption, merchant auth…): told when it is created and when it is
 * torn down; both do nothing unless the service overrides them.
 */
interface SdkService {

    fun onCreate() {}

    fun onDestroy() {}
}
