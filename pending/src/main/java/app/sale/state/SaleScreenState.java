/*
 * Works out which sale screen to show, and whether that screen and its actions are enabled, from a
 * few state getters that implementations supply. getCurrentScreen picks the screen by testing
 * loading, shift, search, category and tab state in a fixed order. isScreenEnabled and
 * isActionAllowed both start from that screen and the payment status. isActionAllowed also reads
 * the receipt state once a payment has finished.
 */
package app.sale.state;

import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.Placement;
import com.valsalia.domain.ProductCategory;
import com.valsalia.domain.model.ProcessingReceiptState;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;
import com.valsalia.presentantion.sale.sales.presenter.Screen;

import app.ui.state.TabsState;

import kotlin.NoWhenBranchMatchedException;

public interface SaleScreenState {

    ProductCategory getSale();

    TabsState getShiftState();

    PaymentStatusNotifier.Status getPaymentStatus();

    ProcessingReceiptState getReceiptState();

    boolean isSearching();

    boolean isInitialized();

    boolean hasOpenShift();

    /**
     * ClosedShift stays enabled whatever the payment status. Every other screen except
     * EditCustomTab, FirstLoading included, is enabled only while no payment is processing.
     */
    default boolean isScreenEnabled() {
        Screen screen = getCurrentScreen();
        switch (screen) {
            case EditCustomTab: return false;
            case ClosedShift: return true;
            default: return isPaymentIdle();
        }
    }

    /**
     * Determine whether the actions of the current screen are allowed.
     * This is not same as {@link #isScreenEnabled()}.
     *
     * @return if current screen has actions
     */
    default boolean isActionAllowed() {
        if (getCurrentScreen() == Screen.EditCustomTab) {
            return false;
        }
        // Only a finished payment is gated here, so while a payment is still in progress this
        // returns true even though isScreenEnabled returns false.
        if (getPaymentStatus() == PaymentStatusNotifier.Status.PAYMENT_FINISH) {
            OwnerProfile.FiscalIntegration fiscalIntegration = getReceiptState().getProcessingPaymentState().getFiscalIntegration();
            // With SA or ES the actions wait until the receipt has an id. With NONE they are
            // allowed at once, and any other constant throws.
            switch (fiscalIntegration) {
                case SA:
                case ES:
                    return getReceiptState().getReceiptId() != null;
                case NONE: return true;
                default: throw new NoWhenBranchMatchedException();
            }
        }
        return true;
    }

    default boolean isPaymentIdle() {
        return getPaymentStatus() == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING;
    }

    default Screen getCurrentScreen() {
        // The order of the tests settles overlaps. Searching while a sale category is set gives
        // Search, not Category. With no open shift but tabs in edit mode, ClosedShift is skipped,
        // and a non-default current tab then ends at EditCustomTab.
        if (!isInitialized()) {
            return Screen.FirstLoading;
        } else if (!hasOpenShift() && !getShiftState().isInEditMode()) {
            return Screen.ClosedShift;
        } else if (isSearching()) {
            return Screen.Search;
        } else if (getSale() != null) {
            return Screen.Category;
        } else if (getShiftState().getCurrentTab() instanceof Placement.DefaultPlacement) {
            return Screen.MainTab;
        } else if (getShiftState().isInEditMode()) {
            return Screen.EditCustomTab;
        } else {
            return Screen.CustomTab;
        }
    }
}
