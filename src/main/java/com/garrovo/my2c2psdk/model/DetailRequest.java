/*
 * Builds the JSON body of a merchant detail request. Each setter writes straight into one nested
 * RequestDetail, and toJson serializes the whole object so the fields appear under a single
 * "merchantDetailReq" key. Setters can run in any order and repeatedly, and the last value wins.
 * The default Gson is used, so string fields left null are omitted, while the double and boolean
 * fields are always written, as 0.0 or false when never set.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DetailRequest {
    /**
     * Created eagerly so every setter can write without a null check. No setter replaces it.
     */
    @SerializedName("merchantDetailReq")
    private RequestDetail detail = new RequestDetail();

    /**
     * Returns the live nested object, so changes made through it show up in the next toJson
     * output.
     */
    public RequestDetail getDetail() {
        return detail;
    }

    public void setAmount(double amount) { getDetail().amount = amount; }
    public void setVersion(String version) { getDetail().version = version; }
    /**
     * Stores the given list reference, so later changes to that list appear in the JSON. Passing
     * null drops the key from the output.
     */
    public void setSubMerchantList(ArrayList<SubMerchant> subMerchantList) { getDetail().subMerchantList = subMerchantList; }
    public void setRecurring(boolean recurring) { getDetail().recurring = recurring; }

    /**
     * A new Gson is built on each call. Example: after only setAmount(10.5), the output nests
     * "amount":10.5, the four booleans as false and "subMerchantList":[] inside
     * "merchantDetailReq", with no string keys. Any exception yields an empty string, so callers
     * must treat "" as failure.
     */
    public String toJson() {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            return gson.toJson(this).toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public void setTimestamp(String timestamp) { getDetail().timestamp = timestamp; }

    public void setTokenizeWithoutAuthorization(boolean tokenizeWithoutAuthorization) { getDetail().tokenizeWithoutAuthorization = tokenizeWithoutAuthorization; }

    public void setRequestId(String requestId) { getDetail().requestId = requestId; }

    public void setUseStoredCardOnly(boolean useStoredCardOnly) { getDetail().useStoredCardOnly = useStoredCardOnly; }

    public void setUniqueTransactionCode(String uniqueTransactionCode) { getDetail().uniqueTransactionCode = uniqueTransactionCode; }

    public void setCurrencyCode(String currencyCode) { getDetail().currencyCode = currencyCode; }

    public void setInterestType(String interestType) { getDetail().interestType = interestType; }

    public void setPaymentOption(String paymentOption) { getDetail().paymentOption = paymentOption; }

    public void setRequest3DS(String request3DS) { getDetail().request3DS = request3DS; }

    public void setStoredCardUniqueId(String storedCardUniqueId) { getDetail().storedCardUniqueId = storedCardUniqueId; }

    public void setInvoicePrefix(String invoicePrefix) { getDetail().invoicePrefix = invoicePrefix; }

    public void setPromotion(String promotion) { getDetail().promotion = promotion; }

    public void setProductCode(String productCode) { getDetail().productCode = productCode; }

    public void setInstallmentPeriodFilter(String installmentPeriodFilter) { getDetail().installmentPeriodFilter = installmentPeriodFilter; }

    public void setCardHolderEmail(String cardHolderEmail) { getDetail().cardHolderEmail = cardHolderEmail; }

    /**
     * Non-static inner class holding the wire fields. It has no accessors, so only the enclosing
     * setters write it and only Gson reads it.
     */
    public class RequestDetail {
        @SerializedName("version")
        private String version;

        @SerializedName("timestamp")
        private String timestamp;

        /**
         * Written under the JSON key "id", not "requestId".
         */
        @SerializedName("id")
        private String requestId;

        @SerializedName("amount")
        private double amount;

        @SerializedName("uniqueTransactionCode")
        private String uniqueTransactionCode;

        @SerializedName("currencyCode")
        private String currencyCode;

        @SerializedName("interestType")
        private String interestType;

        @SerializedName("paymentOption")
        private String paymentOption;

        @SerializedName("request3DS")
        private String request3DS;

        /**
         * The JSON key ends in uppercase "ID", unlike the field name.
         */
        @SerializedName("storedCardUniqueID")
        private String storedCardUniqueId;

        @SerializedName("recurring")
        private boolean recurring ;

        @SerializedName("invoicePrefix")
        private String invoicePrefix;

        @SerializedName("promotion")
        private String promotion;

        @SerializedName("tokenizeWithoutAuthorization")
        private boolean tokenizeWithoutAuthorization;

        @SerializedName("productCode")
        private String productCode;

        @SerializedName("installmentPeriodFilter")
        private String installmentPeriodFilter;

        @SerializedName("useStoredCardOnly")
        private boolean useStoredCardOnly ;

        @SerializedName("cardHolderEmail")
        private String cardHolderEmail;

        /**
         * Starts empty, so the key is sent as [] when no list is set.
         */
        @SerializedName("subMerchantList")
        private ArrayList<SubMerchant> subMerchantList = new ArrayList<SubMerchant>();
    }
}
