package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one 123 agent ("dtAgent123"): the agent code and the name shown.
 */
public class InstallmentOption {

    @SerializedName("code")
    private String agentCode;

    @SerializedName("name")
    private String displayName;

    public String getAgentCode() { return agentCode; }
    public String getDisplayName() { return displayName; }
}
