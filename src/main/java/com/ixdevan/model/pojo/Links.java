/*
 * Holds the two link lists of a JSON record, self and collection, which Gson fills through
 * @SerializedName and @Expose, while @Parcel lets Links$$Parcelable copy both lists by reflection.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Links {

    /**
     * Stays null when the JSON has no self key, and Links$$Parcelable keeps that null through a
     * parcel round trip.
     */
    @SerializedName("self")
    @Expose
    private List<Self> self = null;
    /**
     * Null unless set, and likewise kept as null, not as an empty list, after parceling.
     */
    @SerializedName("collection")
    @Expose
    private List<Collection> collection = null;

    /**
     * 
     * @return
     *     The collection
     */
    public List<Collection> getCollection() {
        return collection;
    }

    /**
     * 
     * @param collection
     *     The collection
     */
    public void setCollection(List<Collection> collection) {
        this.collection = collection;
    }

    /**
     * 
     * @return
     *     The self
     */
    public List<Self> getSelf() {
        return self;
    }

    /**
     * 
     * @param self
     *     The self
     */
    public void setSelf(List<Self> self) {
        this.self = self;
    }

}
