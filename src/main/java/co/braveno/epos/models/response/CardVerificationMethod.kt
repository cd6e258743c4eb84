package co.braveno.epos.models.response

public enum class CardVerificationMethod {
    /**
     * No cardholder verification method applied to the card.
     */
    NoCvm,
    OnlinePin,  // if the card was verified by an online PIN
    OfflinePin, // if the card was verified by an offline PIN
    ConsumerDevice, // if the card was verified by a consumer device
    Signature,  // if the card should be verified by signature
}
