package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A product or category image (WooCommerce "images" item). Image$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Image {

    /**
     * Rename this field only together with the "src" string in Image$$Parcelable, which reaches it
     * by reflection.
     */
    @SerializedName("src")
    @Expose
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
