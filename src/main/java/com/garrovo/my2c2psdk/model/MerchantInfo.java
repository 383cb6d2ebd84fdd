/*
 * Holds the merchant fields Gson maps from the JSON keys named in the annotations. Some field
 * names differ from their keys (merchantName is read from "name"). A key missing from the JSON
 * leaves its string null or its boolean false.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the merchant shown in the payment header ("merchant" of the merchant details).
 */
public class MerchantInfo {

    /**
     * Parsing matches the annotation, not the field name, so renaming the field is harmless but
     * changing the annotation stops "name" being read.
     */
    @SerializedName("name")
    private String merchantName;

    @SerializedName("address")
    private String address;

    @SerializedName("contactEmail")
    private String contactEmail;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("singleChannel")
    private boolean singleChannel;

    @SerializedName("blocked")
    private boolean blocked;

    @SerializedName("alwaysReturnResult")
    private boolean alwaysReturnResult;

    public String getMerchantName() { return merchantName; }
    public String getAddress() { return address; }
    public String getContactEmail() { return contactEmail; }
    public String getLogoUrl() { return logoUrl; }
    public boolean isSingleChannel() { return singleChannel; }
    public boolean isBlocked() { return blocked; }
    public boolean isAlwaysReturnResult() { return alwaysReturnResult; }
}
