/*
 * Converts payments between the domain ConnectedPayment model and the persisted receipt-history
 * entities, in both directions. Outgoing, createFrom copies the payment's fields, converts its
 * payment type, and converts any terminal TransactionInfo along with its list of transaction rows.
 * Incoming, mapToDomain rebuilds the same nested structure, and the presence of parentServerId
 * decides which ConnectedPayment subtype comes back. Some fields are renamed when stored:
 * sequenceNumber becomes serverId, reference becomes email and feeAmount becomes roundingAmount.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Payment2.ConnectedPayment
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow

/**
 * Drafts are stored with a null parentServerId, which is how mapToDomain later tells them apart
 * from saved payments.
 */
fun ReceiptHistoryPaymentEntity.Companion.createFrom(payment: ConnectedPayment): ReceiptHistoryPaymentEntity {

    return ReceiptHistoryPaymentEntity(
        localUUID = payment.uuid,
        serverId = payment.sequenceNumber,
        // Only saved payments carry a parent server id
        parentServerId = (payment as? ConnectedPayment.SavedConnectedPayment)?.paymentId,
        paymentType = ReceiptHistoryPaymentTypeEntity.createFrom(payment.paymentType),
        amountPaid = payment.amount,
        amountTips = payment.tipAmount,
        amountChange = payment.changeAmount,
        email = payment.reference,
        transactionInfo = payment.terminal?.mapToPaymentHistoryTransactionInfoEntity(),
        roundingAmount = payment.feeAmount,
    )
}

/**
 * Arguments are positional, so their order must match the entity constructor. Here transactionData
 * comes before the approved amounts, while the reverse mapper puts it last. Every element of
 * transactionData must be a TransactionRow, or the cast throws ClassCastException.
 */
private fun TransactionInfo.mapToPaymentHistoryTransactionInfoEntity() =
    PaymentHistoryTransactionInfoEntity(
        refID,
        refNo,
        refNo2,
        authorizationCode,
        cardType,
        cardLastDigits,
        transactionNo,
        emvAid,
        appLabel,
        appName,
        pinStatement,
        authCode,
        emvTVR,
        emvTSI,
        signaturePresent,
        entryMethod,
        readerConnection,
        readerModel,
        transactionData?.map{ (it as TransactionRow).mapToTransactionRowEntity() },
        approvedAmount,
        approvedAmountTips,
    )

private fun TransactionRow.mapToTransactionRowEntity() = TransactionRowEntity(
    value,
    money,
    key,
    type,
    name,
    hidden,
)

/**
 * Gives callers outside this file a public entry point to the private row mapper.
 */
fun TransactionRowEntity.Companion.createFrom(t: TransactionRow) = t.mapToTransactionRowEntity()
private fun TransactionRowEntity.mapToDomain() = TransactionRow(
    value,
    money,
    key,
    type,
    name,
    hidden,
)


/**
 * TransactionInfo takes transactionData as its last argument, unlike the entity. Swapping
 * arguments of the same type would silently mix up the fields.
 */
private fun PaymentHistoryTransactionInfoEntity.mapToDomain() =
    TransactionInfo(
        refID,
        refNo,
        refNo2,
        authorizationCode,
        cardType,
        cardLastDigits,
        transactionNo,
        emvAid,
        appLabel,
        appName,
        pinStatement,
        authCode,
        emvTVR,
        emvTSI,
        signaturePresent,
        entryMethod,
        readerConnection,
        readerModel,
        approvedAmount,
        approvedAmountTips,
        transactionData?.map{ it.mapToDomain() },
    )


/**
 * Restores a stored payment; the chosen subtype depends only on whether parentServerId is set.
 */
fun ReceiptHistoryPaymentEntity.mapToDomain(): ConnectedPayment {

    // For example, an entity with parentServerId 42 becomes a SavedConnectedPayment with paymentId
    // 42. One with a null parentServerId becomes a draft.
    if(parentServerId == null) {

        return ConnectedPayment.ConnectedPaymentDraft(
            localUUID = localUUID,
            sequenceNumber = serverId,
            paymentType = paymentType.mapToDomain(),
            amount = amountPaid,
            tipAmount = amountTips,
            changeAmount = amountChange,
            feeAmount = roundingAmount,
            reference = email,
            terminal = transactionInfo?.mapToDomain()
        )

    } else {
        // The flag is not stored; every restored saved payment comes back with it set.
        return ConnectedPayment.SavedConnectedPayment(
            localUUID = localUUID,
            sequenceNumber = serverId,
            paymentId = parentServerId,
            paymentType = paymentType.mapToDomain(),
            amount = amountPaid,
            tipAmount = amountTips,
            changeAmount = amountChange,
            feeAmount = roundingAmount,
            reference = email,
            terminal = transactionInfo?.mapToDomain(),
            synced = true
        )
    }
}
