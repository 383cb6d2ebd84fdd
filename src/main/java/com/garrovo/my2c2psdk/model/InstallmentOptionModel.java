package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one installment plan of a bank ("ippOptions"): title, period in months and
 * interest type (C customer pays, M merchant pays).
 */
public class InstallmentOptionModel {

    @SerializedName("title")
    private String title;

    /**
     * This is a number of months, and Gson leaves it 0 when the JSON has no "period".
     */
    @SerializedName("period")
    private int period;

    /**
     * The value is kept as received, and nothing here checks that it is C or M.
     */
    @SerializedName("interestType")
    private String interestType;

    public String getTitle() { return title; }
    public int getPeriod() { return period; }
    public String getInterestType() { return interestType; }
}
