/*
 * Gson-mapped bank group with a code, a name and the "channels" JSON array parsed into Channel
 * objects; getChannels returns the stored list itself, or null when the key is absent.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankGroup {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("channels")
    private ArrayList<Channel> channels;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }
}
