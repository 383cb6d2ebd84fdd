// Stand-in for the Samsung Pay SDK (not served): the order shown in the payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import java.util.List;

public class PaymentInfo {

    public enum PaymentProtocol { PROTOCOL_3DS }

    private String merchantId;
    private String merchantName;
    private String orderNumber;
    private PaymentProtocol paymentProtocol;
    private List<SpaySdk.Brand> allowedCardBrands;
    private boolean cardHolderNameEnabled;
    private boolean recurringEnabled;
    private Amount amount;
    private Address shippingAddress;

    public Address getShippingAddress() { return shippingAddress; }

    public static class Address {
        private String postalCode;

        public String getPostalCode() { return postalCode; }
    }

    public static class Builder {
        private final PaymentInfo info = new PaymentInfo();

        public Builder setMerchantId(String merchantId) { info.merchantId = merchantId; return this; }
        public Builder setMerchantName(String merchantName) { info.merchantName = merchantName; return this; }
        public Builder setOrderNumber(String orderNumber) { info.orderNumber = orderNumber; return this; }
        public Builder setPaymentProtocol(PaymentProtocol protocol) { info.paymentProtocol = protocol; return this; }
        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) { info.allowedCardBrands = brands; return this; }
        public Builder setCardHolderNameEnabled(boolean enabled) { info.cardHolderNameEnabled = enabled; return this; }
        public Builder setRecurringEnabled(boolean enabled) { info.recurringEnabled = enabled; return this; }
        public Builder setAmount(Amount amount) { info.amount = amount; return this; }
        public PaymentInfo build() { return info; }
    }

    public static class Amount {
        private String currencyCode;
        private String itemTotalPrice;
        private String tax;
        private String shippingPrice;
        private String totalPrice;

        public static class Builder {
            private final Amount amount = new Amount();

            public Builder setCurrencyCode(String code) { amount.currencyCode = code; return this; }
            public Builder setItemTotalPrice(String price) { amount.itemTotalPrice = price; return this; }
            public Builder setTax(String tax) { amount.tax = tax; return this; }
            public Builder setShippingPrice(String price) { amount.shippingPrice = price; return this; }
            public Builder setTotalPrice(String price) { amount.totalPrice = price; return this; }
            public Amount build() { return amount; }
        }
    }
}
