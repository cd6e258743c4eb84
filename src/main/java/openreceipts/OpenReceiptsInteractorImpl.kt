package openreceipts

import android.content.Context
import com.valsalia.R
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider

/**
 * The name shown for a merchant without one: such a merchant is the owner (the reassign screen
 * searches unnamed merchants by it, and the merchant list sorts them under it).
 */
class OpenReceiptsInteractorImpl(private val context: Context) : OpenReceiptsLabelProvider {
    override fun getLabel(): String = context.getString(R.string.owner)
}
