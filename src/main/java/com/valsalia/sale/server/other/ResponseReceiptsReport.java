/*
 * Builds an in-memory list of archived receipts from a receipts-report JSON, then lets callers
 * look receipts up by id. Each receipt is built in a fixed order: the base ArchiveReceipt is
 * created, its sequence is set, any refund receipts are merged into it, its payments are added
 * with their card transaction details, and finally its comment is set. Many keys are read with
 * strict org.json getters, so a single missing required key in any receipt or payment throws
 * JSONException and aborts the whole constructor. Optional keys fall back to 0, false or an empty
 * string.
 */
package com.valsalia.sale.server.other;

import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.LoyaltyType;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.loyversecommon.data.TransactionInfo;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.receipts.ArchiveReceipt;
import com.valsalia.sale.server.ServerException;
import com.valsalia.sale.server.base.LoadResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseReceiptsReport extends LoadResult implements Serializable {
    /**
     * Holds receipts in the same order as the JSON "receipts" array. findReceiptById scans this
     * list.
     */
    public ArrayList<ArchiveReceipt> itemReceipts = new ArrayList<>();
    public ResponseReceiptsReport(JSONObject json) throws JSONException, ServerException {
        super(json);
        // The "receipts" array must exist. An empty array leaves itemReceipts empty without
        // raising an error.
        JSONArray receiptsJsonArray = json.getJSONArray("receipts");
        for (int i = 0; i < receiptsJsonArray.length(); i++){
            JSONObject receiptJson = receiptsJsonArray.getJSONObject(i);
            long dateCreated = receiptJson.getLong("date");
            int printedNo = receiptJson.getInt("printedNo");
            String openReceiptOrderNo = JsonUtils.getOptionalString(receiptJson, "openReceiptOrderNo");
            // Enum.valueOf needs the exact constant name, so an unknown "type" string throws
            // IllegalArgumentException rather than JSONException.
            CommonReceipt.Type receiptType = CommonReceipt.Type.valueOf(receiptJson.getString("type"));
            long totalAmount = CommonUtils.convertAmount(receiptJson.getLong("totalAmount"));
            long loyaltyPointEarned = CommonUtils.convertAmount(receiptJson.getLong("bonusAmount"));
            long paidByCard = CommonUtils.convertAmount(receiptJson.getLong("cardAmount"));
            long paidByCash = CommonUtils.convertAmount(receiptJson.getLong("cashAmount"));
            long tips = CommonUtils.convertAmount(receiptJson.getLong("amountTips"));
            int clientId = JsonUtils.getOrDefault(receiptJson, "clientId", 0);
            final long creditsSpent = CommonUtils.convertAmount(JsonUtils.getOrDefault(receiptJson, "credits", 0L));
            long idReceipt = JsonUtils.getOrDefault(receiptJson, "receiptId", 0L);
            boolean receiptNewFormat = JsonUtils.getOrDefault(receiptJson, "receiptNewFormat", false);
            boolean parentReceiptNewFormat = JsonUtils.getOrDefault(receiptJson, "parentReceiptNewFormat", false);
            String language = receiptJson.getString("lang");
            String merchantName = JsonUtils.getOrDefault(receiptJson, "merchantName", "");
            // Only the exact string "OWNER" maps to OWNER. Any other value, including lower-case
            // "owner", becomes SLAVE.
            UserMigrated.MerchantType merchantType = receiptJson.getString("merchantType").equals("OWNER") ? UserMigrated.MerchantType.OWNER : UserMigrated.MerchantType.SLAVE;
            LoyaltyType loyaltyType = LoyaltyType.parse(receiptJson.getString("loyaltyType"));
            // Tax rates are read from the nested path taxAmount.taxesDataList, and both levels
            // must exist.
            JSONArray taxRatesJsonArray = receiptJson.getJSONObject("taxAmount").getJSONArray("taxesDataList");

            ArchiveReceipt archiveReceipt = new ArchiveReceipt(dateCreated, printedNo, openReceiptOrderNo, idReceipt,
                    receiptNewFormat, parentReceiptNewFormat, receiptType, totalAmount, loyaltyPointEarned,
                    paidByCard, paidByCash, tips, clientId, creditsSpent, loyaltyType, receiptJson.getJSONArray("itemRows"), language, merchantName, merchantType, taxRatesJsonArray);
            // A receipt without "parentPrintedNo" gets sequence 0.
            archiveReceipt.setSequence(JsonUtils.getOrDefault(receiptJson, "parentPrintedNo", 0));

            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case skips the refund block.
            if (!receiptJson.isNull("refundReceipts")) {

                ArrayList<ArchiveReceipt> refundReceipts = new ArrayList<>();
                JSONArray refundReceiptsJsonArray = receiptJson.getJSONArray("refundReceipts");
                for (int j = 0; j < refundReceiptsJsonArray.length(); j++){
                    JSONObject refundReceiptJson = refundReceiptsJsonArray.getJSONObject(j);
                    long refundDateCreated = refundReceiptJson.getLong("date");
                    int refundPrintedNo = refundReceiptJson.getInt("printedNo");
                    CommonReceipt.Type refundReceiptType = CommonReceipt.Type.valueOf(refundReceiptJson.getString("type"));
                    long refundTips = CommonUtils.convertAmount(refundReceiptJson.getLong("amountTips"));
                    long refundIdReceipt = JsonUtils.getOrDefault(refundReceiptJson, "receiptId", 0L);
                    boolean refundReceiptNewFormat = JsonUtils.getOrDefault(refundReceiptJson, "receiptNewFormat", false);
                    boolean refundParentReceiptNewFormat = JsonUtils.getOrDefault(refundReceiptJson, "parentReceiptNewFormat", false);
                    // Refund receipts use a shorter constructor that takes no totals, client or
                    // merchant data. Their "payments" array is passed through as raw JSON, or null
                    // when it is absent or null.
                    ArchiveReceipt refundReceipt = new ArchiveReceipt(refundDateCreated, refundPrintedNo, refundIdReceipt,
                            refundReceiptNewFormat, refundParentReceiptNewFormat, refundReceiptType, refundTips, refundReceiptJson.getJSONArray("itemRows"), refundReceiptJson.isNull("payments") ? null : refundReceiptJson.getJSONArray("payments"), null);
                    refundReceipts.add(refundReceipt);
                }
                // All refunds of one receipt are collected first and then handed to the parent in
                // a single mergeReceipts call.
                archiveReceipt.mergeReceipts(refundReceipts);
            }

            if (!receiptJson.isNull("payments")) {
                JSONArray paymentsJsonArray = receiptJson.getJSONArray("payments");
                for (int paymentIndex = 0; paymentIndex < paymentsJsonArray.length(); paymentIndex++) {
                    JSONObject paymentJson = paymentsJsonArray.getJSONObject(paymentIndex);
                    int paymentId = JsonUtils.getOrDefault(paymentJson, "id", 0);
                    long approvedAmount = CommonUtils.convertAmount( JsonUtils.getOrDefault(paymentJson, "approvedAmount", 0L) );
                    long approvedAmountTips = CommonUtils.convertAmount( JsonUtils.getOrDefault(paymentJson, "approvedAmountTips", 0L) );
                    long tipsAmount =  CommonUtils.convertAmount( JsonUtils.getOrDefault(paymentJson, "paymentAmountTips", 0L) );
                    long paymentAmount = CommonUtils.convertAmount( JsonUtils.getOrDefault(paymentJson, "paymentAmount", 0L) );
                    long payTotal = CommonUtils.convertAmount( JsonUtils.getOrDefault(paymentJson, "paymentTotal", 0L) );

                    String paymentRefId = JsonUtils.getOrDefault(paymentJson, "paymentRefId", "");
                    int parentPaymentId = JsonUtils.getOrDefault(paymentJson, "parentPaymentId", 0);

                    // When "paymentTypeId" is missing, the id falls back to -100.
                    // "paymentTypeMethod" is required.
                    PaymentType paymentType = new PaymentType( JsonUtils.getOrDefault(paymentJson, "paymentTypeId", -100L), PaymentType.PayType.fromMethod(paymentJson.getString("paymentTypeMethod")), JsonUtils.getOrDefault(paymentJson, "paymentTypeName", ""));

                    // The converted paymentAmount goes into exactly one of the next two arguments,
                    // depending on the method. For a CASH payment of 500 the pair is (500, 0). For
                    // any other method it is (0, 500).
                    CommonPayment paymentRecord = new CommonPayment(paymentId, "",
                            payTotal,
                            paymentType.getMethod() == PaymentType.PayType.CASH ? paymentAmount : 0,
                            paymentType.getMethod() != PaymentType.PayType.CASH ? paymentAmount : 0,
                            tipsAmount, true, true, paymentType, paymentRefId, false, false, parentPaymentId, approvedAmount, approvedAmountTips);

                    final String cardType = JsonUtils.getOrDefault(paymentJson, "paymentCardType", "");
                    final String cardNumberStr = JsonUtils.getOrDefault(paymentJson, "cardNumberStr", "");
                    final String authCodeStr = JsonUtils.getOrDefault(paymentJson, "authCodeStr", "");
                    final String emvAID = JsonUtils.getOrDefault(paymentJson, "emvAID", "");
                    final String emvAppLabel = JsonUtils.getOrDefault(paymentJson, "emvAppLabel", "");
                    final String emvAppName = JsonUtils.getOrDefault(paymentJson, "emvAppName", "");
                    final String emvPinStatement = JsonUtils.getOrDefault(paymentJson, "emvPinStatement", "");
                    final String authCode = JsonUtils.getOrDefault(paymentJson, "authCode", "");
                    final int transactionNo = JsonUtils.getOrDefault(paymentJson, "transactionNo", 0);
                    // These four keys come from constants on CommonPayment, while the other keys
                    // here are literal strings.
                    final String emvTvr = JsonUtils.getOrDefault(paymentJson, CommonPayment.EMV_TVR_KEY, "");
                    final String emvTsi = JsonUtils.getOrDefault(paymentJson, CommonPayment.EMV_TSI_KEY, "");
                    final boolean signaturePresent = JsonUtils.getOrDefault(paymentJson, CommonPayment.SIGNATURE_PRESENT_KEY, false);
                    final String refNumber = JsonUtils.getOrDefault(paymentJson, CommonPayment.REF_NO_KEY, "");
                    final String entryMethod = JsonUtils.getOrDefault(paymentJson, CommonPayment.ENTRY_METHOD_KEY, "");

                    // The value 0 is passed in the position where ResponseBaseTransaction passes
                    // its approvedAmount. The payment's own approved amount is already stored on
                    // the CommonPayment itself.
                    paymentRecord.setTransactionInfo(new TransactionInfo(
                            authCodeStr, cardType, cardNumberStr, 0, transactionNo, emvAID, emvAppLabel, emvAppName,
                            emvPinStatement, authCode, emvTvr, emvTsi, signaturePresent,
                            refNumber, entryMethod));
                    // Payments are appended to the receipt's list after any refunds have been
                    // merged.
                    archiveReceipt.getPayments().add(paymentRecord);
                }
            }
            // The receipt comment is taken from the receipt-level "paymentRefId" key, not from any
            // payment.
            final String comment = JsonUtils.getOrDefault(receiptJson, "paymentRefId", "");
            archiveReceipt.setComment(comment);

            itemReceipts.add(archiveReceipt);
        }
    }

    /**
     * Linear scan in list order. If several receipts share an id, the first one wins. When nothing
     * matches, the method returns null, so callers must check for it.
     */
    public ArchiveReceipt findReceiptById(long receiptId) {
        for (int i = 0; i < itemReceipts.size(); ++i) {
            if (receiptId == itemReceipts.get(i).getReceiptId()) {
                return itemReceipts.get(i);
            }
        }
        return null;
    }
}
