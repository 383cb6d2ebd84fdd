/*
 * Holds one shipping charge of an order, which Gson maps from method_title, method_id and total
 * and Parceler carries between components.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A shipping line of an order. ShippingLine$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class ShippingLine {

    @SerializedName("method_title")
    @Expose
    private String methodTitle;
    @SerializedName("method_id")
    @Expose
    private String methodId;
    /**
     * The amount stays as the API's decimal string and is never parsed here.
     */
    @SerializedName("total")
    @Expose
    private String total;

    public void setMethodTitle(String methodTitle) {
        this.methodTitle = methodTitle;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
