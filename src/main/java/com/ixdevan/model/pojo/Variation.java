/*
 * Holds one product variation as Gson maps it from the API's snake_case keys, including nested
 * download and attribute lists, and as Parceler carries it between components. Code outside the
 * class can only read it through getters.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * A product variation, embedded in the product (WooCommerce v1). Variation$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Variation {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("sale_price")
    @Expose
    private String salePrice;
    /**
     * Booleans and the stock count are wrapper types, so a key missing from the JSON leaves null;
     * unboxing one of these getters into a primitive then throws NullPointerException.
     */
    @SerializedName("on_sale")
    @Expose
    private Boolean onSale;
    @SerializedName("in_stock")
    @Expose
    private Boolean inStock;
    @SerializedName("stock_quantity")
    @Expose
    private Integer stockQuantity;
    /**
     * A list missing from the JSON stays null rather than empty, so callers need a null check
     * before iterating.
     */
    @SerializedName("downloads")
    @Expose
    private List<Download> downloads;
    @SerializedName("attributes")
    @Expose
    private List<Attribute> attributes;

    public Integer getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public Boolean getOnSale() {
        return onSale;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public List<Download> getDownloads() {
        return downloads;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

}
