/*
 * Holds a single FacebookObj under the JSON key facebook, which Gson fills through @SerializedName
 * and @Expose, while @Parcel lets AuthData$$Parcelable copy the private field by reflection.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AuthData {
    @SerializedName("facebook")
    @Expose
    private FacebookObj facebook;

    /**
     *
     * @return
     * The facebook
     */
    public FacebookObj getFacebook() {
        return facebook;
    }

    /**
     *
     * @param facebook
     * The facebook
     */
    public void setFacebook(FacebookObj facebook) {
        this.facebook = facebook;
    }
}
