/*
 * Card-related part of a payment detail response, filled by Gson from the annotated keys and then
 * only read. Flags absent from the JSON stay false, and absent strings stay null.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("maskedPan")
    private String maskedPan;

    @SerializedName("promotion")
    private String promotion;

    @SerializedName("hideCVV")
    private boolean hideCVV;

    @SerializedName("requireCVV")
    private boolean requireCVV;

    @SerializedName("hideEmail")
    private boolean hideEmail;

    @SerializedName("requireEmail")
    private boolean requireEmail;

    @SerializedName("useStoredCardOnly")
    private boolean useStoredCardOnly;

    @SerializedName("panExpiry")
    private String panExpiry;

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getPromotion() {
        return promotion;
    }

    public boolean isHideCVV() {
        return hideCVV;
    }

    public boolean isRequireCVV() {
        return requireCVV;
    }

    public boolean isHideEmail() {
        return hideEmail;
    }

    public boolean isRequireEmail() {
        return requireEmail;
    }

    public boolean isUseStoredCardOnly() {
        return useStoredCardOnly;
    }

    /**
     * A null expiry becomes an empty string, so callers can compare it without a null check.
     * getMaskedPan and getPromotion can still return null.
     */
    public String getPanExpiry() {
        return panExpiry == null ? "" : panExpiry;
    }

}
