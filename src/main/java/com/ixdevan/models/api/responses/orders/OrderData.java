/*
 * Mirrors one order object from a JSON response, with Gson binding each field to the key named in
 * its @SerializedName; plain getters and setters are the only logic. Money totals, taxes and dates
 * arrive and stay as strings, identifiers as ints, and billing, shipping and _links as nested
 * objects. The six arrays from line_items through refunds map to lists whose element types declare
 * no fields, so after parsing only the number of entries in each list carries information. Getters
 * return the stored list and object references themselves, so changes made through them alter this
 * order.
 */
package com.ixdevan.models.api.responses.orders;

import com.google.gson.annotations.SerializedName;
import com.ixdevan.models.api.responses.LinksData;

import java.util.ArrayList;

public class OrderData {

    /**
     * Absent numeric keys leave id, parentId and number at 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("number")
    private int number;

    @SerializedName("order_key")
    private String orderKey;

    @SerializedName("created_via")
    private String createdVia;

    @SerializedName("version")
    private String version;

    /**
     * status and currency are free text, and no set of allowed values is checked here.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("currency")
    private String currency;

    /**
     * Dates are raw strings with no parsing here, so a malformed value only shows up when some
     * caller parses it.
     */
    @SerializedName("date_created")
    private String dateCreated;

    @SerializedName("date_modified")
    private String dateModified;

    /**
     * Amounts stay as the response's strings, so any sum or comparison has to parse them first;
     * comparing "10.00" and "9.00" as text puts "10.00" first.
     */
    @SerializedName("discount_total")
    private String discountTotal;

    @SerializedName("discount_tax")
    private String discountTax;

    @SerializedName("shipping_total")
    private String shippingTotal;

    @SerializedName("shipping_tax")
    private String shippingTax;

    @SerializedName("cart_tax")
    private String cartTax;

    @SerializedName("total")
    private String total;

    @SerializedName("total_tax")
    private String totalTax;

    /**
     * A missing prices_include_tax key leaves this false.
     */
    @SerializedName("prices_include_tax")
    private boolean isPricesIncludeTax;

    /**
     * customerId is an int, so a missing key reads as 0.
     */
    @SerializedName("customer_id")
    private int customerId;

    /**
     * Client details are copied as sent, with no checks on format.
     */
    @SerializedName("customer_ip_address")
    private String customerIpAddress;

    @SerializedName("customer_user_agent")
    private String customerUserAgent;

    @SerializedName("customer_note")
    private String customerNote;

    /**
     * The nested billing and shipping objects map onto BillingData and ShippingData; either is
     * null if its key is missing or JSON null.
     */
    @SerializedName("billing")
    private BillingData billingData;

    @SerializedName("shipping")
    private ShippingData shippingData;

    /**
     * paymentMethod and paymentMethodTitle are separate keys, and neither is derived from the
     * other here.
     */
    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("payment_method_title")
    private String paymentMethodTitle;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("date_paid")
    private String datePaid;

    @SerializedName("date_completed")
    private String dateCompleted;

    /**
     * cart_hash is kept as an opaque string; nothing here computes or compares it.
     */
    @SerializedName("cart_hash")
    private String cartHash;

    /**
     * Each list is null when its key is absent and empty for an empty JSON array, so callers must
     * tell those apart before calling size().
     */
    @SerializedName("line_items")
    private ArrayList<LineItemsData> lineItemsList;

    /**
     * TaxLinesData, ShippingLinesData, FeeLinesData, CouponLinesData and RefundsData, like
     * LineItemsData, declare no fields, so these lists keep only their lengths.
     */
    @SerializedName("tax_lines")
    private ArrayList<TaxLinesData> taxLinesList;

    @SerializedName("shipping_lines")
    private ArrayList<ShippingLinesData> shippingLineList;

    @SerializedName("fee_lines")
    private ArrayList<FeeLinesData> feeLineList;

    @SerializedName("coupon_lines")
    private ArrayList<CouponLinesData> couponLinesList;

    @SerializedName("refunds")
    private ArrayList<RefundsData> refundsLine;

    /**
     * The _links section maps to LinksData, whose collection and self lists may each be null.
     */
    @SerializedName("_links")
    private LinksData linksData;

    /**
     * Gson can use this no-arg constructor, and every field then keeps its Java default until set.
     */
    public OrderData() {

    }

