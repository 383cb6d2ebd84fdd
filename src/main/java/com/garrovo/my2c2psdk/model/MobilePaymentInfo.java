/*
 * Two nested Gson models, one holding a service id and one holding four amounts, each reached
 * through a getter of the outer object. A nested object missing from the JSON makes its getter
 * return null.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of "mobilePaymentInfo": the Samsung Pay service id and the amounts shown there.
 */
public class MobilePaymentInfo {

    @SerializedName("samsungPay")
    private SamsungPayInfo samsungPayInfo;

    @SerializedName("amount")
    private AmountInfo amountInfo;

    public SamsungPayInfo getSamsungPayInfo() { return samsungPayInfo; }
    public AmountInfo getAmountInfo() { return amountInfo; }

    public static class SamsungPayInfo {
        @SerializedName("serviceId")
        private String serviceId;

        public String getServiceId() { return serviceId; }
    }

    /**
     * All four amounts stay as the text received, so nothing here rounds or parses them; callers
     * needing numbers must parse them and handle null for absent keys.
     */
    public static class AmountInfo {
        @SerializedName("itemAmount")
        private String itemAmount;

        @SerializedName("shippingAmount")
        private String shippingAmount;

        @SerializedName("taxAmount")
        private String taxAmount;

        @SerializedName("totalAmount")
        private String totalAmount;

        public String getItemAmount() { return itemAmount; }
        public String getShippingAmount() { return shippingAmount; }
        public String getTaxAmount() { return taxAmount; }
        public String getTotalAmount() { return totalAmount; }
    }
}
