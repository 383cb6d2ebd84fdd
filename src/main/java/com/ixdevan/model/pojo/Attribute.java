package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A product or variation attribute; variations carry one "option" each. Attribute$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Attribute {

    /**
     * A rename must also change the string "option" in Attribute$$Parcelable. The JSON key stays
     * fixed by the annotation.
     */
    @SerializedName("option")
    @Expose
    private String option;

    public String getOption() {
        return option;
    }

}
