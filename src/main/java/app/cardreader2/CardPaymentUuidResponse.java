package app.cardreader2;

/**
 * The card payment UUID returned by the server. CardPaymentUuidParser only creates it with a
 * non-null value.
 */
public final class CardPaymentUuidResponse {
    private final String cardPaymentUuid;

    public CardPaymentUuidResponse(String cardPaymentUuid) {
        this.cardPaymentUuid = cardPaymentUuid;
    }

    public final String getCardPaymentUuid() {
        return cardPaymentUuid;
    }
}
