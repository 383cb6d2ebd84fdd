package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A "collection" link. Collection$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Collection {

    @SerializedName("href")
    @Expose
    private String href;

}
