/*
 * Supplies the account id by reading the ReportStrings.account_id string resource through the
 * given Context on each call.
 */
package ui.strings

import android.content.Context
import com.valsalia.domain.interactor.openreceipts.AccountIdSource
import kc.ReportStrings

/**
 * Берёт строку из ресурсов приложения через контекст
 */
class ResourceStringProvider(
    private val context: Context
) : AccountIdSource {
    override fun getAccountId(): String {
        return context.resources.getString(ReportStrings.account_id)
    }
}
