/*
 * Holds a shipping address that Gson maps from snake_case keys and Parceler carries between
 * components.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Shipping address of an order or customer. Shipping$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Shipping {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("address_1")
    @Expose
    private String address1;
    @SerializedName("address_2")
    @Expose
    private String address2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("postcode")
    @Expose
    private String postcode;
    @SerializedName("country")
    @Expose
    private String country;

    /**
     * Builds a new Shipping from the seven matching address fields of a Billing and takes nothing
     * else from it. The new object shares the same String values. A null billing throws
     * NullPointerException at the first getter.
     */
    public static Shipping copyBilling(Billing billing) {
        Shipping shipping = new Shipping();
        shipping.firstName = billing.getFirstName();
        shipping.lastName = billing.getLastName();
        shipping.address1 = billing.getAddress1();
        shipping.address2 = billing.getAddress2();
        shipping.city = billing.getCity();
        shipping.postcode = billing.getPostcode();
        shipping.country = billing.getCountry();
        return shipping;
    }

}
