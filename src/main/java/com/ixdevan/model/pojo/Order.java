/*
 * Holds one order's data, with nested Billing, Shipping, Links, LineItem and ShippingLine values,
 * and exposes it through plain getters and setters. Gson fills the fields from the JSON keys named
 * in @SerializedName. The @Parcel annotation pairs the class with Order$$Parcelable, which creates
 * an Order through the no-argument constructor. That wrapper then reads and writes the private
 * fields by their name strings, not through the accessors. OrderHistory and its group and child
 * rows read the id, creation date, status, customer note and line items from here. Amounts, dates
 * and tax values are all kept as strings, so no arithmetic or parsing happens in this class.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Order$$Parcelable names each field below as a string, so renaming or retyping a field here must
 * be matched by the strings there.
 */
@Parcel
public class Order {
    /**
     * The parcel reader creates an order through this constructor before any field is set, so
     * every field starts at its default: null for objects and false for isUpgrade.
     */
    public Order(){}

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("date_paid")
    @Expose
    private String datePaid;
    @SerializedName("billing")
    @Expose
    private Billing billing;
    @SerializedName("total_tax")
    @Expose
    private String totalTax;
    @SerializedName("cart_hash")
    @Expose
    private String cartHash;
    /**
     * The list stays null until Gson or the parcel reader fills it, and the parcel writer records
     * a null list as -1 so it comes back null rather than empty. OrderHistory reads this list's
     * size directly, so orders handed there need it set.
     */
    @SerializedName("line_items")
    @Expose
    private List<LineItem> lineItems = null;
    /**
     * Numbers and flags use boxed Integer and Boolean so a missing JSON value stays null instead
     * of becoming 0 or false. The parcel writer carries that null with a -1 flag.
     */
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("shipping_tax")
    @Expose
    private String shippingTax;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("date_created")
    @Expose
    private String dateCreated;
    /**
     * The field keeps the JSON key's underscore spelling. Order$$Parcelable uses that same name,
     * and the getSet_paid and setSet_paid accessors are named after it.
     */
    @SerializedName("set_paid")
    @Expose
    private Boolean set_paid;
    @SerializedName("shipping")
    @Expose
    private Shipping shipping;
    @SerializedName("date_completed")
    @Expose
    private String dateCompleted;
    @SerializedName("customer_note")
    @Expose
    private String customerNote;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Maps the JSON key "_links", whose leading underscore differs from the field name.
     */
    @SerializedName("_links")
    @Expose
    private Links links;
    /**
     * OrderHistoryGroup unboxes this id for its group id and builds its title from it, so orders
     * shown there need a non-null id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order_key")
    @Expose
    private String orderKey;
    @SerializedName("cart_tax")
    @Expose
    private String cartTax;
    @SerializedName("shipping_lines")
    @Expose
    private List<ShippingLine> shippingLines = null;
    @SerializedName("created_via")
    @Expose
    private String createdVia;
    @SerializedName("date_modified")
    @Expose
    private String dateModified;
    @SerializedName("customer_ip_address")
    @Expose
    private String customerIpAddress;
    @SerializedName("prices_include_tax")
    @Expose
    private Boolean pricesIncludeTax;
    @SerializedName("discount_tax")
    @Expose
    private String discountTax;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("shipping_total")
    @Expose
    private String shippingTotal;
    @SerializedName("payment_method_title")
    @Expose
    private String paymentMethodTitle;
    @SerializedName("customer_user_agent")
    @Expose
    private String customerUserAgent;
    @SerializedName("discount_total")
    @Expose
    private String discountTotal;
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Package-visible so Order$$Parcelable can read and assign it directly; it goes into the
     * parcel as a plain 1 or 0.
     */
    boolean isUpgrade = false;

    /**
     * The getters return the stored references themselves, so changing a returned list or nested
     * object changes this order too. The setters store what they are given without copying or
     * checking it.
     */
    public Billing getBilling() {
        return billing;
    }

    public String getCartHash() {
        return cartHash;
    }

    public String getCartTax() {
        return cartTax;
    }

    public String getCreatedVia() {
        return createdVia;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getCustomerId() {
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

    public String getDate() {
        return date;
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

    public Integer getId() {
        return id;
    }

    public List<LineItem> getLineItems() {
        return lineItems;
    }

    public Links getLinks() {
        return links;
    }

    public Integer getNumber() {
        return number;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public Boolean getPricesIncludeTax() {
        return pricesIncludeTax;
    }

    public Boolean getSet_paid() {
        return set_paid;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public List<ShippingLine> getShippingLines() {
        return shippingLines;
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

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public void setCartHash(String cartHash) {
        this.cartHash = cartHash;
    }

    public void setCartTax(String cartTax) {
        this.cartTax = cartTax;
    }

    public void setCreatedVia(String createdVia) {
        this.createdVia = createdVia;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerId(Integer customerId) {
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

    public void setDate(String date) {
        this.date = date;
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

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLineItems(List<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodTitle(String paymentMethodTitle) {
        this.paymentMethodTitle = paymentMethodTitle;
    }

    public void setPricesIncludeTax(Boolean pricesIncludeTax) {
        this.pricesIncludeTax = pricesIncludeTax;
    }

    public void setSet_paid(Boolean set_paid) {
        this.set_paid = set_paid;
    }

    public void setShipping(Shipping shipping) {
        this.shipping = shipping;
    }

    public void setShippingLines(List<ShippingLine> shippingLines) {
        this.shippingLines = shippingLines;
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
