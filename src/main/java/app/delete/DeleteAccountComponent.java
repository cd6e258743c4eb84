/*
 * Injection component for four delete fragments. Its getters expose a ReloadSystemUseCase as the
 * support interactor, a GetAppStatusCase as the main interactor, a CoroutineScope and a
 * DeleteDorviVo router. Each inject method fills the members of one fragment type, so a fragment
 * must pass through its own method before it uses them.
 */
package app.delete;

import com.valsalia.domain.interactor.main.GetAppStatusCase;
import com.valsalia.domain.interactor.support.ReloadSystemUseCase;
import com.valsalia.presentantion.support.delete.DeleteAccountFragment;
import com.valsalia.presentantion.support.delete.DeleteConfirmationFragment;
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredFragment;
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredFragment;

import delete.flow.DeleteDorviVo;

import kotlinx.coroutines.CoroutineScope;

public interface DeleteAccountComponent {

    ReloadSystemUseCase getSupportInteractor();

    GetAppStatusCase getMainInteractor();

    CoroutineScope getCoroutineScope();

    DeleteDorviVo getRouter();

    void injectDeleteReasonRequired(DeleteReasonRequiredFragment deleteReasonRequiredFragment);

    void injectDeletePasswordRequired(DeletePasswordRequiredFragment deletePasswordRequiredFragment);

    void injectDeleteConfirmation(DeleteConfirmationFragment deleteConfirmationFragment);

    void injectDeleteAccount(DeleteAccountFragment deleteAccountFragment);

}
