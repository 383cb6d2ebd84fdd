/*
 * Payment options section of a detail response, parsed by Gson from the annotated keys. It holds
 * one allow flag per payment method, plus lists of card types, agents, banks and bank BINs.
 * PaymentMethodList reads the allow flags to decide which entries to build. Flags missing from the
 * JSON are false and missing lists are null, so callers of the list getters must handle null.
 */
package com.garrovo.my2c2psdk.model;

import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentOptions {
    @SerializedName("allowCCPayment")
    private boolean allowCCPayment;

    @SerializedName("allow123Payment")
    private boolean allow123Payment;

    @SerializedName("allow123KioskPayment")
    private boolean allow123KioskPayment;

    @SerializedName("allowBankChannelPayment")
    private boolean allowBankChannelPayment;

    @SerializedName("allowIPP")
    private boolean allowIPP;

    @SerializedName("allowIPPLoanCard")
    private boolean allowIPPLoanCard;

    @SerializedName("allowMPU")
    private boolean allowMPU;

    @SerializedName("allowUPOP")
    private boolean allowUPOP;

    @SerializedName("allowAlipay")
    private boolean allowAlipay;

    @SerializedName("allowMasterPass")
    private boolean allowMasterPass;

    @SerializedName("allowSamsungPay")
    private boolean allowSamsungPay;

    @SerializedName("allowKCP")
    private boolean allowKCP;

    @SerializedName("allowGCash")
    private boolean allowGCash;

    @SerializedName("allowKBZ")
    private boolean allowKBZ;

    @SerializedName("upiCardLock")
    private boolean upiCardLock;

    @SerializedName("allowedCardTypeList")
    private ArrayList<String> allowedCardTypeList;

    @SerializedName("dtAgent123")
    private ArrayList<InstallmentOption> agent123List;

    @SerializedName("ippBankOptions")
    private ArrayList<BankModel> ippBankOptions;

    /**
     * Private. Callers reach this list and the loan-card list only through getInstallmentOptions.
     */
    private ArrayList<BankModel> getIppBankOptions() {
        return ippBankOptions;
    }

    @SerializedName("ippLoanBankOptions")
    private ArrayList<BankModel> ippLoanBankOptions;

    private ArrayList<BankModel> getIppLoanBankOptions() {
        return ippLoanBankOptions;
    }

    /**
     * LOAN_CARD returns ippLoanBankOptions, while NORMAL, any other value and null all return
     * ippBankOptions. Example: getInstallmentOptions(null) gives the normal list. The returned
     * list is the parsed instance and may be null.
     */
    public ArrayList<BankModel> getInstallmentOptions(PaymentRequest.InstallmentType type) {
        if(type != null && type.equals(PaymentRequest.InstallmentType.LOAN_CARD)) {
            return getIppLoanBankOptions();
        } else {
            return getIppBankOptions();
        }
    }

    @SerializedName("dsAgentBank")
    private ArrayList<BankGroup> agentBankList;

    @SerializedName("dtAgentKiosk")
    private ArrayList<BankChannel> agentKioskList;

    @SerializedName("bankBinList")
    private ArrayList<BankListResponse> bankBinList;

    /**
     * An allow getter returns false for a flag absent from the JSON, which keeps that method out
     * of PaymentMethodList.
     */
    public boolean isAllowCCPayment() {
        return allowCCPayment;
    }

    public boolean isAllow123Payment() {
        return allow123Payment;
    }

    public boolean isAllow123KioskPayment() { return allow123KioskPayment; }

    public boolean isAllowBankChannelPayment() {
        return allowBankChannelPayment;
    }

    public boolean isAllowIPP() {
        return allowIPP;
    }

    public boolean isAllowIPPLoanCard() {
        return allowIPPLoanCard;
    }

    public boolean isAllowMPU() {
        return allowMPU;
    }

    public boolean isAllowUPOP() { return allowUPOP; }

    public boolean isAllowAlipay() { return allowAlipay; }

    public boolean isAllowMasterPass() { return allowMasterPass; }

    public boolean isAllowSamsungPay() { return allowSamsungPay; }

    public boolean isAllowKCP() {
        return allowKCP;
    }

    public boolean isAllowGCash() { return allowGCash; }

    public boolean isAllowKBZ() { return allowKBZ; }

    public boolean isUpiCardLock() {
        return upiCardLock;
    }

    /**
     * Each list getter returns the parsed list itself, so a caller's changes affect later readers
     * of this object.
     */
    public ArrayList<String> getAllowedCardTypeList() {
        return allowedCardTypeList;
    }

    public ArrayList<InstallmentOption> getAgent123List() {
        return agent123List;
    }

    public ArrayList<BankGroup> getAgentBankList() {
        return agentBankList;
    }

    public ArrayList<BankChannel> getAgentKioskList() {
        return agentKioskList;
    }

    public ArrayList<BankListResponse> getBankBinList() {
        return bankBinList;
    }

}
