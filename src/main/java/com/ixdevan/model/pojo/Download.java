package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A downloadable file of a variation. Download$$Parcelable reads and writes the fields by name.
 */
@Parcel
public class Download {

    /**
     * There is no setter, so only Gson and Download$$Parcelable, by reflection, fill this field.
     */
    @SerializedName("file")
    @Expose
    private String file;

    public String getFile() {
        return file;
    }

}
