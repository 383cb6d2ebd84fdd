package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A "self" link. Self$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Self {

    @SerializedName("href")
    @Expose
    private String href;

}
