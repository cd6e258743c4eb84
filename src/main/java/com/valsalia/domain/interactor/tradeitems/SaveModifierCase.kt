/*
 * Validates a modifier option group and saves it through the catalog remote for the active
 * merchant, keeping the local product repository in step. Local checks run first: too many
 * options, a name already used by another modifier, then option names that repeat ignoring case.
 * Only then does the remote call run. Remote outcomes either refresh or remove the local copy, or
 * map to the same conflict results the local checks produce.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import app.ui.state.OptionGroup
import java.util.Locale

class SaveModifierCase(
        private val productsRemote: CatalogRemote,
        private val productRepository: ProductRepository,
        private val merchantRepository: MerchantRepository,
        dispatcher: CoroutineDispatcher)
    : UseCase<OptionGroup, SaveModifierCase.SaveResult>(dispatcher) {

    companion object

    public override suspend fun execute(param: OptionGroup): SaveResult {
        // Exactly 100 options passes; 101 throws before any repository or remote call.
        if (param.options.size > 100) {
            throw IllegalArgumentException("Options number should be less than 100")
        }

        // other modifiers with the same name; an existing modifier does not clash with itself
        val sameNameModifiers = productRepository.getModifiersByName(param.name)
                .filter { if (param is OptionGroup.Edit) it.id != param.id else true }

        // Checked before duplicate options, so a group failing both checks reports the name
        // conflict.
        if (sameNameModifiers.isNotEmpty()) {
            return SaveResult.NameExistsResult
        }

        // Compares names lowercased in the default locale, so "Cheese" and "cheese" collapse into
        // one entry and the size check below fails.
        val distinctOptions =
                param.options.distinctBy { it.name.lowercase(Locale.getDefault()) }

        return if (distinctOptions.size == param.options.size) {
            saveModifier(param)
        } else {
            SaveResult.DuplicateOptionsResult
        }
    }

    private suspend fun saveModifier(modifier: OptionGroup): SaveResult {
        // The merchant is read only after every local check has passed.
        val merchantId = merchantRepository.getActive().id
        // Suspends until the Rx result arrives; an error from the remote propagates out of execute
        // as an exception.
        val modifierResult = productsRemote.updateOptionGroup(modifier, merchantId).await()

        return when (modifierResult) {
            is CatalogRemote.SaveModifierResult.Success -> {
                // delete previous options
                if (modifier is OptionGroup.Edit) {
                    // For an edit, the stored entry is removed by id first so the saved copy
                    // replaces it rather than sitting beside it; a new group skips this.
                    productRepository.deleteModifierById(setOf(modifier.id))
                }

                // Stores the modifier returned by the remote, not the submitted parameter.
                productRepository.saveModifier(modifierResult.modifier)

                SaveResult.SuccessResult
            }
            // Reported to the caller as success even though nothing is saved locally.
            CatalogRemote.SaveModifierResult.ModifierDeleted -> {
                // delete modifier or options
                if (modifier is OptionGroup.Edit) {
                    productRepository.deleteModifierById(setOf(modifier.id))
                }

                SaveResult.SuccessResult
            }
            CatalogRemote.SaveModifierResult.OptionsNameDuplicate -> SaveResult.DuplicateOptionsResult
            CatalogRemote.SaveModifierResult.ModifierNameAlreadyExists -> SaveResult.NameExistsResult
        }
    }

    /**
     * Each result is a singleton with type-based equality and a fixed hash code; the toString
     * texts match the remote result names.
     */
    sealed class SaveResult {
        object NameExistsResult : SaveResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is NameExistsResult
            }

            override fun hashCode(): Int {
                return -658101914
            }

            override fun toString(): String {
                return "ModifierNameAlreadyExists"
            }
        }

        object DuplicateOptionsResult : SaveResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is DuplicateOptionsResult
            }

            override fun hashCode(): Int {
                return 1546091214
            }

            override fun toString(): String {
                return "OptionsNameDuplicate"
            }
        }

        object SuccessResult : SaveResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is SuccessResult
            }

            override fun hashCode(): Int {
                return 2131024503
            }

            override fun toString(): String {
                return "Success"
            }
        }
    }
}
