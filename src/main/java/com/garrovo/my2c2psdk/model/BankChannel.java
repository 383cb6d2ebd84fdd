/*
 * Gson-mapped record of one bank channel, holding its channel code, code, name and image as
 * strings; the fields have no setters, so Gson fills them by reflection and callers only read
 * them.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

public class BankChannel {
    @SerializedName("channelCode")
    private String channelCode;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    public String getChannelCode() {
        return channelCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
