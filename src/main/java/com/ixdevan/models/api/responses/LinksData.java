/*
 * Maps a response's link section: Gson turns the "collection" and "self" arrays into the two lists
 * below.
 */
package com.ixdevan.models.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LinksData {


    /**
     * Gson leaves either list null when its key is absent, so callers check before iterating.
     */
    @SerializedName("collection")
    private ArrayList<CollectionData> collectionList;

    @SerializedName("self")
    private ArrayList<SelfData> selfList;

    public LinksData() {

    }

    public ArrayList<CollectionData> getCollectionList() {
        return collectionList;
    }

    public ArrayList<SelfData> getSelfList() {
        return selfList;
    }

    public void setCollectionList(ArrayList<CollectionData> collectionList) {
        this.collectionList = collectionList;
    }

    public void setSelfList(ArrayList<SelfData> selfList) {
        this.selfList = selfList;
    }
}
