package com.garrovo.my2c2psdk.model;

/**
 * Gson model of one 123 agent ("dtAgent123"): a channel whose code is the agent code.
 */
public class InstallmentOption extends Channel {

    /**
     * Both getters are aliases that return the Channel code and name unchanged.
     */
    public String getAgentCode() { return getCode(); }
    public String getDisplayName() { return getName(); }
}
