package com.valsalia.sale.navigation;

import com.valsalia.sale.route.keys.base.CardTransactionKey;
import com.valsalia.sale.route.keys.base.ClearFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.CloseFinishedPaymentKey;
import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.route.keys.base.VisibleFullscreenKey;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The steps of the sale screen's payment flow, as routing keys. Each key navigated to becomes the
 * current step and goes to the screen that observes the keys. A step shown over the whole screen
 * (a card transaction, or a visible fullscreen key) is the match-parent flow; any other step is
 * the dialog flow. Closing or clearing the finished payment ends the flow.
 */
public class Router {

    private final PublishSubject<RoutingKey> keys = PublishSubject.create();
    private RoutingKey currentKey;
    private RoutingKey previousKey;

    public Observable<RoutingKey> observeKeys() {
        return keys;
    }

    public void navigate(RoutingKey key) {
        previousKey = currentKey;
        currentKey = endsFlow(key) ? null : key;
        keys.onNext(key);
    }

    public boolean isDialogFlowActive() {
        return currentKey != null && !isFullscreen(currentKey);
    }

    public boolean isMatchParentFlowActive() {
        return currentKey != null && isFullscreen(currentKey);
    }

    /** The key starts showing a step over the whole screen. */
    public boolean opensMatchParentFlow(RoutingKey key) {
        return isFullscreen(key) && (previousKey == null || !isFullscreen(previousKey));
    }

    /** The key leaves the step that was shown over the whole screen. */
    public boolean closesMatchParentFlow(RoutingKey key) {
        return previousKey != null && isFullscreen(previousKey) && previousKey != key;
    }

    private static boolean isFullscreen(RoutingKey key) {
        return key instanceof CardTransactionKey || key instanceof VisibleFullscreenKey;
    }

    private static boolean endsFlow(RoutingKey key) {
        return key instanceof CloseFinishedPaymentKey || key instanceof ClearFinishedPaymentKey;
    }

    /** Goes to the step the key names (see navigate). */
    public void navigateTo(RoutingKey key) {
        navigate(key);
    }
}
