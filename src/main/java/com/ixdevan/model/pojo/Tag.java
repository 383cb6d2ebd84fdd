package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A product tag. Names with "A-" are authors; a tag name can also be a barcode. Tag$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Tag {

    /**
     * Nullable; the parcel wrapper keeps null apart from 0 with a marker.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