    /**
     * Returns the stored reference, not a copy, so edits through it change this order.
     */
    public BillingData getBillingData() {
        return billingData;
    }

    public String getCartHash() {
        return cartHash;
    }

    public String getCartTax() {
        return cartTax;
    }

    /**
     * Returns the live list; adding or removing elements changes this order's list too.
     */
    public ArrayList<CouponLinesData> getCouponLinesList() {
        return couponLinesList;
    }

    public String getCreatedVia() {
        return createdVia;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerIpAddress() {
        return customerIpAddress;
    }

    public String getCustomerNote() {
        return customerNote;
    }

    public String getCustomerUserAgent() {
        return customerUserAgent;
    }

    public String getDateCompleted() {
        return dateCompleted;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDatePaid() {
        return datePaid;
    }

    public String getDiscountTax() {
        return discountTax;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    public ArrayList<FeeLinesData> getFeeLineList() {
        return feeLineList;
    }

    public int getId() {
        return id;
    }

    public ArrayList<LineItemsData> getLineItemsList() {
        return lineItemsList;
    }

    public LinksData getLinksData() {
        return linksData;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public ArrayList<RefundsData> getRefundsLine() {
        return refundsLine;
    }

    public ShippingData getShippingData() {
        return shippingData;
    }

    public ArrayList<ShippingLinesData> getShippingLineList() {
        return shippingLineList;
    }

    public String getShippingTax() {
        return shippingTax;
    }

    public String getShippingTotal() {
        return shippingTotal;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<TaxLinesData> getTaxLinesList() {
        return taxLinesList;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isPricesIncludeTax() {
        return isPricesIncludeTax;
    }

    /**
     * Setters store the given reference without copying or validation, so null is accepted.
     */
    public void setBillingData(BillingData billingData) {
        this.billingData = billingData;
    }

    public void setCartHash(String cartHash) {
        this.cartHash = cartHash;
    }

    public void setCartTax(String cartTax) {
        this.cartTax = cartTax;
    }

    public void setCouponLinesList(ArrayList<CouponLinesData> couponLinesList) {
        this.couponLinesList = couponLinesList;
    }

    public void setCreatedVia(String createdVia) {
        this.createdVia = createdVia;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerIpAddress(String customerIpAddress) {
        this.customerIpAddress = customerIpAddress;
    }

    public void setCustomerNote(String customerNote) {
        this.customerNote = customerNote;
    }

    public void setCustomerUserAgent(String customerUserAgent) {
        this.customerUserAgent = customerUserAgent;
    }

    public void setDateCompleted(String dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setDatePaid(String datePaid) {
        this.datePaid = datePaid;
    }

    public void setDiscountTax(String discountTax) {
        this.discountTax = discountTax;
    }

    public void setDiscountTotal(String discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setFeeLineList(ArrayList<FeeLinesData> feeLineList) {
        this.feeLineList = feeLineList;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replacing a list swaps the reference and leaves the old list object unchanged.
     */
    public void setLineItemsList(ArrayList<LineItemsData> lineItemsList) {
        this.lineItemsList = lineItemsList;
    }

    public void setLinksData(LinksData linksData) {
        this.linksData = linksData;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodTitle(String paymentMethodTitle) {
        this.paymentMethodTitle = paymentMethodTitle;
    }

    /**
     * The field keeps its is-prefix while the setter drops it; Gson reads the field through the
     * annotation, so accessor names do not affect parsing.
     */
    public void setPricesIncludeTax(boolean pricesIncludeTax) {
        isPricesIncludeTax = pricesIncludeTax;
    }

    public void setRefundsLine(ArrayList<RefundsData> refundsLine) {
        this.refundsLine = refundsLine;
    }

    public void setShippingData(ShippingData shippingData) {
        this.shippingData = shippingData;
    }

    public void setShippingLineList(ArrayList<ShippingLinesData> shippingLineList) {
        this.shippingLineList = shippingLineList;
    }

    public void setShippingTax(String shippingTax) {
        this.shippingTax = shippingTax;
    }

    public void setShippingTotal(String shippingTotal) {
        this.shippingTotal = shippingTotal;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxLinesList(ArrayList<TaxLinesData> taxLinesList) {
        this.taxLinesList = taxLinesList;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
