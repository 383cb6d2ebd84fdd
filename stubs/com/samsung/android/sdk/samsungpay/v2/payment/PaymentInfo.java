// Stand-in for the Samsung Pay SDK (not served): the order for the payment sheet; no sheet exists on this
// device (see PaymentManager), so the builders keep none of the order's values.
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import java.util.List;

/**
 * Callers can build an order and read a shipping postal code, but nothing here ever sets
 * shippingAddress, so getShippingAddress returns null; in the real SDK it carries the address
 * chosen in the payment sheet.
 */
public class PaymentInfo {

    public enum PaymentProtocol { PROTOCOL_3DS }

    private Address shippingAddress;

    public Address getShippingAddress() { return shippingAddress; }

    public static class Address {
        private String postalCode;

        public String getPostalCode() { return postalCode; }
    }

    public static class Builder {
        private final PaymentInfo info = new PaymentInfo();

        public Builder setMerchantId(String merchantId) { return this; }
        public Builder setMerchantName(String merchantName) { return this; }
        public Builder setOrderNumber(String orderNumber) { return this; }
        public Builder setPaymentProtocol(PaymentProtocol protocol) { return this; }
        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) { return this; }
        public Builder setCardHolderNameEnabled(boolean enabled) { return this; }
        public Builder setRecurringEnabled(boolean enabled) { return this; }
        public Builder setAmount(Amount amount) { return this; }
        public PaymentInfo build() { return info; }
    }

    public static class Amount {
        public static class Builder {
            private final Amount amount = new Amount();

            public Builder setCurrencyCode(String code) { return this; }
            public Builder setItemTotalPrice(String price) { return this; }
            public Builder setTax(String tax) { return this; }
            public Builder setShippingPrice(String price) { return this; }
            public Builder setTotalPrice(String price) { return this; }
            public Amount build() { return amount; }
        }
    }
}
