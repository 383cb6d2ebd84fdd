/*
 * Holds one bank's data as Gson fills it from JSON, with each SerializedName key naming the JSON
 * field, so renaming a Java field leaves the wire format unchanged. The class offers only getters,
 * and each getter hands back the held object itself.
 */
package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankModel {
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("countryCodeA2")
    private String countryCodeA2;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("binList")
    private ArrayList<String> binList;
    @SerializedName("ippOptions")
    private ArrayList<InstallmentOptionModel> ippOptions;

    /**********************************************************************************************
     ***************** GETTERS FOR THE BANK MODEL *************************************************
     **********************************************************************************************/

    public String getBankCode() {
        return bankCode;
    }

    public String getCountryCodeA2() {
        return countryCodeA2;
    }

    public String getBankName() {
        return bankName;
    }

    public ArrayList<String> getBinList() {
        return binList;
    }

    public ArrayList<InstallmentOptionModel> getIppOptions() {
        return ippOptions;
    }
}
