/*
 * Wraps a merchant detail response parsed by Gson. The JSON's "merchantDetailRes" object becomes a
 * ResponseDetail, and the public getters forward to it so callers never handle the nested layer.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

public class DetailResponse {

    /**
     * Null when the JSON lacks "merchantDetailRes". Every public getter then throws
     * NullPointerException, since each dereferences it without a check.
     */
    @SerializedName("merchantDetailRes")
    private ResponseDetail response;

    private ResponseDetail getResponse() {
        return response;
    }

    public String getResCode() { return getResponse().getResCode(); }
    public String getResDesc() { return getResponse().getResDesc(); }
    public MerchantInfo getMerchant() { return getResponse().getMerchant(); }
    public PaymentOptions getOptions() { return getResponse().getOptions(); }
    public CardInfo getPayment() { return getResponse().getPayment(); }
    public MobilePaymentInfo getMobilePaymentInfo() { return getResponse().getMobilePaymentInfo(); }

    /**
     * Plain holder for the parsed fields. Nested objects absent from the JSON stay null and are
     * passed through unchanged.
     */
    class  ResponseDetail {
        @SerializedName("resCode")
        private String resCode;

        @SerializedName("resDesc")
        private String resDesc;

        @SerializedName("merchant")
        private MerchantInfo merchant;

        @SerializedName("options")
        private PaymentOptions options;

        @SerializedName("payment")
        private CardInfo payment;

        @SerializedName("mobilePaymentInfo")
        private MobilePaymentInfo mobilePaymentInfo;

        public String getResCode() {
            return resCode;
        }
        public String getResDesc() {
                return resDesc;
        }
        public MerchantInfo getMerchant() {
                return merchant;
        }
        public PaymentOptions getOptions() { return options; }
        public CardInfo getPayment() { return payment; }
        public MobilePaymentInfo getMobilePaymentInfo() { return mobilePaymentInfo; }
    }
}
