/*
 * Carries one sub-merchant entry, filled by Gson from the annotated keys or rebuilt from a Parcel.
 * Parcel reads are positional, so writeToParcel and the Parcel constructor must keep the same
 * order: merchantId, uniqueTransactionCode, amount, description.
 */
package com.garrovo.my2c2psdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One sub-merchant share of a payment: merchant, transaction code, amount and description.
 */
public class SubMerchant implements Parcelable {

    @SerializedName("merchantID")
    private String merchantId;

    @SerializedName("uniqueTransactionCode")
    private String uniqueTransactionCode;

    /**
     * The amount stays a string as received under "amt"; nothing here parses or formats it.
     */
    @SerializedName("amt")
    private String amount;

    @SerializedName("desc")
    private String description;

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both.
     */
    protected SubMerchant(Parcel in) {
        merchantId = in.readString();
        uniqueTransactionCode = in.readString();
        amount = in.readString();
        description = in.readString();
    }

    public String getMerchantId() { return merchantId; }
    public String getUniqueTransactionCode() { return uniqueTransactionCode; }
    public String getAmount() { return amount; }
    public String getDescription() { return description; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeString(uniqueTransactionCode);
        dest.writeString(amount);
        dest.writeString(description);
    }

    /**
     * Lets the Parcelable framework rebuild instances through the protected constructor and create
     * typed arrays.
     */
    public static final Creator<SubMerchant> CREATOR = new Creator<SubMerchant>() {
        @Override
        public SubMerchant createFromParcel(Parcel in) {
            return new SubMerchant(in);
        }

        @Override
        public SubMerchant[] newArray(int size) {
            return new SubMerchant[size];
        }
    };
}
