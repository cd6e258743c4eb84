/*
 * Dagger module that supplies application-wide objects: the application as Context, two
 * back-office dashboard URLs, fixed timeout and retry numbers, a limit read from configuration,
 * the permission managers and one preconfigured Gson. The permission bindings chain together:
 * PermissionManager and RxPermissionManager both take a PermissionManagerImpl from
 * createPermissionManagerImpl, which builds it from the Context, the dialog manager and the
 * dispatcher.
 */
package app.di.core

import android.content.Context
import app.ui.state.BackOfficeUrl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsalia.AndroidApplication
import com.valsalia.domain.service.ConfigHolder
import com.valsalia.permission.PermissionDialogManager
import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionManagerImpl
import com.valsalia.permission.PermissionStore
import com.valsalia.permission.RxPermissionManager
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher

@Module
@Suppress("UnusedPrivateMember", "Unused", "UnusedParameter")
class AppModule(

    private val application: AndroidApplication
) {
    /**
     * Built once per module instance; null fields are written out instead of dropped, and
     * characters such as < and & stay unescaped.
     */
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .disableHtmlEscaping()
        .create()

    @Provides
    fun provideContext(): Context = application

    @Provides
    fun provideGzoneWebServicesUrls(backOfficeUrl: String): BackOfficeUrl = BackOfficeUrl(
        "$backOfficeUrl/dashboard/#/settings/paytypes",
        "$backOfficeUrl/dashboard/#/settings/kitchen"
    )

    @Provides
    fun provideTimeoutMillis() = 10_000

    @Provides
    fun providePermissionDialogManager(
        dispatcher: CoroutineDispatcher
    ): PermissionDialogManager {
        return PermissionDialogManager(dispatcher)
    }

    @Provides
    fun provideRetryCount() = 10

    @Provides
    fun provideConfiguredLimit(configService: ConfigHolder) = configService.getConfig().limit


    @Provides
    fun providePermissionManager(
        p: PermissionManagerImpl
    ): PermissionManager {
        return p
    }

    /**
     * The component keeps one PermissionManagerImpl for the application; the PermissionManager and
     * RxPermissionManager bindings share it and its PermissionStore.
     */
    @Provides
    fun createPermissionManagerImpl(
        context: Context,
        dialogManage: PermissionDialogManager,
        dispatcher: CoroutineDispatcher
    ): PermissionManagerImpl {
        // A new PermissionStore is created on each call of this method.
        val permissionStore = PermissionStore()
        return PermissionManagerImpl(context, permissionStore, dispatcher, dialogManage)
    }

    @Provides
    fun provideRxPermissionManager(
        p: PermissionManagerImpl
    ): RxPermissionManager {
        return RxPermissionManager(p)
    }

    @Provides
    fun provideGson(): Gson {
        return gson
    }

}
